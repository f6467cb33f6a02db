/*
 * Splits the response on "|>" and skips empty fields. A field tagged "0" sets the server check
 * code, mirrored into ACCInfo, and one tagged "1" stores its remainder as a String in data.tp.
 * Returns true even for null or empty input, leaving data unchanged.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.securities.object.ACCInfo;

public class ServerKeyParser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {

        if (response != null && response.length() > 0) {
			String[] row = response.split("(\\|>)");
			if(row != null){
				for(String items : row){
					if(!TextUtils.isEmpty(items)){
						if(items.startsWith("0")){
							data.serverCheckCode = items.substring(1);
							ACCInfo.getInstance().ServerCHKCODE = data.serverCheckCode;
						}else if (items.startsWith("1")){
							data.tp = items.substring(1);
						}
					}
				}
			}
        }
		return true;
	}

}
