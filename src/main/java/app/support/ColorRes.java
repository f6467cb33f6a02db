package app.support;

import com.belbezo.R;

public final class ColorRes {
    public static final int green = R.color.green;
    public static final int limit_down_bg = R.color.limit_down_bg;
    public static final int limit_up_bg = R.color.limit_up_bg;
    public static final int order_page_background_buy = R.color.order_page_background_buy;
    public static final int order_page_background_none = R.color.order_page_background_none;
    public static final int order_page_background_sell = R.color.order_page_background_sell;
    public static final int red = R.color.red;
    public static final int seldarex_hi_line_color = R.color.seldarex_hi_line_color;
    public static final int seldarex_hotkey_text_normal_color = R.color.seldarex_hotkey_text_normal_color;
    public static final int seldarex_hotkey_text_pressed_color = R.color.seldarex_hotkey_text_pressed_color;
    public static final int seldarex_listview_divider_color = R.color.seldarex_listview_divider_color;
    public static final int seldarex_low_line_color = R.color.seldarex_low_line_color;
    public static final int seldarex_price_normal = R.color.seldarex_price_normal;
    public static final int seldarex_price_pressed = R.color.seldarex_price_pressed;
    public static final int seldarex_reference_line_color = R.color.seldarex_reference_line_color;
    public static final int seldarex_tooltip_background = R.color.seldarex_tooltip_background;
    public static final int white = R.color.white;

    private ColorRes() {
    }
}
