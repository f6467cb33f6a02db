package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One button of an account page, as the item text the reply's BTN or RBTN row gives for it.
 */
public class WebButton implements Serializable, Parcelable {

    private final String item;

    public WebButton(String item) {
        this.item = item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item);
    }

    public static final Creator<WebButton> CREATOR = new Creator<WebButton>() {
        @Override
        public WebButton createFromParcel(Parcel in) {
            return new WebButton(in.readString());
        }

        @Override
        public WebButton[] newArray(int size) {
            return new WebButton[size];
        }
    };
}
