package com.drateto.securities.object;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Helpers of the trade pages' views.
 */
public class TradeHelper {
    /** Products with custom fonts show the text in bold. */
    public static void applyFont(Context context, TextView view) {
        if (view != null && ACCInfo.getInstance().isUseCustomFonts()) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
