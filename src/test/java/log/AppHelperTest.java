package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import codec.StringCodec;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    @Test
    public void savedQueryIndexReadsBack() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(AppHelper.loadData(app, "GO_QUERY_W67010"));
        AppHelper.saveData(app, "GO_QUERY_W67010", StringCodec.encode(Integer.toString(12)));
        assertEquals(12, Integer.parseInt(StringCodec.decode(AppHelper.loadData(app, "GO_QUERY_W67010"))));
    }

    @Test
    public void commandFieldsAreFilledFromEachMap() {
        HashMap<String, String> columns = new HashMap<>();
        columns.put("{ACC}", "9801234");
        HashMap<String, String> extra = new HashMap<>();
        extra.put("HKT", "https://hk");
        assertEquals("q?a=9801234&u=https://hk&x={NONE}",
                AppHelper.processCommand(null, "q?a={ACC}&u={HKT}&x={NONE}", columns, null, extra));
    }

    @Test
    public void idsAndDates() {
        assertEquals("A12****789", AppHelper.maskId("A123456789"));
        assertEquals("B12**", AppHelper.maskId("B1234"));
        assertEquals(-1, AppHelper.compareDates("2024/03/01", "20240229"));
        assertEquals(0, AppHelper.compareDates("20240301", "2024-03-01"));
    }
}
