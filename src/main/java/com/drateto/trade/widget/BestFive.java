package com.drateto.trade.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Best-five quote view. The keep-open menu types leave BestFivePopupMenu open on a touch.
 */
public class BestFive extends ActiveBackSettingPage {
    public static final int STOCK = 0;
    public static final int FUTURES = 1;
    public static final int OPTIONS = 2;

    public final int KEEP_OPEN_TYPE_1 = 1;
    public final int KEEP_OPEN_TYPE_2 = 2;
    public final int KEEP_OPEN_TYPE_3 = 3;
    public final int KEEP_OPEN_TYPE_4 = 4;

    public static String market;

    public BestFive(Context context) {
        super(context);
    }

    public BestFive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
