package format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import log.TimestampUtil;
import numberformat.DecimalFormatter;

import org.junit.Test;

public class FormatTest {
    @Test
    public void orderScreenNumbersAndNames() {
        assertEquals("1,234,567.50", NumberFormatter.format("1234567.50"));
        assertEquals("Gold", NumberFormatter.format("Gold"));
        assertEquals("12.3460", NumberUtil.format("12.34595", 4));
        assertEquals("1,234.56", DecimalFormatter.limitFraction("1,234.5678", 2));
        assertEquals("7", DecimalFormatter.limitFraction("7.9", 0));
        assertEquals("7.9", DecimalFormatter.limitFraction("7.9", 2));
    }

    @Test
    public void laterTimestampsCompareHigher() {
        assertTrue(TimestampUtil.compare("093000123", "100000000") < 0);
        assertEquals(0, TimestampUtil.compare("093000", "093000"));
    }
}
