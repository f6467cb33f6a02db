package com.drateto.trade.seldarex.order.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.connectTradeServer;
import static start.AppDriver.waitFor;

import android.app.Activity;
import android.os.Looper;

import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.seldarex.model.Price;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.TelegramServer;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockOrderExecutorTest {
    private TelegramServer server;
    private Activity activity;
    private final TelegramResponse[] reply = new TelegramResponse[1];
    private final TelegramCallback callback = new TelegramCallback() {
        @Override
        public void onResponse(TelegramResponse response) {
            reply[0] = response;
        }

        @Override
        public void onTimeout() {
        }
    };

    @Before
    public void connect() throws Exception {
        server = new TelegramServer(new File("stubs/data"));
        int port = server.start();
        connectTradeServer(port);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        server.stop();
    }

    private SeldaRexRequest request(String quantity) {
        STKItem item = new STKItem();
        item.code = "2330";
        item.name = "台積電";
        SeldaRexRequest request = new SeldaRexRequest(new UserInfo(), new UserDetailInfo("S", "9A00", "", "1234567"),
                item, new Price("585.00"), SeldaRexMarket.STOCK);
        request.buySell = "B";
        request.quantity = quantity;
        return request;
    }

    @Test
    public void aNewOrderReachesTheTradeServerAndIsReportedBack() throws Exception {
        assertTrue(new StockOrderExecutor(activity, request("2"), callback).execute());
        waitFor(() -> reply[0] != null);
        assertEquals("S2001", reply[0].functionId);
        String[] placed = reply[0].body.split("\r\n");
        assertEquals("00|>1委託成功 " + placed[1].substring(1, 6), placed[0]);
        assertTrue(placed[1].matches("2S\\d{4}\\|>32330\\|>4B\\|>5585.00\\|>62\\|>70"));

        reply[0] = null;
        PublishTelegram.getInstance().send("p", "TP_SERVER", "", "FUN=S3085,BID=9A00,AC=1234567", callback);
        waitFor(() -> reply[0] != null);
        assertEquals(placed[1], reply[0].body.split("\r\n")[1]);
    }

    @Test
    public void anOrderWithoutQuantityIsNotSent() throws Exception {
        assertFalse(new StockOrderExecutor(activity, request(""), callback).execute());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reply[0]);
    }
}
