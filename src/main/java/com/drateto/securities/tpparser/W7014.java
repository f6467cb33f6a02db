package com.drateto.securities.tpparser;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class W7014 extends TPBaseParser {

	public enum MediaType {
		phone,
		email
	}

	/**
	 * One phone number or mail address an OTP can be sent to.
	 */
	public static class MediaUri {
		public MediaType type;
		public String uri = "";

		public boolean isPhone() {
			return type == MediaType.phone;
		}
	}

	public static class OtpMediaInfo {
		public boolean enabled;
		public List<MediaUri> mediaList = new ArrayList<MediaUri>();

		public boolean isEnabled() {
			return enabled;
		}
	}

	public static class OtpMediaResult {
		public String errorCode = "";
		public String brokerId;
		public ArrayList<OtpMediaInfo> mediaInfoList = new ArrayList<OtpMediaInfo>();

		public boolean hasError() {
			return errorCode.length() > 0;
		}
	}

	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {
		return true;
	}
}
