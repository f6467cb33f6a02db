package com.drateto.function;

import com.belbezo.R;

public final class LayoutIds {
    public static final int actionbar_normal = R.layout.actionbar_normal;
    public static final int actionbar_normal_v2_long_button = R.layout.actionbar_normal_v2_long_button;
    public static final int actionbar_stock_detail = R.layout.actionbar_stock_detail;
    public static final int activity_main_2 = R.layout.activity_main_2;
    public static final int fragment_best_five = R.layout.fragment_best_five;
    public static final int fragment_finance_list_edit_manager_v3 = R.layout.fragment_finance_list_edit_manager_v3;
    public static final int list_finance_list_edit_manager_alert_v3 = R.layout.list_finance_list_edit_manager_alert_v3;
    public static final int list_finance_list_edit_manager_edit_v3 = R.layout.list_finance_list_edit_manager_edit_v3;
    public static final int list_stock_detail_popup = R.layout.list_stock_detail_popup;
    public static final int list_stock_detail_right_menu = R.layout.list_stock_detail_right_menu;
    public static final int notification_alert_v2 = R.layout.notification_alert_v2;
    public static final int page_finance_list_edit_manager_alert_v3 = R.layout.page_finance_list_edit_manager_alert_v3;
    public static final int page_finance_list_edit_manager_edit_v3 = R.layout.page_finance_list_edit_manager_edit_v3;
    public static final int sliding_menu_stock_detail = R.layout.sliding_menu_stock_detail;
    public static final int view_left_menu = R.layout.view_left_menu;

    private LayoutIds() {
    }
}
