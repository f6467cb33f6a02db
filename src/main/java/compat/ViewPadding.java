package compat;

import android.view.View;

public class ViewPadding {
    public static void setStartPadding(View view, float px) {
        view.setPaddingRelative((int) px, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    public static void setEndPadding(View view, float px) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), (int) px, view.getPaddingBottom());
    }
}
