package stock.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.news.request.NewsStandIn;

import com.belbezo.R;
import com.drateto.function.DetailViewIds;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.DratetoTabLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import permission.PermissionUtil;
import r9.BundleKeys;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockDetailFragmentTest {
    private static STKItem item(String code, String name) {
        STKItem item = new STKItem();
        item.code = code;
        item.name = name;
        return item;
    }

    private static void settle(ViewPager pager) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
        }
    }

    @Test
    public void pagesThroughTheSharedStocksAndWrapsAround() throws Exception {
        // its pages fetch their cards from the news server, whose address a process reads once
        NewsStandIn.point();
        ArrayList<STKItem> items = new ArrayList<>();
        items.add(item("2330", "台積電"));
        items.add(item("2317", null));
        items.add(item("2603", "長榮"));
        Bundle shared = PermissionUtil.getSharedBundle();
        shared.putParcelableArrayList(BundleKeys.ITEM_SET, items);
        shared.putInt(BundleKeys.ITEM_POSITION, 0);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        AppCompatActivity activity = controller.setup().get();
        StockDetailFragment fragment = new StockDetailFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DratetoTabLayout tabs = fragment.getView().findViewById(DetailViewIds.stock_detail_frame_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("　台積電　", tabs.getTabAt(0).getText().toString());
        assertEquals("　2317　", tabs.getTabAt(1).getText().toString());

        View bar = activity.getSupportActionBar().getCustomView();
        ViewPager pager = fragment.getView().findViewById(DetailViewIds.stock_info_viewpage);
        bar.findViewWithTag("BtnPageUp").performClick();
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, shared.getInt(BundleKeys.ITEM_POSITION));
        assertEquals("2603", ((STKItem) shared.getParcelable(BundleKeys.STK_ITEM)).code);
        bar.findViewWithTag("BtnPageDown").performClick();
        settle(pager);
        assertEquals(0, pager.getCurrentItem());
    }
}
