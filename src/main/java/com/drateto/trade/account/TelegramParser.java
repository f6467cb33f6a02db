package com.drateto.trade.account;

import android.content.Context;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.tpparser.TPParser;
import com.drateto.securities.tpparser.TPParserFactory;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.securities.utility.TPParameters;

import java.nio.charset.StandardCharsets;

import trade.TelegramResponse;

/**
 * Turns a trade-server reply into a TPTelegramData: the envelope first, then the body text
 * through the parser TPParserFactory picks for the function id.
 */
public class TelegramParser {

    public static TPTelegramData parse(Context context, TelegramResponse response) {
        TPTelegramData data = parseHeader(context, response);
        TPParser parser = TPParserFactory.createParser(data.funcID == null ? "" : data.funcID);
        if (parser != null) {
            String body = response.payload == null ? "" : new String(response.payload, StandardCharsets.UTF_8);
            parser.parse(context, data, body.split("\r\n"), new AccountsObject(), TPParameters.getInstance());
        }
        return data;
    }

    /**
     * The envelope only: function id, status codes and error text.
     */
    public static TPTelegramData parseHeader(Context context, TelegramResponse response) {
        TPTelegramData data = new TPTelegramData();
        data.funcID = response.functionId;
        data.peterCode = response.peterCode;
        data.gatewayCode = response.gatewayCode;
        data.message = response.errorMessage;
        return data;
    }
}
