package com.drateto.variable.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drateto.variable.object.STKItem;

import java.util.Properties;

public class ConfigLoader {
    public static Properties getProperties(Context context) {
        return new Properties();
    }

    /**
     * An item whose prices are quoted in fractions (a denominator other than "" or "1") is drawn
     * by the item-aware drawer, which splits the fraction off.
     */
    public static boolean useItemFormat(Context context, STKItem item) {
        return item != null && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1");
    }

    /** The text of a reply body; the wire carries it as UTF-8. */
    public static String decode(String content) {
        return content;
    }

    public static String decode(byte[] content) {
        return content == null ? "" : new String(content, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The device sent with trade requests: maker, model and Android release. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
