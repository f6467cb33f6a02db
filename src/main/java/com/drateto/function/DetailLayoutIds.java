package com.drateto.function;

import com.belbezo.R;

public final class DetailLayoutIds {
    public static final int actionbar_news_channel_edit_subscribe = R.layout.actionbar_news_channel_edit_subscribe;
    public static final int actionbar_normal = R.layout.actionbar_normal;
    public static final int daigram_item_alert_v2 = R.layout.daigram_item_alert_v2;
    public static final int diagram_footer = R.layout.diagram_footer;
    public static final int fragment_new_stock_detail = R.layout.fragment_new_stock_detail;
    public static final int fragment_quote_price_frame_v2 = R.layout.fragment_quote_price_frame_v2;
    public static final int fragment_skin_setting = R.layout.fragment_skin_setting;
    public static final int fragment_sub_brokerage_order = R.layout.fragment_sub_brokerage_order;
    public static final int item_finance_diagram = R.layout.item_finance_diagram;
    public static final int item_skin_setting_page = R.layout.item_skin_setting_page;
    public static final int item_stock_detail_deal_volume_title = R.layout.item_stock_detail_deal_volume_title;
    public static final int newstockdetail_nativestockinfo_v2 = R.layout.newstockdetail_nativestockinfo_v2;
    public static final int popupwindow_news_channel_font = R.layout.popupwindow_news_channel_font;

    private DetailLayoutIds() {
    }
    public static final int fragment_finance_list = R.layout.fragment_finance_list;
    public static final int item_finance_list_header = R.layout.item_finance_list_header;
}
