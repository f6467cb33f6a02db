package com.drateto.variable.object.trade;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The market a speed order trades in, with the market code its items carry.
 */
public enum SeldaRexMarket implements Parcelable {
    STOCK("01"),
    TW_FUTURES("03"),
    TW_OPTIONS("04"),
    OVERSEAS_FUTURES("E");

    public final String code;

    SeldaRexMarket(String code) {
        this.code = code;
    }

    /** The market of the code; null when no market has it. */
    public static SeldaRexMarket fromCode(String code) {
        for (SeldaRexMarket market : values()) {
            if (market.code.equals(code)) {
                return market;
            }
        }
        return null;
    }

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
