package app.browser;

import android.content.Context;

import customlist.CustomListUtils;

public class GroupUtil {

    /** The number of stocks in the watch-list group. */
    public static int getGroupSize(Context context, String gid) {
        return CustomListUtils.getStockCodes(context, gid).length;
    }

    /** Lists the group among the saved groups ("GroupIds") if it is not there yet. */
    public static void saveGroup(Context context, String gid) {
        android.content.SharedPreferences store = context.getApplicationContext()
                .getSharedPreferences("CustomList", Context.MODE_PRIVATE);
        String ids = store.getString("GroupIds", "");
        if (!("," + ids + ",").contains("," + gid + ",")) {
            store.edit().putString("GroupIds", ids.length() == 0 ? gid : ids + "," + gid).apply();
        }
    }
}
