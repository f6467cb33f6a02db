package com.drateto.securities.tpparser;

import android.content.Context;

public class ChCaRegParser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {
		return true;
	}
}
