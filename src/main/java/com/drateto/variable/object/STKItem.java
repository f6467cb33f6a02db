package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Borrowed minimal version (code, name only); the owner's full class replaces it.
 */
public class STKItem implements Parcelable {

    public String code;
    public String name;

    public STKItem() {
    }

    protected STKItem(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<STKItem> CREATOR = new Creator<STKItem>() {
        @Override
        public STKItem createFromParcel(Parcel in) {
            return new STKItem(in);
        }

        @Override
        public STKItem[] newArray(int size) {
            return new STKItem[size];
        }
    };
}
