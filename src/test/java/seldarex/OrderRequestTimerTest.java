package seldarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.connectTradeServer;
import static start.AppDriver.waitFor;

import android.app.Activity;

import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.telegram.publish.PublishTelegram;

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
public class OrderRequestTimerTest {
    private TelegramServer server;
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
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        server.stop();
    }

    @Test
    public void finishedTimerQueriesTheAccountsOrders() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PublishTelegram.getInstance().send("p", "TP_SERVER", "",
                "FUN=S2001,KIND=N,ORDNO=,SIDE=S,CODE=2330,PRICE=586.00,QTY=3,SIGN=,TIME=20260101090000,BID=9A00,AC=7654321", callback);
        waitFor(() -> reply[0] != null);
        String placed = reply[0].body.split("\r\n")[1];

        UserInfo user = new UserInfo();
        user.addAccount(new UserDetailInfo("S", "9A00", "", "7654321"));
        OrderRequestTimer timer = new OrderRequestTimer(activity, user, 0, 10, 10, null, callback);
        timer.setParams(new OrderRequestTimer.RequestParams());
        reply[0] = null;
        timer.onFinish();
        waitFor(() -> reply[0] != null);

        assertTrue(timer.isActive());
        assertEquals("S3085", reply[0].functionId);
        assertEquals(placed, reply[0].body.split("\r\n")[1]);
    }
}
