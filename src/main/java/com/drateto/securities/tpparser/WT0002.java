package com.drateto.securities.tpparser;

import android.content.Context;

public class WT0002 extends TPBaseParser {

	public static class Contract {
		public enum TYPE {
			BID,
			ASK
		}
	}

	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {
		return true;
	}
}
