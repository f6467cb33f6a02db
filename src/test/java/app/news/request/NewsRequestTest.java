package app.news.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import trade.TelegramCallback;
import trade.TelegramResponse;

@RunWith(RobolectricTestRunner.class)
public class NewsRequestTest {
    private JSONObject item;

    private TelegramCallback callback(CountDownLatch done) {
        return new TelegramCallback() {
            @Override
            public void onTimeout() {
                done.countDown();
            }

            @Override
            public void onResponse(TelegramResponse response) {
                try {
                    item = new JSONObject(response.content).getJSONObject("root").getJSONArray("item").getJSONObject(0);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                done.countDown();
            }
        };
    }

    @Test
    public void newsInfoAndVideoClicksComeFromTheServer() throws Exception {
        NewsStandIn.point();
        Application app = RuntimeEnvironment.getApplication();

        CountDownLatch info = new CountDownLatch(1);
        new NewsInfoRequest(app).requestNewsInfo("n1004", "u1", callback(info));
        assertTrue(info.await(10, TimeUnit.SECONDS));
        assertEquals("2303", item.getJSONArray("stocks").getJSONObject(1).getString("StockID"));

        for (int clicks = 1; clicks <= 2; clicks++) {
            CountDownLatch click = new CountDownLatch(1);
            new NewsClickVideoRequest(app).requestClickVideo("v1003", callback(click));
            assertTrue(click.await(10, TimeUnit.SECONDS));
            assertEquals(clicks, item.getInt("clicks"));
        }
    }
}
