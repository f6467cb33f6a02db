package com.drateto.trade.seldarex.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The speed-order settings, kept in the app's preferences: the price list display, the default
 * order count of each market and whether orders and deletes are confirmed first.
 */
public class SeldaRexSettings {
    private static final String PREFS = "SeldaRexSettings";

    private final SharedPreferences preferences;

    public String modelName;
    public PriceQuotationDisplayMode displayMode;
    public BottomQuotationDisplayMode bottomDisplayMode;
    public int stockDefaultCount;
    public int futuresDefaultCount;
    public int optionsDefaultCount;
    public int overseasDefaultCount;
    public boolean confirmOrder;
    public boolean confirmDelete;
    public String pricePosition;

    public SeldaRexSettings(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        modelName = preferences.getString("modelName", "");
        displayMode = PriceQuotationDisplayMode.values()[preferences.getInt("displayMode", 0)];
        bottomDisplayMode = BottomQuotationDisplayMode.values()[preferences.getInt("bottomDisplayMode", 1)];
        stockDefaultCount = preferences.getInt("stockDefaultCount", 1);
        futuresDefaultCount = preferences.getInt("futuresDefaultCount", 1);
        optionsDefaultCount = preferences.getInt("optionsDefaultCount", 1);
        overseasDefaultCount = preferences.getInt("overseasDefaultCount", 1);
        confirmOrder = preferences.getBoolean("confirmOrder", true);
        confirmDelete = preferences.getBoolean("confirmDelete", true);
        pricePosition = preferences.getString("pricePosition", "0");
    }

    public void save() {
        preferences.edit()
                .putString("modelName", modelName)
                .putInt("displayMode", displayMode.ordinal())
                .putInt("bottomDisplayMode", bottomDisplayMode.ordinal())
                .putInt("stockDefaultCount", stockDefaultCount)
                .putInt("futuresDefaultCount", futuresDefaultCount)
                .putInt("optionsDefaultCount", optionsDefaultCount)
                .putInt("overseasDefaultCount", overseasDefaultCount)
                .putBoolean("confirmOrder", confirmOrder)
                .putBoolean("confirmDelete", confirmDelete)
                .putString("pricePosition", pricePosition)
                .apply();
    }
}
