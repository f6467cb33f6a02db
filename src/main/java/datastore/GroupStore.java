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
