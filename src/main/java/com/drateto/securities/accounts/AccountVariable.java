package com.drateto.securities.accounts;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The values an account command is filled with: the device's serial number, client id, IMEI and
 * time margin, and the user, account and system values that replace a command's placeholders.
 */
public class AccountVariable implements Serializable {

    public String brokerId;
    public String productId;
    public String serialNumber;
    public long timeMargin;
    public String imei;
    public String clientId;
    public String uniqueId;
    public boolean isTestServer;

    public HashMap<String, String> userValues = new HashMap<String, String>();
    public HashMap<String, String> accountValues = new HashMap<String, String>();
    public HashMap<String, String> systemValues = new HashMap<String, String>();

    private String listType;

    public AccountVariable() {
    }

    public AccountVariable(String brokerId, String productId, String serialNumber, long timeMargin,
                           String imei, String clientId, String uniqueId, boolean isTestServer) {
        this.brokerId = brokerId;
        this.productId = productId;
        this.serialNumber = serialNumber;
        this.timeMargin = timeMargin;
        this.imei = imei;
        this.clientId = clientId;
        this.uniqueId = uniqueId;
        this.isTestServer = isTestServer;
    }

    /**
     * The account list the command works on: LIST, FOLIST, GLIST, ELIST or ILIST.
     */
    public String getListType() {
        return listType;
    }

    public String getHkt() {
        UserInfo user = UserGroup.getInstance().getCurrentUser();
        return user == null ? "" : user.HKT;
    }

    public String getSst() {
        UserInfo user = UserGroup.getInstance().getCurrentUser();
        return user == null ? "" : user.SST;
    }

    public String getUst() {
        UserInfo user = UserGroup.getInstance().getCurrentUser();
        return user == null ? "" : user.UST;
    }
}
