package res;

import com.belbezo.R;

public final class Strings {
    public static final int app_sn = R.string.app_sn;

    private Strings() {
    }
}
