package res;

import com.belbezo.R;

public final class StringRes {
    public static final int confirm = R.string.confirm;

    private StringRes() {
    }
}
