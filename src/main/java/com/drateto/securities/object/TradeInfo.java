package com.drateto.securities.object;

import java.io.Serializable;

/**
 * One order as it is sent: the account, the product, the line to send it on, and the password,
 * certificate and signature that go with it.
 */
public class TradeInfo implements Serializable {

    private String brokerId;
    private String account;
    private String accountName;
    private String flowType;
    private String side;
    private String productCode;
    private String productName;
    private String orderNo;
    private String certificate;
    private String extraInfo;
    private String tradeLine;
    private String reportLine;
    private String altTradeLine;
    private String password;
    private String signSource;
    private String signature;
    private String deleteDate;
    public String orderTime;
    private String price;
    private String quantity;

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setTradeLine(String tradeLine) {
        this.tradeLine = tradeLine;
    }

    public void setReportLine(String reportLine) {
        this.reportLine = reportLine;
    }

    public void setAltTradeLine(String altTradeLine) {
        this.altTradeLine = altTradeLine;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSignSource(String signSource) {
        this.signSource = signSource;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getSignature() {
        return signature;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    /**
     * The account number as the order screens show it.
     */
    public String getAccountText() {
        return account;
    }

    /**
     * "branch-account", the form UserDetailInfo shows an account in.
     */
    public String getAccountLabel() {
        return brokerId + "-" + account;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSide() {
        return side;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPassword() {
        return password;
    }
}
