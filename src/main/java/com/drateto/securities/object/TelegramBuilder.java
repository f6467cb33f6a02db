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

    /** The OTP contact query (W7014) of an account: the phones and mails an OTP can go to. */
    public static String buildMediaInquiry(UserInfo user, String accountId, String accountType, String kindId,
            String chCountry, String phoneInfo, String version, long sessionId, String extra) {
        return "FUN=W7014,ID=" + user.getAccountId() + ",AC=" + accountId + ",TYPE=" + accountType + ",KIND=" + kindId
                + ",CC=" + chCountry + ",PI=" + phoneInfo + ",VER=" + version + ",SID=" + sessionId;
    }

    /** Sends an OTP (W7015) to the phone and/or mail picked ("" when not picked). */
    public static String buildOtpSend(UserInfo user, UserDetailInfo account, String phoneInfo, String version,
            long sessionId, String chCountry, String phone, String mail, String extra, String brokerId) {
        return "FUN=W7015,ID=" + user.getAccountId() + ",BID=" + account.getBranchId() + ",AC=" + account.getAccountId()
                + ",PHONE=" + phone + ",MAIL=" + mail + ",BROKER=" + brokerId + ",PI=" + phoneInfo
                + ",VER=" + version + ",SID=" + sessionId;
    }

    /** Checks the OTP code (W7017) the user typed against the OTP the server sent. */
    public static String buildOtpVerify(UserInfo user, UserDetailInfo account, String phoneInfo, String version,
            long sessionId, String otpCode, String birthday, String otpGUID, String chCountry, String otpPrefix,
            String brokerId, String extra) {
        return "FUN=W7017,ID=" + user.getAccountId() + ",BID=" + account.getBranchId() + ",AC=" + account.getAccountId()
                + ",OTP=" + otpPrefix + otpCode + ",GUID=" + otpGUID + ",BIRTH=" + birthday + ",BROKER=" + brokerId
                + ",PI=" + phoneInfo + ",VER=" + version + ",SID=" + sessionId;
    }
}
