package com.drateto.widget;

import com.belbezo.R;

public final class ResStrings {
    public static final int Circle = R.string.Circle;
    public static final int TriangleDown = R.string.TriangleDown;
    public static final int TriangleUp = R.string.TriangleUp;

    private ResStrings() {
    }
}
