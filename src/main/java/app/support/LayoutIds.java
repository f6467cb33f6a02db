package app.support;

import com.belbezo.R;

public final class LayoutIds {
    public static final int actionbar_normal_v2 = R.layout.actionbar_normal_v2;
    public static final int actionbar_seldarex = R.layout.actionbar_seldarex;
    public static final int actionbar_style_simple = R.layout.actionbar_style_simple;
    public static final int actionbar_trade_accounts = R.layout.actionbar_trade_accounts;
    public static final int active_message_close_view = R.layout.active_message_close_view;
    public static final int active_msg_dialog = R.layout.active_msg_dialog;
    public static final int fragment_accounts_actionbar_v2 = R.layout.fragment_accounts_actionbar_v2;
    public static final int fragment_finger_touch_account = R.layout.fragment_finger_touch_account;
    public static final int fragment_new_order_frame = R.layout.fragment_new_order_frame;
    public static final int item_finger_touch_account = R.layout.item_finger_touch_account;
    public static final int order_hint_popupwindow = R.layout.order_hint_popupwindow;
    public static final int order_page = R.layout.order_page;
    public static final int order_tppwd = R.layout.order_tppwd;
    public static final int popmenufive = R.layout.popmenufive;
    public static final int popmenuten = R.layout.popmenuten;
    public static final int seldarex_accounts_dummy_page2_subitem_view = R.layout.seldarex_accounts_dummy_page2_subitem_view;
    public static final int seldarex_accounts_osf_function1 = R.layout.seldarex_accounts_osf_function1;
    public static final int seldarex_accounts_osf_function2 = R.layout.seldarex_accounts_osf_function2;
    public static final int seldarex_accounts_osf_function3 = R.layout.seldarex_accounts_osf_function3;
    public static final int seldarex_actionbar_more_listitem_layout = R.layout.seldarex_actionbar_more_listitem_layout;
    public static final int seldarex_list_item = R.layout.seldarex_list_item;
    public static final int seldarex_main = R.layout.seldarex_main;
    public static final int seldarex_manula_dialog_view = R.layout.seldarex_manula_dialog_view;
    public static final int seldarex_order_confirm = R.layout.seldarex_order_confirm;
    public static final int seldarex_stock_orderinfo = R.layout.seldarex_stock_orderinfo;
    public static final int spinner_style_text = R.layout.spinner_style_text;
    public static final int spinner_textview_white = R.layout.spinner_textview_white;

    private LayoutIds() {
    }
}
