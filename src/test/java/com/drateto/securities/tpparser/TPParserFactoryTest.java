package com.drateto.securities.tpparser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.drateto.securities.object.ACCInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class TPParserFactoryTest {

    private TPTelegramData parse(String funcId, String reply) {
        TPTelegramData data = new TPTelegramData();
        data.funcID = funcId;
        TPParser parser = TPParserFactory.createParser(funcId);
        assertTrue(parser.parse(RuntimeEnvironment.getApplication(), data, reply));
        return data;
    }

    @Test
    public void bidAccountReplyFillsBidsAccountsAndCheckCode() {
        TPTelegramData data = parse("W9901", "CODE=0\r\n3CHK01\r\nx|>A9A00|>B1234567\r\nx|>A9A01|>B7654321");
        assertArrayEquals(new String[]{"9A00", "9A01"}, data.bids);
        assertArrayEquals(new String[]{"1234567", "7654321"}, data.accounts);
        assertEquals("CHK01", ACCInfo.getInstance().ServerCHKCODE);
        // Without the check-code row the accounts start at row 1.
        assertArrayEquals(new String[]{"1"}, parse("W9901", "CODE=0\r\nx|>A1|>B2").bids);
    }

    @Test
    public void factoryTakesTheFirstMatchAndMixesCase() {
        ACCInfo.getInstance().ServerCHKCODE = "OLD";
        assertTrue(TPParserFactory.createParser("TWCACHKCN") instanceof TwCaCheckParser);
        assertEquals("", ACCInfo.getInstance().ServerCHKCODE);
        assertTrue(TPParserFactory.createParser("W9904") instanceof KeyMapParser);
        assertTrue(TPParserFactory.createParser("w9904") instanceof DefaultWParser);
        assertTrue(TPParserFactory.createParser("w9903") instanceof LoginKeyParser);
        assertNull(TPParserFactory.createParser("GETSTK"));
        ACCInfo.getInstance().setTpProdId("TTB");
        assertTrue(TPParserFactory.createParser("W7003") instanceof TTBW7003);
        ACCInfo.getInstance().setTpProdId("RSC");
        assertEquals(DefaultWParser.class, TPParserFactory.createParser("W7002").getClass());
    }

    @Test
    public void taggedFieldReplies() {
        assertEquals("KEY123", parse("W9903", "|>0@@KEY123|>1CHK").loginGSTKS);
        assertEquals("CHK", ACCInfo.getInstance().ServerCHKCODE);

        HashMap<String, String> keys = new HashMap<>();
        keys.put("key", "ABC");
        keys.put("ca_mp", "999");
        assertEquals(keys, parse("W9904", "CODE=0\r\nx|>KABC|>M999\r\n2CHK ").tp);
        assertEquals("CHK", ACCInfo.getInstance().ServerCHKCODE);
        assertEquals("S1", parse("W99040", "|>0C|>1S1").tp);

        TPTelegramData report = parse("W9906", "|>115|>8CK\r\n|>2a|>3b|>x");
        assertEquals(15, report.repTotal);
        assertArrayEquals(new String[]{"a", "b", "x"}, report.repItem.get(0));

        Hashtable<?, ?> msg = (Hashtable<?, ?>) parse("W3007", "02330|>6Stop|>E@@Dab@@Xq@@Dcd").tp;
        assertEquals("2330", msg.get("STKID"));
        assertEquals("Stop", msg.get("ALERT"));
        assertEquals("abcd", msg.get("loanString"));

        TPTelegramData ca = parse("TWCACHK1", "00|>1ok|>42048");
        assertEquals("ok", ca.CAMSG);
        assertEquals(2048, ACCInfo.getInstance().getCaKeySize());
        parse("TWCACHK1", "00|>4");
        assertEquals(1024, ACCInfo.getInstance().getCaKeySize());

        assertEquals(new ArrayList<>(Arrays.asList("a", "b")), parse("W1000", "x|>1a\r\nx|>2b|>3CK").tp);
        assertEquals("CK", ACCInfo.getInstance().ServerCHKCODE);
        assertEquals("M", ((Hashtable<?, ?>) parse("WARN", "0S|>1T|>2M").tp).get("MESSAGE"));
        assertEquals("T", ((Hashtable<?, ?>) parse("WARNF", "0T|>1M").tp).get("TITLE"));
        assertEquals("W9902", parse("W9902", "").parse_funcID);
    }

}
