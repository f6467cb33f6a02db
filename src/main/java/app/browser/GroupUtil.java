package app.browser;

import android.content.Context;

import customlist.CustomListUtils;

public class GroupUtil {

    /** The number of stocks in the watch-list group. */
    public static int getGroupSize(Context context, String gid) {
        return CustomListUtils.getStockCodes(context, gid).length;
    }
}
