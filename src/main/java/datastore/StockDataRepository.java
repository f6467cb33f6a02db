package datastore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet.CustomListType;
import com.drateto.variable.object.portfolio.CustomStockData;

import java.util.List;

import customlist.CustomListManager;
import customlist.CustomListUtils;
import stock.ListCountConfig;

/**
 * The stock data store that IFunction.getDataModel hands out: the watch-list groups of the
 * "CustomList" preferences (see CustomListManager), kept as one CustomStockData over a restart.
 */
public class StockDataRepository {
    private CustomStockData restored;
    private CustomStockData cached;

    /** The saved state's data; the next load writes it back to the store. */
    public void setCustomStockData(CustomStockData data) {
        restored = data;
    }

    /**
     * Writes data set from the saved state back to the "CustomList" preferences, then reads the
     * groups from them.
     */
    public CustomStockData load(Context context) {
        if (restored != null) {
            CustomStockData customStockData = restored;
            restored = null;
            StringBuilder ids = new StringBuilder();
            SharedPreferences.Editor editor = context.getApplicationContext()
                    .getSharedPreferences("CustomList", Context.MODE_PRIVATE).edit();
            for (String gid : customStockData.groupIds) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(gid);
                String name = customStockData.groupNameMap.get(gid);
                if (name != null) {
                    editor.putString("GroupName_" + gid, name);
                }
                String[] codes = customStockData.groupCodes.getStringArray(gid);
                editor.putString(gid, codes == null ? "" : String.join(",", codes));
            }
            editor.putString("GroupIds", ids.toString()).commit();
        }
        CustomStockData data = new CustomStockData();
        List<String> ids = CustomListManager.getGroupIds(context, CustomListType.ALL);
        List<String> names = CustomListManager.getGroupNames(context, CustomListType.ALL);
        for (int i = 0; i < ids.size(); i++) {
            data.groupIds.add(ids.get(i));
            data.groupNameMap.put(ids.get(i), names.get(i));
            data.groupCodes.putStringArray(ids.get(i), CustomListUtils.getStockCodes(context, ids.get(i)));
        }
        SharedPreferences store = context.getApplicationContext().getSharedPreferences("CustomList", Context.MODE_PRIVATE);
        data.gsn = store.getString("GSN", null);
        data.gstks = store.getString("GSTKS", null);
        data.accountKey = AppConfig.userId == null || AppConfig.userId.length() == 0 ? "" : AppConfig.appCode + "_" + AppConfig.userId;
        data.groupCount = Math.max(ListCountConfig.customListCount, ids.size());
        data.stockItems = CustomStockData.loadStockItems(context);
        data.listSummary = "GroupIds=" + String.join(",", ids) + ",GSN=" + data.gsn + ",codes=" + data.stockItems.size();
        cached = data;
        return data;
    }

    /** The data last loaded, or loaded now when there is none. */
    public CustomStockData getCached(Context context) {
        return cached != null ? cached : load(context);
    }

    /**
     * Saves version gsn and the groups' codes gstks (see CustomStockData.saveGroups), with the
     * names of the group string groups when it is not null.
     */
    public void save(Context context, String gsn, String gstks, String groups) {
        CustomStockData data = getCached(context);
        if (groups != null) {
            data.setGroupString(groups, false);
        }
        data.saveGroups(context, gsn, gstks);
    }

    /** Drops the data held in memory; the next load reads the store again. */
    public void reset(Context context) {
        cached = null;
        restored = null;
    }

    public CustomStockData getCustomStockData(Context context) {
        return load(context);
    }

    public String[] getGroupCodes(Context context, String gid) {
        return CustomListUtils.getStockCodes(context, gid);
    }

    /** Each group's stock codes in list order, under its group id. */
    public Bundle getGroupBundle(Context context) {
        return load(context).groupCodes;
    }

    /**
     * Adds a pushed stock to the group when it is not in it yet; gives the number of items
     * changed (0 or 1).
     */
    public int updateItem(Context context, String gid, String code) {
        if (gid == null || code == null || code.length() == 0) {
            return 0;
        }
        String[] codes = getGroupCodes(context, gid);
        for (String c : codes) {
            if (c.equals(code)) {
                return 0;
            }
        }
        String joined = codes.length == 0 ? code : String.join(",", codes) + "," + code;
        context.getApplicationContext().getSharedPreferences("CustomList", Context.MODE_PRIVATE)
                .edit().putString(gid, joined).commit();
        return 1;
    }
}
