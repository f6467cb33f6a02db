package com.drateto.securities.object;

import android.content.Context;

import com.drateto.securities.utility.TPParameters;

/**
 * The trade parameters the server sent with the login (TPParameters): entries names each one.
 */
public class ParamSettings {

    /** Password mode "3" asks for the trade password once: set again after each check. */
    public static boolean needPassword = true;

    public final String[] entries;
    /** The product whose trade settings these are. */
    public String prodId;

    public ParamSettings(Context context) {
        entries = TPParameters.getInstance().getKeys().toArray(new String[0]);
    }

    public ParamSettings(Context context, String prodId) {
        this(context);
        this.prodId = prodId;
    }

    /**
     * The index-th of the product's trade settings (TPParameters "SETTINGS", ","-separated),
     * "" when it has none.
     */
    public String getValue(int index) {
        String row = TPParameters.getInstance().getAllConfig().get("SETTINGS");
        String[] values = row == null ? new String[0] : row.split(",", -1);
        return index < values.length ? values[index] : "";
    }

    public boolean hasValue(int index) {
        return getValue(index).length() > 0;
    }

    /** "1" no trade password, "2" on every order, "3" once. */
    public String getPasswordMode() {
        return TPParameters.getInstance().getValue("PASSWORD_MODE");
    }

    public boolean isCashLimited() {
        return "Y".equals(TPParameters.getInstance().getValue("CASH_LIMIT"));
    }

    public boolean isMarginLimited() {
        return "Y".equals(TPParameters.getInstance().getValue("MARGIN_LIMIT"));
    }
}
