package com.drateto.telegram.publish;

import da.TelegramRequest;
import network.TelegramData;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * Sends requests made by RequestBuilder ("FUNCTION?name=value&...") to a named server and hands
 * the reply to the caller's callback; subscribes codes for pushes.
 */
public class PublishTelegram {
    private static final PublishTelegram instance = new PublishTelegram();
    private String registerMessage;

    public static PublishTelegram getInstance() {
        return instance;
    }

    /** The server a code is queried on (immediate) or pushed from. */
    public String getPublishKey(String code, boolean immediate) {
        return immediate ? "S" : "P";
    }

    public int send(String request, TelegramCallback callback) {
        return send("S", request, callback);
    }

    public int send(String key, String request, final TelegramCallback callback) {
        return dispatch(key, request, callback == null ? null : new SessionManager.ReplyHandler() {
            @Override
            public void onReply(TelegramResponse response) {
                callback.onResponse(response);
            }

            @Override
            public void onTimeout() {
                callback.onTimeout();
            }
        });
    }

    public int send(String key, String request, final network.TelegramCallback callback) {
        return dispatch(key, request, new SessionManager.ReplyHandler() {
            @Override
            public void onReply(TelegramResponse response) {
                callback.onResult(response);
                TelegramData data = new TelegramData();
                data.resultCode = response.resultCode;
                data.statusCode = response.subCode;
                data.functionName = response.functionId;
                data.content = response.body;
                callback.onResponse(data);
            }

            @Override
            public void onTimeout() {
                callback.onTimeout();
            }
        });
    }

    private int dispatch(String key, String request, SessionManager.ReplyHandler reply) {
        int q = request.indexOf('?');
        String function = q < 0 ? request : request.substring(0, q);
        String body = q < 0 ? "" : request.substring(q + 1);
        return SessionManager.getInstance().send(key, function, body, reply);
    }

    /** A trade-server telegram: the body goes to target on server key, for product id. */
    public int send(String key, String target, String id, String body, TelegramCallback callback) {
        return send(key, target + "?" + id + "|>" + body, callback);
    }

    /** Registers user ids of a category with its push server. */
    public void publish(String category, String userIds, String prodId) {
        send(category, "REGISTER?" + userIds + "|>" + prodId, (TelegramCallback) null);
    }

    public void subscribe(String key, String code) {
        send(key, "SUBSCRIBE?" + code, (TelegramCallback) null);
    }

    public void unregister(String code) {
        send(getPublishKey(code, false), "UNSUBSCRIBE?" + code, (TelegramCallback) null);
    }

    /** Drops the replies still awaited from the server key. */
    public void cancel(String key) {
        SessionManager.getInstance().cancel(key);
    }

    public int sendPacket(String packet, TelegramCallback callback) {
        return send("ws", "LOGIN?" + packet, callback);
    }

    public int loginTfb(TelegramRequest.Packet packet, TelegramCallback callback) {
        return send("tfb", "LOGIN?" + packet.content, callback);
    }

    public int loginBraum(TelegramRequest.Packet packet, TelegramCallback callback) {
        return send("braum", "LOGIN?" + packet.content, callback);
    }

    public void setRegisterMessage(String message) {
        registerMessage = message;
    }
}
