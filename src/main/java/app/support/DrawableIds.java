package app.support;

import com.belbezo.R;

public final class DrawableIds {
    public static final int btn_back_2 = R.drawable.btn_back_2;
    public static final int switch_btn_disable_mask = R.drawable.switch_btn_disable_mask;

    private DrawableIds() {
    }
}
