package com.drateto.securities.tpparser.seldarex;

import android.content.Context;

import com.drateto.securities.tpparser.TPBaseParser;
import com.drateto.securities.tpparser.TPTelegramData;

import java.util.Arrays;

/**
 * A speed-order reply: row 0 "0<error code>|>1<message>", then one record per row, each field
 * led by its one-digit tag. The result goes to wTmsgParserItem.
 */
public abstract class SeldaRexRowParser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {
		SeldaRexParseResult result = newResult();
		String[] rows = response.split("\r\n");
		for (int i = 0; i < rows.length; i++) {
			// fields[n] is the value tagged n; a tag the row lacks reads as ""
			String[] fields = new String[10];
			Arrays.fill(fields, "");
			for (String field : rows[i].split("[|]>")) {
				if (field.length() > 0 && Character.isDigit(field.charAt(0)))
					fields[field.charAt(0) - '0'] = field.substring(1);
			}
			if (i == 0) {
				result.errorCode = fields[0];
				result.errorMessage = fields[1];
			} else {
				Object record = toRecord(fields);
				if (record != null)
					result.items.add(record);
			}
		}
		data.wTmsgParserItem = result;
		data.parse_funcID = data.funcID;
		return true;
	}

	protected SeldaRexParseResult newResult() {
		return new SeldaRexParseResult();
	}

	/** The record of a row's fields, or null for a row that is none. */
	protected abstract Object toRecord(String[] fields);
}
