package ca;

import session.SessionUtil;

/**
 * The telco authentication reply: success, the subscriber number and the server's message.
 */
public class AuthResult {
    private boolean success;
    private String subNo = "";
    private String message = "";

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSubNo(String subNo) {
        this.subNo = subNo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSubNo() {
        return subNo;
    }

    public String getMessage() {
        return message;
    }

    /** Keeps the authenticated subscriber number for the session. */
    public void apply() {
        SessionUtil.subNo = subNo;
    }
}
