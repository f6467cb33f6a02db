package res;

import com.belbezo.R;

public final class DrawableRes {
    public static final int btn_confirm_ok_v2 = R.drawable.btn_confirm_ok_v2;
    public static final int btn_topbar_itemlist_normal = R.drawable.btn_topbar_itemlist_normal;
    public static final int btn_topbar_itemlist_pressed = R.drawable.btn_topbar_itemlist_pressed;
    public static final int ic_seldarex_buysell_small_onoff = R.drawable.ic_seldarex_buysell_small_onoff;
    public static final int ic_seldarex_buysell_small_onon = R.drawable.ic_seldarex_buysell_small_onon;
    public static final int ic_seldarex_equity_numbers = R.drawable.ic_seldarex_equity_numbers;
    public static final int ic_seldarex_unclose_position = R.drawable.ic_seldarex_unclose_position;
    public static final int ic_speed_refresh_n = R.drawable.ic_speed_refresh_n;
    public static final int setting_n = R.drawable.setting_n;

    private DrawableRes() {
    }
}
