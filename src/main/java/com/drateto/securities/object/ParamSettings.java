package com.drateto.securities.object;

import android.content.Context;

import com.drateto.securities.utility.TPParameters;

/**
 * The trade parameters the server sent with the login (TPParameters): entries names each one.
 */
public class ParamSettings {

    public final String[] entries;

    public ParamSettings(Context context) {
        entries = TPParameters.getInstance().getKeys().toArray(new String[0]);
    }
}
