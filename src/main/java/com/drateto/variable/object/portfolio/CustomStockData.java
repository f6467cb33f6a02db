package com.drateto.variable.object.portfolio;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The watch-list groups as one object, kept over a restart in the saved state: the group ids in
 * display order, each group's name and its stock codes in list order.
 */
public class CustomStockData implements Parcelable {
    public ArrayList<String> groupIds = new ArrayList<>();
    public HashMap<String, String> groupNameMap = new HashMap<>();
    public Bundle groupCodes = new Bundle();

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
