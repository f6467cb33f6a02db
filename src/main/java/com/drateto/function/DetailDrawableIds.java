package com.drateto.function;

import com.belbezo.R;

public final class DetailDrawableIds {
    public static final int actionbar_back = R.drawable.actionbar_back;
    public static final int b_btn_enlarge2_small_n = R.drawable.b_btn_enlarge2_small_n;
    public static final int b_btn_shrink2_small_p = R.drawable.b_btn_shrink2_small_p;
    public static final int bk_icon_news_line_15 = R.drawable.bk_icon_news_line_15;
    public static final int bk_icon_notify_read_black = R.drawable.bk_icon_notify_read_black;
    public static final int bk_icon_rss_line_15 = R.drawable.bk_icon_rss_line_15;
    public static final int bk_icon_tab_more_normal = R.drawable.bk_icon_tab_more_normal;
    public static final int bk_icon_tab_relatedprice_normal = R.drawable.bk_icon_tab_relatedprice_normal;
    public static final int bk_icon_tab_relatedprice_pressed = R.drawable.bk_icon_tab_relatedprice_pressed;
    public static final int bk_label_value_pin_top_n = R.drawable.bk_label_value_pin_top_n;
    public static final int bk_navibar_font_normal = R.drawable.bk_navibar_font_normal;
    public static final int bk_navibar_font_pressed = R.drawable.bk_navibar_font_pressed;
    public static final int ic_alert_icon = R.drawable.ic_alert_icon;
    public static final int ic_dot_gray = R.drawable.ic_dot_gray;
    public static final int ic_dot_white = R.drawable.ic_dot_white;
    public static final int ic_rect_check_normal = R.drawable.ic_rect_check_normal;
    public static final int ic_rect_check_pressed = R.drawable.ic_rect_check_pressed;
    public static final int news_mediaarticle_n_dark = R.drawable.news_mediaarticle_n_dark;
    public static final int news_mediavideo_n_dark = R.drawable.news_mediavideo_n_dark;
    public static final int skin_clear = R.drawable.skin_clear;
    public static final int skin_original = R.drawable.skin_original;
    public static final int skin_rich = R.drawable.skin_rich;
    public static final int skin_simple = R.drawable.skin_simple;

    private DetailDrawableIds() {
    }
    public static final int ic_arrow_toward_down = R.drawable.ic_arrow_toward_down;
    public static final int ic_arrow_toward_up = R.drawable.ic_arrow_toward_up;
}
