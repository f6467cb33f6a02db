package customlist;

import android.content.Context;

public class CustomListUtils {

    /** The group's stock codes in list order; a group with no codes gives an empty array. */
    public static String[] getStockCodes(Context context, String gid) {
        String codes = CustomListManager.store(context).getString(gid, "");
        return codes.length() == 0 ? new String[0] : codes.split(",");
    }

    /** The group's stock codes comma-joined, "" before any group was read or for an unknown group. */
    public static String getCodeString(String gid) {
        return CustomListManager.store == null ? "" : CustomListManager.store.getString(gid, "");
    }
}
