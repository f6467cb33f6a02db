package com.drateto.securities.tpparser;

import android.content.Context;

public class W7017 extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {

		// One row "0<error code>|>1<message>"; error code 0 = the OTP code is right.
		for (String field : response.split("[|]>")) {
			if (field.startsWith("0"))
				data.isOtpVerificationSuccess = field.substring(1).equals("0");
			else if (field.startsWith("1"))
				data.message = field.substring(1);
		}
		data.parse_funcID = data.funcID;
		return true;
	}
}
