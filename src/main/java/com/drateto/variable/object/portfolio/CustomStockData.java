package com.drateto.variable.object.portfolio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet.CustomListType;
import com.drateto.variable.utility.PrefUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import customlist.CustomListManager;
import customlist.CustomListUtils;
import stock.ListCountConfig;

/**
 * The watch-list groups as one object, kept over a restart in the saved state: the group ids in
 * display order, each group's name and its stock codes in list order.
 */
public class CustomStockData implements Parcelable {
    public ArrayList<String> groupIds = new ArrayList<>();
    public HashMap<String, String> groupNameMap = new HashMap<>();
    public Bundle groupCodes = new Bundle();
    /** The lists' version on the quote server (its SYSGSN), null before one was saved. */
    public String gsn;
    /**
     * The groups' codes as the quote server keeps them: one entry per group in group order, each
     * its codes comma-joined and ended by "@"; null before they were saved.
     */
    public String gstks;
    /** The prefix of the user's preference keys ("<appCode>_<userId>"), "" without a user. */
    public String accountKey = "";
    public int groupCount;
    /** The codes of every group, in group and list order. */
    public ArrayList<String> stockItems = new ArrayList<>();
    /** The group ids, version and number of codes, for error reports. */
    public String listSummary = "";
    private String securitiesGroupString = "";

    public CustomStockData() {
    }

    protected CustomStockData(Parcel in) {
        in.readStringList(groupIds);
        Bundle names = in.readBundle(getClass().getClassLoader());
        for (String gid : names.keySet()) {
            groupNameMap.put(gid, names.getString(gid));
        }
        groupCodes = in.readBundle(getClass().getClassLoader());
    }

    /**
     * The default groups' names as a group string ("name1:<url-encoded name>@name2:...@"): the
     * names the login stored in LIST_NAME_<appCode>_<userId> ("1:A,2:B"), else customListCount
     * groups named "自選群組<i>".
     */
    public String getDefaultGroupNames(Context context) {
        StringBuilder names = new StringBuilder();
        String pairs = PrefUtil.getValue(context, "LIST_NAME_" + AppConfig.appCode + "_" + AppConfig.userId);
        if (!TextUtils.isEmpty(pairs)) {
            for (String pair : pairs.split(",")) {
                int colon = pair.indexOf(':');
                appendName(names, pair.substring(0, colon), pair.substring(colon + 1));
            }
        } else {
            for (int i = 1; i <= ListCountConfig.customListCount; i++) {
                appendName(names, String.valueOf(i), "自選群組" + i);
            }
        }
        return names.toString();
    }

    public String getDefaultGroups(Context context) {
        return getDefaultGroupNames(context);
    }

    /**
     * The group string of the custom groups (false) or of the securities lists (true): each
     * group's "name<group id>:<url-encoded name>@" in group order; "" without groups.
     */
    public String getGroupString(boolean securities) {
        if (securities) {
            return securitiesGroupString;
        }
        StringBuilder names = new StringBuilder();
        for (String gid : groupIds) {
            String name = groupNameMap.get(gid);
            appendName(names, gid, name == null ? gid : name);
        }
        return names.toString();
    }

    /**
     * Takes the names of a group string: "name<n>:<url-encoded name>" names group n, which is
     * added when missing. Other entries are left out.
     */
    public void setGroupString(String groups, boolean securities) {
        if (securities) {
            securitiesGroupString = groups;
            return;
        }
        if (groups == null) {
            return;
        }
        for (String entry : groups.split("@")) {
            int colon = entry.indexOf(':');
            if (entry.startsWith("name") && colon > 4) {
                String gid = entry.substring(4, colon);
                groupNameMap.put(gid, decode(entry.substring(colon + 1)));
                if (!groupIds.contains(gid)) {
                    groupIds.add(gid);
                }
            }
        }
    }

    /**
     * Keeps version gsn and the groups of gstks and writes them to the "CustomList" preferences.
     * In gstks, entries are split by "@": "name<n>:<url-encoded name>" names group n, and the
     * other entries are the groups' codes, comma-joined, in group order. A null gstks keeps the
     * groups and saves no codes text.
     */
    public void saveGroups(Context context, String gsn, String gstks) {
        this.gsn = gsn;
        if (gstks != null) {
            StringBuilder codes = new StringBuilder();
            int group = 0;
            for (String entry : gstks.split("@")) {
                if (entry.startsWith("name")) {
                    setGroupString(entry, false);
                    continue;
                }
                group++;
                String gid = String.valueOf(group);
                if (!groupIds.contains(gid)) {
                    groupIds.add(gid);
                }
                groupCodes.putStringArray(gid, entry.length() == 0 ? new String[0] : entry.split(","));
                codes.append(entry).append('@');
            }
            this.gstks = codes.toString();
        }
        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences("CustomList", Context.MODE_PRIVATE).edit();
        stockItems.clear();
        for (String gid : groupIds) {
            String name = groupNameMap.get(gid);
            if (name != null) {
                editor.putString("GroupName_" + gid, name);
            }
            String[] list = groupCodes.getStringArray(gid);
            editor.putString(gid, list == null ? "" : String.join(",", list));
            if (list != null) {
                for (String code : list) {
                    stockItems.add(code);
                }
            }
        }
        groupCount = Math.max(groupCount, groupIds.size());
        editor.putString("GroupIds", String.join(",", groupIds));
        editor.putString("GSN", this.gsn);
        editor.putString("GSTKS", this.gstks);
        editor.commit();
    }

    /** The codes of every group in the "CustomList" preferences, in group and list order. */
    public static ArrayList<String> loadStockItems(Context context) {
        ArrayList<String> items = new ArrayList<>();
        for (String gid : CustomListManager.getGroupIds(context, CustomListType.ALL)) {
            for (String code : CustomListUtils.getStockCodes(context, gid)) {
                items.add(code);
            }
        }
        return items;
    }

    private static void appendName(StringBuilder names, String gid, String name) {
        try {
            names.append("name").append(gid).append(':').append(URLEncoder.encode(name, "UTF-8")).append('@');
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String name) {
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(groupIds);
        Bundle names = new Bundle();
        for (String gid : groupNameMap.keySet()) {
            names.putString(gid, groupNameMap.get(gid));
        }
        dest.writeBundle(names);
        dest.writeBundle(groupCodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomStockData> CREATOR = new Creator<CustomStockData>() {
        @Override
        public CustomStockData createFromParcel(Parcel in) {
            return new CustomStockData(in);
        }

        @Override
        public CustomStockData[] newArray(int size) {
            return new CustomStockData[size];
        }
    };
}
