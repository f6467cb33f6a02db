package resources;

import com.belbezo.R;

public final class DimenIds {
    public static final int popmenu_yoff = R.dimen.popmenu_yoff;

    private DimenIds() {
    }
}
