package com.drateto.variable.object.trade;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Borrowed minimal version (startb): the markets of the speed-order screens, handed on in a Bundle.
 */
public enum SeldaRexMarket implements Parcelable {
    STOCK,
    TW_FUTURES,
    TW_OPTIONS,
    OVERSEAS_FUTURES;

    public static final Creator<SeldaRexMarket> CREATOR = new Creator<SeldaRexMarket>() {
        @Override
        public SeldaRexMarket createFromParcel(Parcel in) {
            return SeldaRexMarket.valueOf(in.readString());
        }

        @Override
        public SeldaRexMarket[] newArray(int size) {
            return new SeldaRexMarket[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
