/*
 * Reads a "|>"-separated warning into a Hashtable in data.tp, with tag "0" as TITLE and "1" as
 * MESSAGE, each without its tag. Tag "2" sets the server check code in data and ACCInfo, and
 * parse_funcID is copied from funcID.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

import java.util.Hashtable;

public class WarnFParser extends TPBaseParser {
	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {
		String results[] = response.split("[|]>");
		
		Hashtable<String, String> tp = new Hashtable<String, String>();
		
		for(int i=0;i<results.length;i++) {
			if(results[i].startsWith("0")) {
				tp.put("TITLE", results[i].replaceFirst("0", ""));
			} else if(results[i].startsWith("1")) {
				tp.put("MESSAGE", results[i].replaceFirst("1", ""));
			} else if(results[i].startsWith("2")) {
				data.serverCheckCode = results[i].replaceFirst("2", "");
				ACCInfo.getInstance().ServerCHKCODE = data.serverCheckCode;
			}
		}
		data.tp = tp;
		data.parse_funcID = data.funcID;

		return true;
	}

}
