package com.drateto.widget;

import com.belbezo.R;

/**
 * String resource ids used by the widgets and painters.
 */
public class ResStrings {
    public static final int TriangleUp = R.string.TriangleUp;
    public static final int TriangleDown = R.string.TriangleDown;
    public static final int Circle = R.string.Circle;
}
