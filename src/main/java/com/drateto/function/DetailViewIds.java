package com.drateto.function;

import com.belbezo.R;

public final class DetailViewIds {
    public static final int BtnLeft = R.id.BtnLeft;
    public static final int BtnRight = R.id.BtnRight;
    public static final int Func_1 = R.id.Func_1;
    public static final int Func_2 = R.id.Func_2;
    public static final int Func_3 = R.id.Func_3;
    public static final int Func_4 = R.id.Func_4;
    public static final int Func_5 = R.id.Func_5;
    public static final int Func_6 = R.id.Func_6;
    public static final int StockDetailContent = R.id.StockDetailContent;
    public static final int StockDetailScrollView = R.id.StockDetailScrollView;
    public static final int Title_1 = R.id.Title_1;
    public static final int Title_2 = R.id.Title_2;
    public static final int Title_3 = R.id.Title_3;
    public static final int Title_4 = R.id.Title_4;
    public static final int Title_5 = R.id.Title_5;
    public static final int Title_6 = R.id.Title_6;
    public static final int back = R.id.back;
    public static final int content_frame = R.id.content_frame;
    public static final int expanablelistview = R.id.expanablelistview;
    public static final int expand_tv = R.id.expand_tv;
    public static final int font_minus = R.id.font_minus;
    public static final int font_plus = R.id.font_plus;
    public static final int go = R.id.go;
    public static final int group1 = R.id.group1;
    public static final int guideline_h1 = R.id.guideline_h1;
    public static final int headerName = R.id.headerName;
    public static final int image = R.id.image;
    public static final int img_alert = R.id.img_alert;
    public static final int info = R.id.info;
    public static final int isRead = R.id.isRead;
    public static final int line = R.id.line;
    public static final int news_detail = R.id.news_detail;
    public static final int news_list_textsize_layout = R.id.news_list_textsize_layout;
    public static final int news_list_textsize_stage3_layout = R.id.news_list_textsize_stage3_layout;
    public static final int quote_price_left_panel = R.id.quote_price_left_panel;
    public static final int quote_price_simple_detail_price_view = R.id.quote_price_simple_detail_price_view;
    public static final int quote_price_simple_five_price_view = R.id.quote_price_simple_five_price_view;
    public static final int snapshot = R.id.snapshot;
    public static final int stage3_zoom_button = R.id.stage3_zoom_button;
    public static final int stock_detail_frame_tab = R.id.stock_detail_frame_tab;
    public static final int stock_info_viewpage = R.id.stock_info_viewpage;
    public static final int switch_btn = R.id.switch_btn;
    public static final int tabs = R.id.tabs;
    public static final int tabsLayout = R.id.tabsLayout;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int title = R.id.title;
    public static final int viewpager = R.id.viewpager;
    public static final int webView = R.id.webView;
    public static final int youtube_player_fragment = R.id.youtube_player_fragment;

    private DetailViewIds() {
    }
    public static final int dot_layout = R.id.dot_layout;
    public static final int title_column_name = R.id.title_column_name;
    public static final int title_column_data = R.id.title_column_data;
    public static final int title_column_description_layout = R.id.title_column_description_layout;
    public static final int title_column_description = R.id.title_column_description;
    public static final int title_column_code = R.id.title_column_code;
    public static final int finance_list_manager_main_title = R.id.finance_list_manager_main_title;
}
