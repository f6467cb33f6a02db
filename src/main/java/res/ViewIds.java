package res;

import com.belbezo.R;

public final class ViewIds {
    public static final int btn_edate = R.id.btn_edate;
    public static final int btn_sdate = R.id.btn_sdate;
    public static final int sp_drop_text = R.id.sp_drop_text;
    public static final int sp_text = R.id.sp_text;
    public static final int tv_edate_data = R.id.tv_edate_data;
    public static final int tv_edate_title = R.id.tv_edate_title;
    public static final int tv_sdate_data = R.id.tv_sdate_data;
    public static final int tv_sdate_title = R.id.tv_sdate_title;

    private ViewIds() {
    }
}
