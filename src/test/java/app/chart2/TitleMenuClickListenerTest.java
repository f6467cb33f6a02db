package app.chart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.open;
import static start.AppDriver.startMain;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.belbezo.MyDrateto;
import com.drateto.function.FinanceListManagerPage;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.utility.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleMenuClickListenerTest {
    @Test
    public void theTitleOpensTheGroupMenuAndAPickSwitchesTheGroup() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("CustomList", Context.MODE_PRIVATE).edit().putString("GroupIds", "1,2")
                .putString("GroupName_1", "自選一").putString("GroupName_2", "自選二")
                .putString("1", "2330,2317").putString("2", "2603").commit();
        MyDrateto main = startMain().get();
        Bundle config = new Bundle();
        config.putBoolean("Custom", true);
        FinanceListManagerPage page = (FinanceListManagerPage) open(main, "FinanceListManager", config);
        assertEquals("自選一", page.titleView.getText().toString());

        page.titleView.performClick();
        assertTrue(page.sortMenuDialog.isShowing());
        ListView list = page.sortMenuDialog.getListView();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("自選二", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 0);

        assertEquals("自選二", page.titleView.getText().toString());
        assertEquals("2", PrefUtil.getValue(main, "GID_" + AppConfig.groupKeyPrefix + "_" + AppConfig.groupKeySuffix));
    }
}
