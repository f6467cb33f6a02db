package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可放入 Bundle 的字串陣列
 */
public class ParcelStringArray implements Parcelable {

    private String[] array = new String[0];

    public ParcelStringArray() {
    }

    protected ParcelStringArray(Parcel in) {
        array = in.createStringArray();
    }

    public void setArray(String[] array) {
        this.array = array;
    }

    public String[] toArray() {
        return array;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(array);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelStringArray> CREATOR = new Creator<ParcelStringArray>() {
        @Override
        public ParcelStringArray createFromParcel(Parcel in) {
            return new ParcelStringArray(in);
        }

        @Override
        public ParcelStringArray[] newArray(int size) {
            return new ParcelStringArray[size];
        }
    };
}
