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

		// Row 0 "0<error code>|>1<broker id>" (error code 0 = found), then one row per contact set:
		// "0<Y = enabled>|>1<mobile phone>|>2<email>". An empty value means no data.
		OtpMediaResult result = new OtpMediaResult();
		String[] rows = response.split("\r\n");
		for (int i = 0; i < rows.length; i++) {
			OtpMediaInfo info = new OtpMediaInfo();
			for (String field : rows[i].split("[|]>")) {
				if (field.length() == 0)
					continue;
				char tag = field.charAt(0);
				String value = field.substring(1);
				if (i == 0) {
					if (tag == '0' && !value.equals("0"))
						result.errorCode = value;
					else if (tag == '1')
						result.brokerId = value;
				} else if (tag == '0') {
					info.enabled = value.equals("Y");
				} else if (tag == '1' || tag == '2') {
					MediaUri uri = new MediaUri();
					uri.type = tag == '1' ? MediaType.phone : MediaType.email;
					uri.uri = value;
					info.mediaList.add(uri);
				}
			}
			if (i > 0)
				result.mediaInfoList.add(info);
		}
		data.tp = result;
		data.parse_funcID = data.funcID;
		return true;
	}
}
