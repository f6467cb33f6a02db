package com.belbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.startMain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.function.DetailViewIds;
import com.drateto.variable.object.PrefKeys;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.DratetoTabLayoutV2;
import com.drateto.widget.ListDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import settings.SettingsStore;

/**
 * Each page opened from the app's start through its function event, with the settings and texts
 * the app ships (src/main/assets), shows its content.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippedSettingsPagesTest {
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static List<String> actionBarTexts(MyDrateto main) {
        return texts(main.getSupportActionBar().getCustomView(), new ArrayList<>());
    }

    @Test
    public void trendAnalysisShowsItsTitlesAndOneRowPerIndicator() {
        MyDrateto main = startMain().get();
        View page = open(main, "TrendAnalysisV2", new Bundle()).getView();
        assertEquals("短線趨勢", ((TextView) page.findViewById(R.id.up_title)).getText().toString());
        assertEquals("長線趨勢", ((TextView) page.findViewById(R.id.down_title)).getText().toString());
        assertEquals(3, ((ListView) page.findViewById(R.id.up_trend_listview)).getAdapter().getCount());
    }

    @Test
    public void skinSettingShowsOneNamedTabPerSkinAndStoresTheChosenOne() {
        MyDrateto main = startMain().get();
        SettingsStore store = new SettingsStore(main);
        store.load();
        store.putInt(PrefKeys.SKIN_SETTING, 3);
        View page = open(main, "SkinSetting", new Bundle()).getView();
        assertTrue(actionBarTexts(main).contains("換膚"));

        // the tabs in the order of SKIN_SETTING_ENABLE's default, 2,1,3,0
        DratetoTabLayoutV2 tabs = page.findViewById(DetailViewIds.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("清爽", tabs.getTabAt(0).getText().toString());
        assertEquals("原始", tabs.getTabAt(3).getText().toString());
        assertEquals(2, tabs.getSelectedTabPosition());
        tabs.getTabAt(1).select();
        store.load();
        assertEquals(1, store.getInt(PrefKeys.SKIN_SETTING, -1));
    }

    @Test
    public void sectionMenuListsTheShippedAreasAndItsTwoColumnFormOpensASite() {
        MyDrateto main = startMain().get();
        GridView grid = open(main, "MENU_YUCN", new Bundle()).getView().findViewById(R.id.content);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("分點地圖", grid.getAdapter().getItem(0));
        assertTrue(actionBarTexts(main).contains("返回"));

        Bundle config = new Bundle();
        config.putString("HeaderName", "券商專區");
        config.putInt("Cols", 2);
        config.putStringArray("functionName", new String[] {"公告", "官網"});
        config.putStringArray("functionID", new String[] {"N01", "http://127.0.0.1:1/"});
        grid = open(main, "MENU_YUCN", config).getView().findViewById(R.id.content);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:1/", opened.getDataString());
    }

    @Test
    public void financeListPagesTheShippedColumnsAndCyclesTheSortArrowOnTap() {
        MyDrateto main = startMain().get();
        Bundle config = new Bundle();
        config.putBoolean("Custom", true);
        View page = open(main, "FinanceListManager", config).getView();

        // COLUMN_4: the first key alone on page 0, the other three on page 1: two pages, two dots
        assertEquals(2, ((LinearLayout) page.findViewById(DetailViewIds.dot_layout)).getChildCount());
        List<String> shown = texts(page, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("商品", "說明", "代碼", "成交", "漲跌", "幅度", "總量")));

        TextView cell = page.findViewWithTag("DEAL");
        cell.performClick();
        assertNotNull(cell.getCompoundDrawables()[2]);
        cell.performClick();
        assertNotNull(cell.getCompoundDrawables()[2]);
        cell.performClick();
        assertNull(cell.getCompoundDrawables()[2]);
    }

    @Test
    public void stockDetailShowsTheChosenItemAndItsMenuListsTheTypesFunctions() {
        MyDrateto main = startMain().get();
        ArrayList<STKItem> items = new ArrayList<>();
        for (String[] s : new String[][] {{"2330", "台積電"}, {"2317", "鴻海"}}) {
            STKItem item = new STKItem();
            item.code = s[0];
            item.name = s[1];
            item.type = "01";
            items.add(item);
        }
        Bundle config = new Bundle();
        config.putParcelableArrayList("ItemSet", items);
        config.putInt("ItemPosition", 1);
        open(main, "StockDetail", config);
        assertTrue(actionBarTexts(main).contains("鴻海"));

        // layout mode 0: the menu button opens the detail dialog of the item's functions
        main.getSupportActionBar().getCustomView().findViewWithTag("BtnMenu").performClick();
        ListDialog dialog = (ListDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("最佳五檔", list.getAdapter().getItem(0));
    }
}
