/*
 * Copies the request's funcID into parse_funcID and ignores the response body, always reporting
 * success.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

public class FuncIdParser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data,
			String response) {

		//W9902需要解析出funcId
		data.parse_funcID = data.funcID;
		
		return true;
	}

}
