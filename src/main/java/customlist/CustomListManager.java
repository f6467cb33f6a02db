package customlist;

import android.content.Context;
import android.content.SharedPreferences;

import com.drateto.variable.object.EnumSet.CustomListType;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch-list groups, kept in the "CustomList" preferences: "GroupIds" holds the group ids
 * comma-joined in display order, "GroupName_<gid>" each group's name and "<gid>" its stock codes
 * comma-joined.
 */
public class CustomListManager {
    static SharedPreferences store;

    /** The store of the context last given, which getCodeString reads too. */
    static SharedPreferences store(Context context) {
        store = context.getApplicationContext().getSharedPreferences("CustomList", Context.MODE_PRIVATE);
        return store;
    }

    public static List<String> getGroupIds(Context context, CustomListType type) {
        List<String> ids = new ArrayList<>();
        for (String gid : store(context).getString("GroupIds", "").split(",")) {
            if (gid.length() > 0) {
                ids.add(gid);
            }
        }
        return ids;
    }

    public static List<String> getGroupNames(Context context, CustomListType type) {
        List<String> names = new ArrayList<>();
        for (String gid : getGroupIds(context, type)) {
            names.add(store(context).getString("GroupName_" + gid, gid));
        }
        return names;
    }
}
