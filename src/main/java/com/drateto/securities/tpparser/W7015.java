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
		return true;
	}
}
