/*
 * Holds one stock's candlestick series as parallel lists indexed by position, with range, extreme
 * and display fields, and passes it between components as a Parcelable. merge folds another chunk
 * into the series by key, updating matching entries and appending newer ones, then widens the
 * extreme values. writeToParcel and the Parcel constructor keep the same field order, with a -1
 * size standing for each null list. The no-argument constructor creates no lists, so a caller
 * assigns them before merge.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * K线数据
 */
public class NCData implements Parcelable {

    public int fromDate;
    public int toDate;

    public int interval;

    public int precision;

    public ArrayList<String> tags;

    public String category;

    public String remark;

    /**
     * 最大值
     */
    public double maxValue;

    /**
     * 最大值时间
     */
    public String maxDate;

    /**
     * 最大值时间在keys里面的index
     */
    public int maxIndex;

    /**
     * 最小值
     */
    public double minValue;

    /**
     * 最小值时间
     */
    public String minDate;

    /**
     * 最小值时间在keys里面的index
     */
    public int minIndex;

    public float maxRatio;

    public String maxRatioDate;

    public boolean hasVolume = false;

    public boolean reversed = false;

    public int offset = 0;

    public boolean valid = false;

    /**
     * keys, opens, highs, lows, closes, labels, volumes and times share indexes, one entry per
     * candle; merge relies on keys ascending without duplicates, since it appends only keys above
     * the last one.
     */
    public ArrayList<Integer> keys;
    public ArrayList<Double> opens;
    public ArrayList<Double> highs;
    public ArrayList<Double> lows;
    public ArrayList<Double> closes;
    public ArrayList<String> labels;
    public ArrayList<Float> volumes;

    public ArrayList<String> times;
    public ArrayList<Integer> flags;
    public int count;
    /**
     * openInterests and extraLabels are kept in step with the other lists only when stockCode ends
     * in .OD.
     */
    public ArrayList<Double> openInterests;
    public ArrayList<String> extraLabels;
    public String stockCode;
    public String stockName;
    public double highestValue;
    public String highestLabel;
    public double lowestValue;
    public String lowestLabel;

    /**
     * Starts maxValue and minValue at values merge reads as unset, and both indexes at -1.
     * Double.MIN_VALUE is the smallest positive double, not the most negative one.
     */
    public NCData() {
        this.maxValue = Double.MAX_VALUE;
        this.minValue = Double.MIN_VALUE;
        this.maxIndex = -1;
        this.minIndex = -1;
    }

