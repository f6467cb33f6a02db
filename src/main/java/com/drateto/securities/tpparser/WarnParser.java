/*
 * Reads a "|>"-separated stock warning into a Hashtable in data.tp: tag "0" gives STKID, "1" gives
 * TITLE and "2" gives MESSAGE, each without its tag. Tag "3" sets the server check code in data
 * and ACCInfo, and parse_funcID is copied from funcID.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

import java.util.Hashtable;

public class WarnParser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data,
			String response) {

		String results[] = response.split("[|]>");
		
		Hashtable<String, String> tp = new Hashtable<String, String>();
		
		// Fields with any other tag, or empty ones, are skipped, and a repeated tag keeps its last
		// value.
		for(int i=0;i<results.length;i++) {
			if(results[i].startsWith("0")) {
				tp.put("STKID", results[i].replaceFirst("0", ""));
			} else if(results[i].startsWith("1")) {
				tp.put("TITLE", results[i].replaceFirst("1", ""));
			} else if(results[i].startsWith("2")) {
				tp.put("MESSAGE", results[i].replaceFirst("2", ""));
			} else if(results[i].startsWith("3")) {
				data.serverCheckCode = results[i].replaceFirst("3", "");
				ACCInfo.getInstance().ServerCHKCODE = data.serverCheckCode;
			}
		}
		data.tp = tp;
		
		data.parse_funcID = data.funcID;

		return true;
	}

}
