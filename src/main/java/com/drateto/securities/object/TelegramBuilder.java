package com.drateto.securities.object;

/** Builds trade-server request bodies: "FUN=id,NAME=value,...". */
public class TelegramBuilder {
    private static String channel = "";

    public static void init(String appChannel) {
        channel = appChannel;
    }

    /** Adds the user, branch, account and flag to a request body made by RequestBuilder. */
    public static String buildTPRequest(String userId, String branchId, String accountId, String flag, String content) {
        return content + ",UID=" + userId + ",BID=" + branchId + ",AC=" + accountId + ",FLAG=" + flag + ",CH=" + channel;
    }

    /** The quote server's trade-time query of a code ("*" + market for a whole market). */
    public static String buildTradeTimeQuery(String code, String kind, String type) {
        return "TRADETIME?code=" + code + "&kind=" + kind + "&type=" + type;
    }

    /** The margin and stock-status query (W3007) of an item and quantity for the account. */
    public static String buildMarginQuery(String userId, String mp, String accountId, String branchId, String code,
            String key, String quantity, String type, String version, String ip, String platform, String device,
            String prodId) {
        String body = "FUN=W3007,CODE=" + code + ",QTY=" + quantity + ",TYPE=" + type + ",MP=" + mp + ",KEY=" + key
                + ",VER=" + version + ",IP=" + ip + ",PF=" + platform + ",DEV=" + device + ",PID=" + prodId;
        return buildTPRequest(userId, branchId, accountId, "Y", body);
    }
}
