package finance.chart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.drateto.variable.object.STKItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagramListAdapterTest {

    @Test
    public void listsStocksWithTheirAlertsAndReportsTapsByGroupPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        STKItem a = new STKItem();
        a.code = "2330";
        STKItem b = new STKItem();
        b.code = "2317";
        DiagramItem first = new DiagramItem(a);
        Bundle alert = new Bundle();
        alert.putString("ConditionValue", "600");
        first.getChildren().add(alert);
        List<DiagramItem> items = new ArrayList<>();
        items.add(first);
        items.add(new DiagramItem(b));
        items.add(new DiagramItem(null));
        final List<Bundle> actions = new ArrayList<>();
        final List<Integer> ids = new ArrayList<>();
        DiagramListAdapter adapter = new DiagramListAdapter(activity, items, "1", 100, new ActionCallback() {
            @Override
            public void onItemAction(int actionId, Bundle params, Object object) {
                ids.add(actionId);
                actions.add(params);
            }
        }, null);

        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(3));
        adapter.onItemClick(1);
        adapter.onAlertDelete(0, "2330");
        assertEquals(2, (int) ids.get(0));
        assertEquals(1, actions.get(0).getInt("ItemPosition"));
        assertEquals(4, (int) ids.get(1));
        assertEquals(0, actions.get(1).getInt("ItemPosition"));
    }
}
