/*
 * Builds a Hashtable of stock notices from a "|>"-separated response and stores it in data.tp,
 * with parse_funcID copied from funcID. Each single-character tag (0 to 4, 6 to 9, A, B) maps to a
 * named key with the tag removed. Tag "D" sets the server check code in data and ACCInfo instead.
 * Tag "E" is kept whole under "loanStyle", and its "@@" groups are scanned for loan text.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

import java.util.Hashtable;

public class StockMsgParser extends TPBaseParser {
	
	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {
		String results[] = response.split("[|]>");
		
		Hashtable<String, String> tp = new Hashtable<String, String>();
		
		for(int i=0;i<results.length;i++) {
			if(results[i].startsWith("0")) {
				tp.put("STKID", results[i].replaceFirst("0", ""));
			} else if(results[i].startsWith("1")) {
				tp.put("SIMPLE", results[i].replaceFirst("1", ""));
			} else if(results[i].startsWith("2")) {
				tp.put("HTML", results[i].replaceFirst("2", ""));
			} else if(results[i].startsWith("3")) {
				tp.put("FINANCE", results[i].replaceFirst("3", ""));
			} else if(results[i].startsWith("4")) {
				tp.put("BEARISH", results[i].replaceFirst("4", ""));
			} else if(results[i].startsWith("6")) {
				tp.put("ALERT", results[i].replaceFirst("6", ""));
			} else if(results[i].startsWith("7")) {
				tp.put("STOP_FINANCE", results[i].replaceFirst("7", ""));
			} else if(results[i].startsWith("8")) {
				tp.put("STOP_BEARISH", results[i].replaceFirst("8", ""));
			} else if(results[i].startsWith("9")) {
				tp.put("STOCK_MSG", results[i].replaceFirst("9", ""));
			} else if(results[i].startsWith("A")) {
				tp.put("FINANCING_MSG",results[i].replaceFirst("A",""));
			} else if(results[i].startsWith("B")) {
				tp.put("SECURITIESLOAN_MSG",results[i].replaceFirst("B",""));
			} else if(results[i].startsWith("D")) {
				data.serverCheckCode = results[i].replaceFirst("D", "");
				ACCInfo.getInstance().ServerCHKCODE = data.serverCheckCode;
			} else if(results[i].startsWith("E")){

				// A bare "E" field adds no loanStyle entry.
				if(results[i].length() > 1)
					tp.put("loanStyle", results[i]);

				StringBuffer loanStringBuffer = new StringBuffer();
				String msgGroups[] = results[i].split("@@");

				//第0個分組是E欄位開頭，略過
				for(int j=1; j< msgGroups.length; j++){
					// Group 0 is the "E" head; each later non-empty group counts only if it begins
					// with 'D', minus that letter, so "E@@Dab@@Xcd@@Def" gives loanString "abef".
					if(msgGroups[j].length() > 0){
						String message = "";
						if(msgGroups[j].length() > 1){
							message = msgGroups[j].substring(1, msgGroups[j].length());
						}

						//只取D開頭的訊息
						if(msgGroups[j].charAt(0) == 'D'){
							loanStringBuffer.append(message);
						}
					}
				}

				String loanString = loanStringBuffer.toString();
				// When no group matched, loanString is left out of the table rather than mapped to
				// an empty string.
				if(loanString.length() > 0){
					tp.put("loanString", loanString);
				}
			}
		}

		data.parse_funcID = data.funcID;
		data.tp = tp;
		return true;
	}
	
}
