package app.seldarex.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.waitFor;

import android.app.Activity;

import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import orderhelper.SpeedOrderHelper2;
import request.RequestBuilder;
import standin.TelegramServer;
import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlashOrderActionTest {
    private TelegramServer server;
    private FlashOrderAction action;
    private final STKItem[] picked = new STKItem[1];

    @Before
    public void connect() throws Exception {
        server = new TelegramServer(new File("stubs/data"));
        int port = server.start();
        SessionManager.getInstance().putServerIps("S", Collections.singletonList("127.0.0.1:" + port));
        SessionManager.getInstance().addServer("S");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        action = new FlashOrderAction(activity, null, SeldaRexMarket.STOCK);
        action.listener = new SeldaRexAction.SeldaRexSubmitter() {
            @Override
            public void onItemSelected(STKItem item, SpeedOrderHelper2.SeldaRexData data) {
                picked[0] = item;
            }
        };
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        server.stop();
    }

    @Test
    public void aQueriedItemThatAllowsFlashOrdersIsHandedOn() throws Exception {
        PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildQuery("2330"), action);
        waitFor(() -> picked[0] != null);
        assertEquals("2330", picked[0].code);
    }

    @Test
    public void anItemWithoutFlashOrdersGetsTheNotice() throws Exception {
        PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildQuery("2603"), action);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(picked[0]);
    }

    @Test
    public void onlyOrdinaryTradingWithoutOddLotSellingAllowsFlashOrders() {
        assertTrue(FlashOrderAction.isFlashOrderAllowed(null, "02", "00"));
        assertFalse(FlashOrderAction.isFlashOrderAllowed(null, "01", "0G"));
        assertFalse(FlashOrderAction.isFlashOrderAllowed(null, "01", "ZZ"));
        assertFalse(FlashOrderAction.isFlashOrderAllowed(null, "06", "00"));
    }
}
