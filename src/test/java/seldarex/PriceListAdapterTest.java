package seldarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belbezo.R;
import com.drateto.trade.seldarex.model.Price;
import com.drateto.trade.seldarex.model.SeldaRexSettings;
import com.drateto.variable.object.STKItem;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PriceListAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Object[] clicked = new Object[2];

    private PriceListAdapter adapter(LinkedList<Price> prices, STKItem item) {
        PriceListAdapter adapter = new PriceListAdapter(activity, prices, item, new SeldaRexSettings(activity));
        adapter.setListener(new PriceListAdapter.OnPriceClickListener() {
            @Override
            public boolean onPlaceOrder(STKItem stkItem, Price price, int type) {
                clicked[0] = price;
                clicked[1] = type;
                return true;
            }

            @Override
            public boolean onDeleteClick(STKItem stkItem, Price price, int type) {
                clicked[0] = price;
                clicked[1] = type;
                return true;
            }
        });
        return adapter;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListMarksTheBestFiveVolumesOnTheirSide() {
        STKItem item = new STKItem();
        item.buyPrices = new String[] {"584.00", "583.00", "582.00", "581.00", "580.00"};
        item.buyVolumes = new String[] {"11", "12", "13", "14", "15"};
        item.sellPrices = new String[] {"585.00", "586.00", "587.00", "588.00", "589.00"};
        item.sellVolumes = new String[] {"21", "22", "23", "24", "25"};
        LinkedList<Price> prices = new LinkedList<>();
        for (int tick = 590; tick >= 579; tick--) {
            prices.add(Price.create(tick + "", item, false));
        }
        PriceListAdapter adapter = adapter(prices, item);
        FrameLayout parent = new FrameLayout(activity);

        View sell = adapter.getView(1, null, parent);
        assertEquals("", text(sell, R.id.seldarex_listitem_bestfive_buy_volume));
        assertEquals("25", text(sell, R.id.seldarex_listitem_bestfive_sell_volume));
        View buy = adapter.getView(6, null, parent);
        assertEquals("11", text(buy, R.id.seldarex_listitem_bestfive_buy_volume));
        assertEquals("", text(buy, R.id.seldarex_listitem_bestfive_sell_volume));
        buy.findViewById(R.id.seldarex_listitem_bestfive_buy_volume).performClick();
        assertEquals(prices.get(6), clicked[0]);
        assertEquals(1, clicked[1]);

        View outside = adapter.getView(11, buy, parent);
        assertEquals("", text(outside, R.id.seldarex_listitem_bestfive_buy_volume));
    }

    @Test
    public void aCancelTapGoesOnOnlyWhenOrdersAreOpenAtThatPrice() {
        LinkedList<Price> prices = new LinkedList<>();
        Price price = new Price("100");
        prices.add(price);
        PriceListAdapter adapter = adapter(prices, new STKItem());

        View row = adapter.getView(0, null, new FrameLayout(activity));
        price.buyDelegateCount = 2;
        price.buyDealCount = 2;
        row.findViewById(R.id.seldarex_listitem_bid_view).performClick();
        assertNull(clicked[0]);

        price.buyDealCount = 1;
        row.findViewById(R.id.seldarex_listitem_bid_view).performClick();
        assertEquals(price, clicked[0]);
        assertEquals(2, clicked[1]);
    }
}
