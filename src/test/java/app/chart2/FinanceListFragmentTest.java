package app.chart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbezo.R;
import com.drateto.function.DetailViewIds;
import com.drateto.variable.utility.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinanceListFragmentTest {
    @Test
    public void pagesTheSavedColumnsAndCyclesTheSortArrowOnTap() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        controller.setup();
        AppCompatActivity activity = controller.get();
        PrefUtil.putString(activity, "COLUMN_4", "K0,K1,K2,K3");
        FinanceListFragment fragment = new FinanceListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Key 0 alone on page 0, keys 1-3 on page 1: two pages, two dots.
        assertEquals(2, fragment.headerViews.size());
        assertEquals(2, ((LinearLayout) fragment.rootView.findViewById(DetailViewIds.dot_layout)).getChildCount());

        TextView cell = (TextView) fragment.headerViews.get(0).findViewById(DetailViewIds.title_column_data).findViewWithTag("K0");
        cell.performClick();
        assertEquals(1, fragment.sortState);
        assertNotNull(cell.getCompoundDrawables()[2]);
        cell.performClick();
        assertEquals(2, fragment.sortState);
        assertNotNull(cell.getCompoundDrawables()[2]);
        cell.performClick();
        assertEquals(0, fragment.sortState);
        assertNull(cell.getCompoundDrawables()[2]);
    }
}
