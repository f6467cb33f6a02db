package res;

import com.belbezo.R;

public final class DimenRes {
    public static final int actionbar_height = R.dimen.actionbar_height;

    private DimenRes() {
    }
}
