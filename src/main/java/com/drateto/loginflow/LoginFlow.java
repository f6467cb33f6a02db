package com.drateto.loginflow;

/**
 * The login flow's transport hooks: the session that receives the requested files, and the
 * callback that sends the flow's HTTP requests and file commands.
 */
public class LoginFlow {

    public interface Session {
        void onFileReceived(String name, byte status, byte[] version, byte[] data);
    }

    public interface ReplyListener {
        void onSuccess(int code, String message);

        void onFailure(String code, String message);
    }

    public interface Callback {
        void onSessionReady(Session session);

        void sendRequest(String name, boolean logRequest, ReplyListener reply);

        void sendCommand(String network, String op, String tag, String serverIp);

        void sendRequestWithTimeout(String name, boolean logRequest, int timeout, ReplyListener reply);
    }
}
