package com.drateto.variable.utility;

import android.graphics.Color;

public class ColorUtil {

    // "#RRGGBB" 或 "#AARRGGBB"
    public static int parse(String color) {
        return Color.parseColor(color);
    }
}
