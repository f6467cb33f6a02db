package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Process-wide login properties. Saved with the activity state as a Parcelable.
 */
public class Properties implements Parcelable {

    private static Properties instance;

    public boolean smFlag;
    public boolean enableLogging;
    public boolean enableCache;

    /** Masks the longer stretch (ID_HIDE_LENGTH default "6,9") of a shown id. */
    public boolean longIdMask;
    public boolean directLogin;

    /** Milliseconds between the speed order's order-report queries; nothing sets it, so it starts at five seconds. */
    public int timeout = 5000;
    /** Shows the speed order's reply details in its alerts. */
    public boolean debugAlert;

    public boolean debugMode;
    public String url;
    public String title;

    public static synchronized Properties getInstance() {
        if (instance == null) {
            instance = new Properties();
        }
        return instance;
    }

    public static synchronized void setInstance(Properties properties) {
        if (properties != null) {
            instance = properties;
        }
    }

    public Properties() {
    }

    protected Properties(Parcel in) {
        smFlag = in.readByte() != 0;
        enableLogging = in.readByte() != 0;
        enableCache = in.readByte() != 0;
        longIdMask = in.readByte() != 0;
        directLogin = in.readByte() != 0;
        timeout = in.readInt();
        debugAlert = in.readByte() != 0;
        debugMode = in.readByte() != 0;
        url = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (smFlag ? 1 : 0));
        dest.writeByte((byte) (enableLogging ? 1 : 0));
        dest.writeByte((byte) (enableCache ? 1 : 0));
        dest.writeByte((byte) (longIdMask ? 1 : 0));
        dest.writeByte((byte) (directLogin ? 1 : 0));
        dest.writeInt(timeout);
        dest.writeByte((byte) (debugAlert ? 1 : 0));
        dest.writeByte((byte) (debugMode ? 1 : 0));
        dest.writeString(url);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Properties> CREATOR = new Creator<Properties>() {
        @Override
        public Properties createFromParcel(Parcel in) {
            return new Properties(in);
        }

        @Override
        public Properties[] newArray(int size) {
            return new Properties[size];
        }
    };
}
