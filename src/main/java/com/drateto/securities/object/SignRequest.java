package com.drateto.securities.object;

import java.io.Serializable;

/**
 * The account a sign source is asked for: category, branch, account and holder name, and for a
 * delete the client address and the order's date.
 */
public class SignRequest implements Serializable {
    private String category;
    private String account;
    private String brokerId;
    private String accountName;
    private String ip;
    private String deleteDate;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public String getCategory() {
        return category;
    }

    public String getAccount() {
        return account;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getIp() {
        return ip;
    }

    public String getDeleteDate() {
        return deleteDate;
    }
}
