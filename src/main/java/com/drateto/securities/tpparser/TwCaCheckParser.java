/*
 * Copies the tagged "|>" fields of a certificate-check response into data. Tags 0 to 3 and 5 fill
 * CACODE, CAMSG, CANO, CADATA and SHOWMSG with the tag removed. Tag 4 fills KEYSIZE and also sets
 * the CA key size in ACCInfo. parse_funcID is then set from funcID.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

public class TwCaCheckParser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data,
			String response) {

		String results[] = response.split("[|]>");
		
		for(int i=0;i<results.length;i++) {
			if(results[i].startsWith("0"))
				data.CACODE = results[i].replaceFirst("0", "");
			else if(results[i].startsWith("1"))
				data.CAMSG = results[i].replaceFirst("1", "");
			else if(results[i].startsWith("2"))
				data.CANO = results[i].replaceFirst("2", "");
			else if(results[i].startsWith("3"))
				data.CADATA = results[i].replaceFirst("3", "");
			else if(results[i].startsWith("4")) {
				data.KEYSIZE = results[i].replaceFirst("4", "");
				// An empty key-size field falls back to 1024, so "4" alone sets 1024 while "42048"
				// sets 2048.
				if(data.KEYSIZE==null || data.KEYSIZE.equals(""))
					ACCInfo.getInstance().setCaKeySize(1024);
				else
					ACCInfo.getInstance().setCaKeySize(Integer.parseInt(data.KEYSIZE));
			}
			else if(results[i].startsWith("5"))
				data.SHOWMSG = results[i].replaceFirst("5", "");
		}
		
		data.parse_funcID = data.funcID;
		
		return true;
	}

}
