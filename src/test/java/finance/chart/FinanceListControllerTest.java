package finance.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.drateto.variable.object.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import c9.PrefStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinanceListControllerTest {

    @Test
    public void correctsAStoredModeThatDoesNotFitTheMarketAndBuildsItsList() {
        Application app = RuntimeEnvironment.getApplication();
        PrefStore store = new PrefStore(app);
        store.load();
        store.putInt("FinanceListMode", 3);
        AppConfig.marketMode = 4;
        AppConfig.productId = 100001;

        FinanceListController controller = new FinanceListController(app, true);

        assertEquals(4, controller.getMode());
        assertTrue(controller.getView() instanceof FourModeFinanceList);
        store.load();
        assertEquals(4, store.getInt("FinanceListMode", -1));
        controller.setMode(0);
        assertTrue(controller.getView() instanceof DefaultFinanceList);
        assertTrue(!(controller.getView() instanceof FourModeFinanceList));
        AppConfig.marketMode = 0;
        AppConfig.productId = 0;
    }
}
