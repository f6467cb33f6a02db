/*
 * Splits the response on "|>" and handles each field by its leading tag. A "0" field sets
 * loginGSTKS with the tag and every leading "@" removed, so "0@@abc" gives "abc". A "1" field sets
 * the server check code, mirrored into ACCInfo. A repeated tag keeps its last value.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.securities.object.ACCInfo;

public class LoginKeyParser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data,
			String response) {

		String results[] = response.split("[|]>");
		
		for(int i=0;i<results.length;i++) {
			if(results[i].startsWith("0")) {
				data.loginGSTKS = results[i].replaceFirst("0", "");
				// 去掉開頭所有的@
				if(!TextUtils.isEmpty(data.loginGSTKS)) {
					while(data.loginGSTKS.startsWith("@")) {
						data.loginGSTKS = data.loginGSTKS.substring(1);
					}
				}
			}
			else if(results[i].startsWith("1")) {
				data.serverCheckCode = results[i].replaceFirst("1", "");
				ACCInfo.getInstance().ServerCHKCODE = data.serverCheckCode;
			}
		}
		
		return true;
	}
}
