package com.drateto.function;

import com.belbezo.R;

public final class Id {
    public static final int actionbar_title = R.id.actionbar_title;
    public static final int content_frame = R.id.content_frame;
    public static final int fragment_stock_detail_old = R.id.fragment_stock_detail_old;
    public static final int search_icon = R.id.search_icon;
    public static final int search_layout = R.id.search_layout;
    public static final int search_layout_2 = R.id.search_layout_2;
    public static final int search_text = R.id.search_text;
    public static final int title_Bottom = R.id.title_Bottom;
    public static final int title_left = R.id.title_left;
    public static final int title_right = R.id.title_right;

    private Id() {
    }
}
