package com.drateto.trade.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.tpparser.TPTelegramData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import trade.TelegramResponse;

@RunWith(RobolectricTestRunner.class)
public class TelegramParserTest {

    private static TelegramResponse reply(String funcId, String body) {
        return new TelegramResponse(1, "p", funcId, 0, 0, body);
    }

    @Test
    public void replyGoesThroughTheParserOfItsFunctionId() {
        TPTelegramData data = TelegramParser.parse(RuntimeEnvironment.getApplication(),
                reply("W9901", "CODE=0\r\nx|>A9A00|>B1234567"));
        assertArrayEquals(new String[]{"1234567"}, data.accounts);

        AccountsObject page = (AccountsObject) TelegramParser.parse(RuntimeEnvironment.getApplication(),
                reply("W1111", "HTML=<p>帳務</p>\r\nCSS=")).tp;
        assertEquals("<p>帳務</p>", page.getHtml());
        assertEquals("", page.getCss());
    }

    @Test
    public void failedOrUnknownReplyKeepsOnlyTheEnvelope() {
        TelegramResponse response = reply("GETSTK", "x");
        response.gatewayCode = 3;
        response.errorMessage = "逾時";
        TPTelegramData data = TelegramParser.parse(RuntimeEnvironment.getApplication(), response);
        assertFalse(data.isSuccess());
        assertEquals("逾時", data.message);
        assertNull(data.tp);
        assertEquals("W2001", TelegramParser.parseHeader(RuntimeEnvironment.getApplication(), reply("W2001", "MSG=x")).funcID);
    }
}