    /**
     * 合并另一份数据：以keys为唯一键，已存在则更新，比最后一个key更新的则追加
     */
    public void merge(NCData k) {

        // Both objects need non-null lists for every field used and a non-null stockCode; each
        // incoming key is matched with indexOf, a linear search.
        int length = k.keys.size();
        // An empty series simply takes all of k's entries in k's order, without checking that they
        // are sorted.
        if (this.keys.size() == 0) {
            this.keys.addAll(k.keys);
            this.opens.addAll(k.opens);
            this.highs.addAll(k.highs);
            this.lows.addAll(k.lows);
            this.closes.addAll(k.closes);
            this.labels.addAll(k.labels);
            this.volumes.addAll(k.volumes);
            this.times.addAll(k.times);
            if (this.stockCode.endsWith(".OD")) {
                this.openInterests.addAll(k.openInterests);
                this.extraLabels.addAll(k.extraLabels);
            }
        } else {
            // Example: keys [1, 2, 5] merged with k keys [2, 3, 6] updates the entry for 2, drops
            // 3 because it is neither present nor past the last key 5, and appends 6, giving [1,
            // 2, 5, 6].
            for (int i = 0; i < length; i++) {
                int key = k.keys.get(i);
                // 存在这个key的元素时更新
                int index = this.keys.indexOf(key);
                if (index != -1) {
                    this.opens.set(index, k.opens.get(i));
                    this.highs.set(index, k.highs.get(i));
                    this.lows.set(index, k.lows.get(i));
                    this.closes.set(index, k.closes.get(i));
                    this.labels.set(index, k.labels.get(i));
                    this.volumes.set(index, k.volumes.get(i));
                    this.times.set(index, k.times.get(i));
                    if (this.stockCode.endsWith(".OD")) {
                        this.openInterests.set(index, k.openInterests.get(i));
                        this.extraLabels.set(index, k.extraLabels.get(i));
                    }
                } else {
                    // 否则在比最后一个key更新时添加数据
                    if (key > this.keys.get(this.keys.size() - 1)) {
                        this.keys.add(k.keys.get(i));
                        this.opens.add(k.opens.get(i));
                        this.highs.add(k.highs.get(i));
                        this.lows.add(k.lows.get(i));
                        this.closes.add(k.closes.get(i));
                        this.labels.add(k.labels.get(i));
                        this.volumes.add(k.volumes.get(i));
                        this.times.add(k.times.get(i));
                        if (this.stockCode.endsWith(".OD")) {
                            this.openInterests.add(k.openInterests.get(i));
                            this.extraLabels.add(k.extraLabels.get(i));
                        }
                    }
                }
            }
        }

        // Reads as (k.maxValue != Double.MAX_VALUE && k.maxValue > maxValue) || maxValue ==
        // Double.MAX_VALUE. maxIndex and maxDate are copied from k as they are.
        if (k.maxValue != Double.MAX_VALUE && k.maxValue > this.maxValue || this.maxValue == Double.MAX_VALUE) {
            this.maxValue = k.maxValue;
            this.maxIndex = k.maxIndex;
            this.maxDate = k.maxDate;
        }
        // Mirrors the max rule with Double.MIN_VALUE as unset: a k.minValue of 8 replaces 10, and
        // an unset this.minValue takes whatever k holds.
        if (k.minValue != Double.MIN_VALUE && k.minValue < this.minValue || this.minValue == Double.MIN_VALUE) {
            this.minValue = k.minValue;
            this.minIndex = k.minIndex;
            this.minDate = k.minDate;
        }
        // Strictly greater, so on a tie the existing maxRatioDate stays.
        if (k.maxRatio > this.maxRatio) {
            this.maxRatio = k.maxRatio;
            this.maxRatioDate = k.maxRatioDate;
        }

        // Only .OD series merge the highest and lowest pair; a null lowestLabel counts as unset,
        // so k's lowest is taken even if it is larger.
        if (this.stockCode.endsWith(".OD")) {
            if (k.highestValue > this.highestValue) {
                this.highestValue = k.highestValue;
                this.highestLabel = k.highestLabel;
            }
            if (k.lowestValue < this.lowestValue || this.lowestLabel == null) {
                this.lowestValue = k.lowestValue;
                this.lowestLabel = k.lowestLabel;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field goes out in a fixed order that the Parcel constructor reads back exactly;
     * adding, removing or moving one write without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stockCode);
        dest.writeString(this.stockName);
        dest.writeInt(this.fromDate);
        dest.writeInt(this.toDate);
        dest.writeInt(this.interval);
        dest.writeInt(this.precision);
        // Each list is preceded by its size, or -1 for null; the reader only tests that prefix for
        // -1 and gets the real length from the list data that follows.
        if (this.tags == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.tags.size());
            dest.writeStringList(this.tags);
        }
        dest.writeString(this.category);
        dest.writeString(this.remark);
        dest.writeDouble(this.maxValue);
        dest.writeString(this.maxDate);
        dest.writeDouble(this.minValue);
        dest.writeString(this.minDate);
        dest.writeFloat(this.maxRatio);
        dest.writeString(this.maxRatioDate);
        // Booleans travel as single bytes, 1 for true; the reader maps any nonzero byte back to
        // true.
        dest.writeByte((byte) (this.hasVolume ? 1 : 0));
        dest.writeByte((byte) (this.reversed ? 1 : 0));
        dest.writeInt(this.offset);
        dest.writeByte((byte) (this.valid ? 1 : 0));
        if (this.keys == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.keys.size());
            dest.writeList(this.keys);
        }
        if (this.opens == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.opens.size());
            dest.writeList(this.opens);
        }
        if (this.highs == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.highs.size());
            dest.writeList(this.highs);
        }
        if (this.lows == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.lows.size());
            dest.writeList(this.lows);
        }
        if (this.closes == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.closes.size());
            dest.writeList(this.closes);
        }
        if (this.labels == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.labels.size());
            dest.writeStringList(this.labels);
        }
        if (volumes == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(volumes.size());
            dest.writeList(volumes);
        }
        if (times == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(times.size());
            dest.writeStringList(times);
        }
        // The extreme indexes go here, after times, rather than beside maxValue and minValue, and
        // the reader takes them from the same spot.
        dest.writeInt(this.maxIndex);
        dest.writeInt(this.minIndex);
        if (this.flags == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.flags.size());
            dest.writeList(this.flags);
        }
        dest.writeInt(this.count);
        if (this.openInterests == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.openInterests.size());
            dest.writeList(this.openInterests);
        }
        if (this.extraLabels == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.extraLabels.size());
            dest.writeStringList(this.extraLabels);
        }
        dest.writeDouble(this.highestValue);
        dest.writeString(this.highestLabel);
        dest.writeDouble(this.lowestValue);
        dest.writeString(this.lowestLabel);
    }

    /**
     * Parcelable needs this public static CREATOR so Android can rebuild NCData from a Parcel or
     * allocate arrays of it.
     */
    public static final Parcelable.Creator<NCData> CREATOR = new Parcelable.Creator<NCData>() {
        @Override
        public NCData createFromParcel(Parcel source) {
            return new NCData(source);
        }

        @Override
        public NCData[] newArray(int size) {
            return new NCData[size];
        }
    };

    /**
     * Reads fields in writeToParcel's order; every default set first is overwritten by the reads
     * below, and a list whose size prefix was -1 stays null.
     */
    public NCData(Parcel in) {
        this.maxValue = Double.MAX_VALUE;
        this.minValue = Double.MIN_VALUE;
        this.hasVolume = false;
        this.reversed = false;
        this.offset = 0;
        this.valid = false;
        this.maxIndex = -1;
        this.minIndex = -1;
        this.stockCode = in.readString();
        this.stockName = in.readString();
        this.fromDate = in.readInt();
        this.toDate = in.readInt();
        this.interval = in.readInt();
        this.precision = in.readInt();
        if (in.readInt() != -1) {
            this.tags = new ArrayList<String>();
            in.readStringList(this.tags);
        }
        this.category = in.readString();
        this.remark = in.readString();
        this.maxValue = in.readDouble();
        this.maxDate = in.readString();
        this.minValue = in.readDouble();
        this.minDate = in.readString();
        this.maxRatio = in.readFloat();
        this.maxRatioDate = in.readString();
        this.hasVolume = in.readByte() == 0 ? false : true;
        this.reversed = in.readByte() == 0 ? false : true;
        this.offset = in.readInt();
        this.valid = in.readByte() == 0 ? false : true;
        if (in.readInt() != -1) {
            this.keys = new ArrayList<Integer>();
            in.readList(this.keys, Integer.class.getClassLoader());
        }
        if (in.readInt() != -1) {
            this.opens = new ArrayList<Double>();
            in.readList(this.opens, Float.class.getClassLoader());
        }
        if (in.readInt() != -1) {
            this.highs = new ArrayList<Double>();
            in.readList(this.highs, Float.class.getClassLoader());
        }
        if (in.readInt() != -1) {
            this.lows = new ArrayList<Double>();
            in.readList(this.lows, Float.class.getClassLoader());
        }
        if (in.readInt() != -1) {
            this.closes = new ArrayList<Double>();
            in.readList(this.closes, Float.class.getClassLoader());
        }
        if (in.readInt() != -1) {
            this.labels = new ArrayList<String>();
            in.readStringList(this.labels);
        }
        if (in.readInt() != -1) {
            this.volumes = new ArrayList<Float>();
            in.readList(this.volumes, Long.class.getClassLoader());
        }
        if (in.readInt() != -1) {
            this.times = new ArrayList<String>();
            in.readStringList(this.times);
        }
        this.maxIndex = in.readInt();
        this.minIndex = in.readInt();
        if (in.readInt() != -1) {
            this.flags = new ArrayList<Integer>();
            in.readList(this.flags, Integer.class.getClassLoader());
        }
        this.count = in.readInt();
        if (in.readInt() != -1) {
            this.openInterests = new ArrayList<Double>();
            in.readList(openInterests, Float.class.getClassLoader());
        }
        if (in.readInt() != -1) {
            this.extraLabels = new ArrayList<String>();
            in.readStringList(extraLabels);
        }
        this.highestValue = in.readDouble();
        this.highestLabel = in.readString();
        this.lowestValue = in.readDouble();
        this.lowestLabel = in.readString();
    }

}
