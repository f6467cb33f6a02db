package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

/**
 * Reads bid and account pairs from a CRLF-separated response. Row 0 is never read.
 */
public class BidAccountParser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data,
			String response) {

		if (response != null && response.length() > 0) {

			String[] mAccountRows = response.split("\r\n");
			// A row 1 starting with "3" holds the check code, and account rows then start at index
			// 2. Each account row needs three "|>" fields. For "x|>Aabc|>B123" the type is "x", the
			// bid "abc" and the account "123".
			if (mAccountRows.length >= 2 && mAccountRows[1].startsWith("3")) {
				data.serverCheckCode = mAccountRows[1].substring(1);
				ACCInfo.getInstance().ServerCHKCODE = data.serverCheckCode;
				
				data.bids = new String[mAccountRows.length - 2];
				data.accounts = new String[mAccountRows.length - 2];
				data.accountTypes = new String[mAccountRows.length - 2];
				for (int i = 0; i < mAccountRows.length-2; i++) {
					String[] keys = mAccountRows[i+2].split("[|]>");
					data.accountTypes[i] = keys[0];
					data.bids[i] = keys[1].substring(1);
					data.accounts[i] = keys[2].substring(1);
				}
			} else if(mAccountRows.length > 1) {
				data.bids = new String[mAccountRows.length - 1];
				data.accounts = new String[mAccountRows.length - 1];
				data.accountTypes = new String[mAccountRows.length - 1];
				for (int i = 0; i < mAccountRows.length-1; i++) {
					String[] keys = mAccountRows[i+1].split("[|]>");
					data.accountTypes[i] = keys[0];
					data.bids[i] = keys[1].substring(1);
					data.accounts[i] = keys[2].substring(1);
				}
			}
		}
		// Always true. A null or empty response leaves bids and accounts unset.
		return true;
	}
}
