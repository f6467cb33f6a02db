package com.drateto.securities.tpparser.seldarex;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of one flash-order reply (quotes, positions, profits or order results) and the
 * server's error code and text. An empty or "0" error code means success.
 */
public class SeldaRexParseResult {

	public String errorCode = "";
	public String errorMessage = "";
	public final List<Object> items = new ArrayList<Object>();

	public boolean isSuccess() {
		return TextUtils.isEmpty(errorCode) || errorCode.equals("0");
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int index) {
		return items.get(index);
	}
}
