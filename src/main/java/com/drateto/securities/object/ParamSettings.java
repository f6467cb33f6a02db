package com.drateto.securities.object;

import android.content.Context;

import com.drateto.securities.utility.TPParameters;

/**
 * The trade parameters the server sent with the login (TPParameters): entries names each one.
 */
public class ParamSettings {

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
}
