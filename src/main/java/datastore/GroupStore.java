package datastore;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.drateto.variable.object.EnumSet.CustomListType;

import java.util.List;

import customlist.CustomListManager;
import customlist.CustomListUtils;

/**
 * The watch-list groups store that IFunction.getPresenter hands out.
 */
public class GroupStore {
    private Context context;
    private String stockIds;

    /** Each group's name under its group id. */
    public BaseBundle getGroupNames(Context context, CustomListType type) {
        Bundle names = new Bundle();
        List<String> ids = CustomListManager.getGroupIds(context, type);
        List<String> groupNames = CustomListManager.getGroupNames(context, type);
        for (int i = 0; i < ids.size(); i++) {
            names.putString(ids.get(i), groupNames.get(i));
        }
        return names;
    }

    /** True when the user has saved groups of their own. */
    public boolean hasCustomGroup(Context context) {
        return !CustomListManager.getGroupIds(context, CustomListType.ALL).isEmpty();
    }

    /** A group's record: its id and its codes, e.g. "1=2330,2317,". */
    public String buildGroupKey(Context context, String gid, String codes) {
        return gid + "=" + codes;
    }

    /** The record of the codes taken out of a group, in the form of buildGroupKey. */
    public String buildGroupItemKey(Context context, String gid, String codes) {
        return buildGroupKey(context, gid, codes);
    }

    public boolean hasStoredGroup(Context context) {
        return hasCustomGroup(context);
    }

    /** The store of the context's groups. */
    public GroupStore getStore(Context context) {
        GroupStore store = new GroupStore();
        store.context = context;
        return store;
    }

    /** The group names joined by "@", in display order. */
    public String getNames(boolean withIds) {
        StringBuilder names = new StringBuilder();
        List<String> ids = CustomListManager.getGroupIds(context, CustomListType.ALL);
        List<String> groupNames = CustomListManager.getGroupNames(context, CustomListType.ALL);
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                names.append("@");
            }
            names.append(withIds ? ids.get(i) + ":" + groupNames.get(i) : groupNames.get(i));
        }
        return names.toString();
    }

    /** Writes a group record of buildGroupKey as the group's codes. */
    public void saveGroup(Context context, String account, String groupKey, Object listener) {
        int split = groupKey.indexOf("=");
        if (split > 0) {
            context.getApplicationContext().getSharedPreferences("CustomList", Context.MODE_PRIVATE).edit()
                    .putString(groupKey.substring(0, split), groupKey.substring(split + 1)).apply();
        }
    }

    /**
     * The groups' codes in the quote server's form (each group's codes comma-joined and ended by
     * "@"), or null when the store holds no group.
     */
    public String getStockIds(Context context, String appCode, String userId) {
        List<String> ids = CustomListManager.getGroupIds(context, CustomListType.ALL);
        if (ids.isEmpty()) {
            stockIds = null;
            return null;
        }
        StringBuilder codes = new StringBuilder();
        for (String gid : ids) {
            codes.append(String.join(",", CustomListUtils.getStockCodes(context, gid))).append('@');
        }
        stockIds = codes.toString();
        return stockIds;
    }

    /** The codes text getStockIds gave last, for error reports. */
    public String getSummary() {
        return "GroupStore=" + stockIds;
    }
}
