package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One trading account of a user: its type (S, F, G, E, I, T or other), branch and number.
 */
public class UserDetailInfo implements Serializable, Parcelable, Comparable<UserDetailInfo> {

    private String type;
    private String branchCode;
    private String branchName;
    private String accountNo;
    private String remark;
    private String disabledFlag = "N";

    public UserDetailInfo(String type, String branchCode, String branchName, String accountNo) {
        this.type = type;
        this.branchCode = branchCode;
        this.branchName = branchName;
        this.accountNo = accountNo;
    }

    public String getType() {
        return type;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * "branch-account", e.g. "9A00-1234567".
     */
    public String getFullAccount() {
        return branchCode + "-" + accountNo;
    }

    /**
     * The same branch and account number.
     */
    public boolean isSameAccount(UserDetailInfo other) {
        return other != null && TextUtils.equals(branchCode, other.branchCode) && TextUtils.equals(accountNo, other.accountNo);
    }

    public String getBranchId() {
        return branchCode;
    }

    public String getBrokerId() {
        return branchCode;
    }

    public String getAccountId() {
        return accountNo;
    }

    public String getAccount() {
        return accountNo;
    }

    public String getKindId() {
        return type;
    }

    public String getAccountType() {
        return type;
    }

    /** Margin (credit) trading is open to securities accounts only. */
    public boolean isMarginAllowed() {
        return getGroupType() == 0;
    }

    public boolean isDisabled() {
        return "Y".equals(disabledFlag);
    }

    public void setDisabledFlag(String flag) {
        disabledFlag = flag;
    }

    /**
     * The group UserInfo keeps this account in: 0 S, 1 F, 2 G, 3 E, 6 I, 7 T, 5 any other type.
     */
    public int getGroupType() {
        String t = type.toUpperCase();
        if (t.equals("S")) {
            return 0;
        } else if (t.equals("F")) {
            return 1;
        } else if (t.equals("G")) {
            return 2;
        } else if (t.equals("E")) {
            return 3;
        } else if (t.equals("I")) {
            return 6;
        } else if (t.equals("T")) {
            return 7;
        }
        return 5;
    }

    public String toRecordString(String name) {
        return type + "," + branchCode + "," + accountNo + "," + name;
    }

    public String toDisplayString(String name) {
        String text = branchCode + "-" + accountNo;
        return TextUtils.isEmpty(name) ? text : text + " " + name;
    }

    @Override
    public int compareTo(UserDetailInfo other) {
        return getFullAccount().compareTo(other.getFullAccount());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(branchCode);
        dest.writeString(branchName);
        dest.writeString(accountNo);
        dest.writeString(remark);
        dest.writeString(disabledFlag);
    }

    private UserDetailInfo(Parcel in) {
        type = in.readString();
        branchCode = in.readString();
        branchName = in.readString();
        accountNo = in.readString();
        remark = in.readString();
        disabledFlag = in.readString();
    }

    public static final Creator<UserDetailInfo> CREATOR = new Creator<UserDetailInfo>() {
        @Override
        public UserDetailInfo createFromParcel(Parcel in) {
            return new UserDetailInfo(in);
        }

        @Override
        public UserDetailInfo[] newArray(int size) {
            return new UserDetailInfo[size];
        }
    };

    /** The same account: same type, branch and number. */
    public boolean isSame(UserDetailInfo other) {
        return other != null && TextUtils.equals(type, other.type) && TextUtils.equals(branchCode, other.branchCode)
                && TextUtils.equals(accountNo, other.accountNo);
    }

    /** The key the trade server knows the account by: "type,branch,account". */
    public String getKey() {
        return type + "," + branchCode + "," + accountNo;
    }

    public String getCategory() {
        return type;
    }

    /** The account holder's name as the account keeps it: its remark. */
    public String getAccountName() {
        return remark;
    }

    /** Orders of every account are signed with the account's certificate. */
    public boolean isCaSignRequired() {
        return true;
    }
}
