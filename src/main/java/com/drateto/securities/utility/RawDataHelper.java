package com.drateto.securities.utility;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.object.RawData;

import java.util.HashMap;

/**
 * The sign-source templates by folder name ("#RAWFD", ...), carried across activities as a
 * Parcelable.
 */
public class RawDataHelper implements Parcelable {

	private static RawDataHelper instance;

	private final HashMap<String, RawData> templates;

	private RawDataHelper() {
		templates = new HashMap<String, RawData>();
	}

	public static synchronized RawDataHelper getInstance() {
		if (instance == null) {
			instance = new RawDataHelper();
		}
		return instance;
	}

	public boolean contains(String name) {
		return templates.containsKey(name);
	}

	public RawData get(String name) {
		return templates.get(name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(templates);
	}

	@SuppressWarnings("unchecked")
	private RawDataHelper(Parcel in) {
		templates = (HashMap<String, RawData>) in.readSerializable();
	}

	public static final Creator<RawDataHelper> CREATOR = new Creator<RawDataHelper>() {
		@Override
		public RawDataHelper createFromParcel(Parcel in) {
			return new RawDataHelper(in);
		}

		@Override
		public RawDataHelper[] newArray(int size) {
			return new RawDataHelper[size];
		}
	};
}
