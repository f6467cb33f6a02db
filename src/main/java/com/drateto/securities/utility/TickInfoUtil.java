package com.drateto.securities.utility;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.TickType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The tick tables of the items, one list of price bands per key. A table is given as
 * "min,max,tick" triples joined by commas. Lookups take the item code first (when it has one), then
 * its market.
 */
public class TickInfoUtil implements Parcelable {

    private static TickInfoUtil instance;

    private Hashtable<String, List<TickInfo>> tables = new Hashtable<>();

    public static synchronized TickInfoUtil getInstance() {
        if (instance == null) {
            instance = new TickInfoUtil();
        }
        return instance;
    }

    public static void load() {
        getInstance();
    }

    public static void restore(Parcelable saved) {
        if (saved instanceof TickInfoUtil) {
            instance = (TickInfoUtil) saved;
        }
    }

    private TickInfoUtil() {
    }

    public void setTickTable(String code, String table, TickType type) {
        String[] fields = table.split(",");
        List<TickInfo> bands = new ArrayList<>();
        for (int i = 0; i + 2 < fields.length; i += 3) {
            bands.add(new TickInfo(fields[i].trim(), fields[i + 1].trim(), fields[i + 2].trim()));
        }
        tables.put(code, bands);
    }

    public void clear(String code, TickType type) {
        tables.remove(code);
    }

    public TickInfo getTickInfo(String market, String code, String price) {
        for (TickInfo info : bands(market, code)) {
            if (info.contains(price)) {
                return info;
            }
        }
        return null;
    }

    public TickInfo getMaxTickInfo(String market, String code) {
        List<TickInfo> bands = bands(market, code);
        return bands.isEmpty() ? null : bands.get(bands.size() - 1);
    }

    public TickInfo getMinTickInfo(String market, String code) {
        List<TickInfo> bands = bands(market, code);
        return bands.isEmpty() ? null : bands.get(0);
    }

    /**
     * The band just below the given one, or null when it is the lowest.
     */
    public TickInfo getFallbackTickInfo(String market, String code, TickInfo info) {
        List<TickInfo> bands = bands(market, code);
        int index = bands.indexOf(info);
        return index > 0 ? bands.get(index - 1) : null;
    }

    private List<TickInfo> bands(String market, String code) {
        List<TickInfo> bands = code == null ? null : tables.get(code);
        if (bands == null) {
            bands = tables.get(market);
        }
        return bands != null ? bands : new ArrayList<TickInfo>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(tables);
    }

    @SuppressWarnings("unchecked")
    private TickInfoUtil(Parcel in) {
        tables = (Hashtable<String, List<TickInfo>>) in.readSerializable();
    }

    public static final Creator<TickInfoUtil> CREATOR = new Creator<TickInfoUtil>() {
        @Override
        public TickInfoUtil createFromParcel(Parcel in) {
            return new TickInfoUtil(in);
        }

        @Override
        public TickInfoUtil[] newArray(int size) {
            return new TickInfoUtil[size];
        }
    };
}
