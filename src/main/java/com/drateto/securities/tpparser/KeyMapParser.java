/*
 * Reads a CRLF-separated response and, when row 0 is "CODE=0" in any case, stores a two-entry
 * HashMap in data.tp with keys "key" and "ca_mp" taken from row 1. If row 2 starts with "2", its
 * trimmed remainder becomes the server check code, also copied into the shared ACCInfo singleton.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

import java.util.HashMap;

public class KeyMapParser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data,
			String response) {

		if (response != null && response.length() > 0) {

			String[] rows = response.split("\r\n");
			// The check-code row is only looked for at index 2; with fewer rows or another prefix,
			// the map can still be built from row 1 but the check code is left untouched.
			if (rows.length > 2 && rows[2].startsWith("2")) {
				data.serverCheckCode = rows[2].substring(1).trim();
				ACCInfo.getInstance().ServerCHKCODE = data.serverCheckCode;
				if(rows[0].equalsIgnoreCase("CODE=0")) {

					String[] keys = rows[1].split("[|]>");
					if(keys.length > 1) {
						HashMap<String, String> ht = new HashMap<String, String>();
						// Field 0 is skipped and fields 1 and 2 each lose their one-character tag,
						// so "x|>Kab|>Mcd" gives key "ab" and ca_mp "cd".
						ht.put("key", keys[1].substring(1));
						ht.put("ca_mp", keys[2].substring(1));
						data.tp = ht;
					}
				}
			} else if(rows[0].equalsIgnoreCase("CODE=0")) {

				String[] keys = rows[1].split("[|]>");
				if(keys.length > 1) {
					HashMap<String, String> ht = new HashMap<String, String>();
					ht.put("key", keys[1].substring(1));
					ht.put("ca_mp", keys[2].substring(1));
					data.tp = ht;
				}
			}
		}
		return true;
	}

}
