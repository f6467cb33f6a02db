package seldarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.telegram.publish.PublishTelegram;

import java.io.File;
import java.util.Collections;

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
        SessionManager.getInstance().putServerIps("p", Collections.singletonList("127.0.0.1:" + port));
        SessionManager.getInstance().addServer("p");
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        server.stop();
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 250 && reply[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void finishedTimerQueriesTheAccountsOrders() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PublishTelegram.getInstance().send("p", "TP_SERVER", "",
                "FUN=S2001,KIND=N,ORDNO=,SIDE=S,CODE=2330,PRICE=586.00,QTY=3,SIGN=,TIME=20260101090000,BID=9A00,AC=7654321", callback);
        await();
        String placed = reply[0].body.split("\r\n")[1];

        UserInfo user = new UserInfo();
        user.addAccount(new UserDetailInfo("S", "9A00", "", "7654321"));
        OrderRequestTimer timer = new OrderRequestTimer(activity, user, 0, 10, 10, null, callback);
        timer.setParams(new OrderRequestTimer.RequestParams());
        reply[0] = null;
        timer.onFinish();
        await();

        assertTrue(timer.isActive());
        assertEquals("S3085", reply[0].functionId);
        assertEquals(placed, reply[0].body.split("\r\n")[1]);
    }
}
