package com.drateto.function;

import com.belbezo.R;

public final class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int app_pid = R.string.app_pid;
    public static final int debug_level = R.string.debug_level;
    public static final int has_app_widget = R.string.has_app_widget;
    public static final int isOnline = R.string.isOnline;
    public static final int menu_header_next = R.string.menu_header_next;
    public static final int menu_header_next_h = R.string.menu_header_next_h;
    public static final int menu_header_pre = R.string.menu_header_pre;
    public static final int menu_header_pre_h = R.string.menu_header_pre_h;
    public static final int unique_id = R.string.unique_id;
    public static final int yt_key = R.string.yt_key;

    private StringIds() {
    }
}
