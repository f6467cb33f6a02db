package com.drateto.securities.tpparser;

import android.content.Context;

public class W7015 extends TPBaseParser {

	/**
	 * The id and the prefix of the OTP the server sent.
	 */
	public static class OtpItem {
		public String otpGUID;
		public String otpPrefix;
	}

	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {

		// One row "0<error code>|>1<OTP id>|>2<OTP prefix>"; error code 0 = sent.
		String code = "";
		OtpItem item = new OtpItem();
		for (String field : response.split("[|]>")) {
			if (field.startsWith("0"))
				code = field.substring(1);
			else if (field.startsWith("1"))
				item.otpGUID = field.substring(1);
			else if (field.startsWith("2"))
				item.otpPrefix = field.substring(1);
		}
		if (code.equals("0"))
			data.tp = item;
		data.parse_funcID = data.funcID;
		return true;
	}
}
