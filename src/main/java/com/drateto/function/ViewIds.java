package com.drateto.function;

import com.belbezo.R;

public final class ViewIds {
    public static final int activity_baseline = R.id.activity_baseline;
    public static final int activity_delay_hint = R.id.activity_delay_hint;
    public static final int activity_full_screen_progress_bar = R.id.activity_full_screen_progress_bar;
    public static final int activity_progress_bar = R.id.activity_progress_bar;
    public static final int activity_toolbar = R.id.activity_toolbar;
    public static final int androidcht_ui_finance_edit_confirm_button = R.id.androidcht_ui_finance_edit_confirm_button;
    public static final int androidcht_ui_finance_edit_delete_button = R.id.androidcht_ui_finance_edit_delete_button;
    public static final int androidcht_ui_finance_edit_layout = R.id.androidcht_ui_finance_edit_layout;
    public static final int best_five_view = R.id.best_five_view;
    public static final int content_bottom_menu = R.id.content_bottom_menu;
    public static final int content_frame = R.id.content_frame;
    public static final int full_screen_progress_text = R.id.full_screen_progress_text;
    public static final int image_delete_action = R.id.image_delete_action;
    public static final int left = R.id.left;
    public static final int left_menu_head_img = R.id.left_menu_head_img;
    public static final int left_menu_personal_info_account = R.id.left_menu_personal_info_account;
    public static final int left_menu_personal_info_name = R.id.left_menu_personal_info_name;
    public static final int network_status_bar = R.id.network_status_bar;
    public static final int no_progress_bar = R.id.no_progress_bar;
    public static final int right = R.id.right;
    public static final int short_cut_title = R.id.short_cut_title;
    public static final int stock_detail_frame_bottom = R.id.stock_detail_frame_bottom;
    public static final int text = R.id.text;
    public static final int text_date = R.id.text_date;
    public static final int text_title = R.id.text_title;
    public static final int text_type = R.id.text_type;

    private ViewIds() {
    }
}
