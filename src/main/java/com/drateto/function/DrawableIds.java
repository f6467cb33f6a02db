package com.drateto.function;

import com.belbezo.R;

public final class DrawableIds {
    public static final int bg_sepa_hori = R.drawable.bg_sepa_hori;
    public static final int bk_icon_arrow_up_solid_5_p = R.drawable.bk_icon_arrow_up_solid_5_p;
    public static final int bottom_logo = R.drawable.bottom_logo;
    public static final int btn_back_2 = R.drawable.btn_back_2;
    public static final int btn_share_view_normal = R.drawable.btn_share_view_normal;
    public static final int btn_short_addchoose = R.drawable.btn_short_addchoose;
    public static final int btn_short_chooseprice2 = R.drawable.btn_short_chooseprice2;
    public static final int btn_short_home = R.drawable.btn_short_home;
    public static final int btn_short_index = R.drawable.btn_short_index;
    public static final int btn_short_intfinance = R.drawable.btn_short_intfinance;
    public static final int btn_short_smartorder = R.drawable.btn_short_smartorder;
    public static final int btn_short_tradecheck = R.drawable.btn_short_tradecheck;
    public static final int btn_short_voicebuy = R.drawable.btn_short_voicebuy;
    public static final int ic_circle_blue = R.drawable.ic_circle_blue;
    public static final int ic_delay = R.drawable.ic_delay;
    public static final int ic_dot_gray = R.drawable.ic_dot_gray;
    public static final int ic_dot_white = R.drawable.ic_dot_white;
    public static final int icon = R.drawable.icon;
    public static final int img_finance_edit_func_del_b = R.drawable.img_finance_edit_func_del_b;
    public static final int img_finance_edit_func_del_n = R.drawable.img_finance_edit_func_del_n;
    public static final int img_finance_edit_news_d = R.drawable.img_finance_edit_news_d;
    public static final int img_finance_edit_news_off = R.drawable.img_finance_edit_news_off;
    public static final int img_finance_edit_news_on = R.drawable.img_finance_edit_news_on;
    public static final int img_finance_edit_voice_off = R.drawable.img_finance_edit_voice_off;
    public static final int img_finance_edit_voice_on = R.drawable.img_finance_edit_voice_on;
    public static final int img_finance_edit_warn_add_off = R.drawable.img_finance_edit_warn_add_off;
    public static final int img_finance_edit_warn_add_on = R.drawable.img_finance_edit_warn_add_on;
    public static final int logo = R.drawable.logo;
    public static final int logo_title = R.drawable.logo_title;
    public static final int new_ic_alert_icon = R.drawable.new_ic_alert_icon;
    public static final int new_icon = R.drawable.new_icon;
    public static final int phn_btn_selector_transparent = R.drawable.phn_btn_selector_transparent;
    public static final int shape_black = R.drawable.shape_black;
    public static final int tv_title_logo = R.drawable.tv_title_logo;

    private DrawableIds() {
    }
}
