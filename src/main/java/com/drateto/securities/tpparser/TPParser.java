package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.utility.TPParameters;

/**
 * Reads the text of one trade-server reply into a TPTelegramData. TPParserFactory picks the parser
 * by function id.
 */
public abstract class TPParser {

	protected abstract boolean parse(Context context, TPTelegramData data, String response);

	/**
	 * The reply already split into its "\r\n" rows, as kept in the cached login file. Parsers that
	 * build an account page fill accounts; the others read the rows as one reply.
	 */
	public boolean parse(Context context, TPTelegramData data, String[] rows,
			AccountsObject accounts, TPParameters parameters) {
		return parse(context, data, TextUtils.join("\r\n", rows));
	}
}
