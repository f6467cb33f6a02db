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
}
