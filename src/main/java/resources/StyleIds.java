package resources;

import com.belbezo.R;

public final class StyleIds {
    public static final int PopupAnimation_Right = R.style.PopupAnimation_Right;

    private StyleIds() {
    }
}
