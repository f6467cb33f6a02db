package res;

import com.belbezo.R;

public final class LayoutIds {
    public static final int account_edate = R.layout.account_edate;
    public static final int account_sdate = R.layout.account_sdate;
    public static final int spinner_drop_textview = R.layout.spinner_drop_textview;
    public static final int spinner_drop_textview_pad = R.layout.spinner_drop_textview_pad;
    public static final int spinner_textview = R.layout.spinner_textview;
    public static final int spinner_textview_pad = R.layout.spinner_textview_pad;
    public static final int spinner_textview_small = R.layout.spinner_textview_small;

    private LayoutIds() {
    }
}
