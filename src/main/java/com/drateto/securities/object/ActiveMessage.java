package com.drateto.securities.object;

/**
 * A message for the active-message page: the page's action and its content. An order or deal
 * report also names its market (S, F, E or G), its kind (ORDER or DEAL) and the account.
 */
public class ActiveMessage {
    public String action;
    public String content;
    public String market;
    public String kind;
    private String accountNo;
    private boolean shown;

    public ActiveMessage(String action, String content) {
        this.action = action;
        this.content = content;
    }

    /**
     * A report names its market and kind.
     */
    public boolean isValid() {
        return market != null && kind != null;
    }

    public String getAccountNo() {
        return accountNo;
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
}
