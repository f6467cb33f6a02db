package com.drateto.securities.tpparser;

import android.content.Context;

public class W7008Parser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {
		return true;
	}
}
