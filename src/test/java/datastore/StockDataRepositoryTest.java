package datastore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drateto.variable.object.portfolio.CustomStockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockDataRepositoryTest {

    @Test
    public void restoredGroupsComeBackInOrderAfterLoad() {
        Context context = RuntimeEnvironment.getApplication();
        CustomStockData saved = new CustomStockData();
        saved.groupIds.add("2");
        saved.groupIds.add("1");
        saved.groupNameMap.put("2", "B");
        saved.groupNameMap.put("1", "A");
        saved.groupCodes.putStringArray("2", new String[] {"2330", "0050", "2317"});
        saved.groupCodes.putStringArray("1", new String[0]);

        StockDataRepository repo = new StockDataRepository();
        repo.setCustomStockData(saved);
        CustomStockData loaded = repo.load(context);

        assertEquals(saved.groupIds, loaded.groupIds);
        assertArrayEquals(new String[] {"2330", "0050", "2317"}, repo.getGroupCodes(context, "2"));
        assertEquals("B", new GroupStore().getGroupNames(context, null).getString("2"));
    }

    @Test
    public void updateItemAddsAPushedStockOnce() {
        Context context = RuntimeEnvironment.getApplication();
        StockDataRepository repo = new StockDataRepository();
        assertEquals(1, repo.updateItem(context, "7", "2330"));
        assertEquals(0, repo.updateItem(context, "7", "2330"));
        assertEquals(1, repo.updateItem(context, "7", "0050"));
        assertArrayEquals(new String[] {"2330", "0050"}, repo.getGroupCodes(context, "7"));
    }
}
