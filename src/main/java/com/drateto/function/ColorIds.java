package com.drateto.function;

import com.belbezo.R;

public final class ColorIds {
    public static final int version_color = R.color.version_color;

    private ColorIds() {
    }
}
