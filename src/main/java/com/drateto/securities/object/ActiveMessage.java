package com.drateto.securities.object;

import android.text.TextUtils;

/**
 * A message for the active-message page: the page's action and its content. An order or deal
 * report pushed by the trade server is one line of "|"-separated fields:
 * kind (ORDER or DEAL) | market (S, F, E) | branch | account | speed order (Y/N) | stock code |
 * time stamp | iacType | order number | side (B/S) | price | order quantity | deal quantity.
 */
public class ActiveMessage {
    public String action;
    public String content;
    public String kind;
    public String market;
    public boolean isManual;
    public Detail detail;
    private String branch;
    private String account;
    private boolean shown;

    public static class Detail {
        public boolean seldaRex;
        public String stockCode;
        public String timeStamp;
        public String iacType;
        public String orderNo;
        public String side;
        public String price;
        public String orderQty;
        public String dealQty;
    }

    public ActiveMessage(String action, String content) {
        this.action = action;
        this.content = content;
    }

    /** Parses a report line; throws IllegalArgumentException when fields are missing. */
    public ActiveMessage(String raw) {
        String[] fields = raw.trim().split("\\|", -1);
        if (fields.length < 13) {
            throw new IllegalArgumentException("active message: " + raw);
        }
        this.action = fields[0];
        this.content = raw;
        this.kind = fields[0];
        this.market = fields[1];
        this.branch = fields[2];
        this.account = fields[3];
        detail = new Detail();
        detail.seldaRex = "Y".equals(fields[4]);
        detail.stockCode = fields[5];
        detail.timeStamp = fields[6];
        detail.iacType = fields[7];
        detail.orderNo = fields[8];
        detail.side = fields[9];
        detail.price = fields[10];
        detail.orderQty = fields[11];
        detail.dealQty = fields[12];
    }

    /**
     * A report names its market and kind.
     */
    public boolean isValid() {
        return market != null && kind != null;
    }

    /** The account as the order page matches it: branch and account number, no dash. */
    public String getAccountNo() {
        return getAccount();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isOrderNotice() {
        return "ORDER".equals(kind);
    }

    public boolean isDealNotice() {
        return "DEAL".equals(kind);
    }

    /** Branch and account number joined, as UserDetailInfo's getBranchId() + getAccount(). */
    public String getAccount() {
        return branch + account;
    }

    /** An order or deal report with its details. */
    public boolean isSeldaRexMessage() {
        return detail != null && (isOrderNotice() || isDealNotice());
    }

    /** A report naming an account is checked against the selected account again. */
    public boolean needsAccountCheck() {
        return !TextUtils.isEmpty(account);
    }

    @Override
    public String toString() {
        return content;
    }
}
