package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.waitFor;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ItemRecalc;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.PushListener;
import request.RequestBuilder;
import standin.TelegramServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private TelegramServer server;
    private SessionManager session;
    private final List<ExchangeEvent> events = new ArrayList<>();

    @Before
    public void connect() throws Exception {
        server = new TelegramServer(new File("stubs/data"));
        int port = server.start();
        session = SessionManager.getInstance();
        session.removeListeners(); // an earlier test's activity leaves its reconnecting listener here
        session.putServerIps("S", Collections.singletonList("127.0.0.1:" + port));
        session.putServerIps("P", Collections.singletonList("127.0.0.1:" + port));
        session.addListener("test", events::add);
        session.connect(true, false, false);
        session.addServer("P");
        waitFor(() -> (session.networkStatus & 3) == 3);
    }

    @After
    public void close() throws Exception {
        session.clear();
        session.removeListeners();
        server.stop();
    }

    private List<STKItem> query(String codes) throws InterruptedException {
        final TelegramResponse[] reply = new TelegramResponse[1];
        int no = PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildQuery(codes), new TelegramCallback() {
            @Override
            public void onTimeout() {
            }

            @Override
            public void onResponse(TelegramResponse response) {
                reply[0] = response;
            }
        });
        assertTrue(no > 0);
        waitFor(() -> reply[0] != null);
        assertTrue(reply[0].isSuccess());
        return ParserTelegram.parse(ParserTelegram.ParserType.QUERY, reply[0].body).items;
    }

    @Test
    public void quoteOfTwoCodesGivesBothItems() throws Exception {
        List<STKItem> items = query("2330,2317");
        assertEquals(2, items.size());
        assertEquals("2330", items.get(0).code);
        assertEquals("585.00", items.get(0).dealPrice);
        assertEquals("580.00", items.get(0).yesterdayClose);
        assertEquals("584.00", items.get(0).buyPrices[0]);
        assertEquals("104.50", items.get(1).dealPrice);
        assertEquals("-", items.get(1).upDownFlag);
    }

    @Test
    public void unknownCodeGivesErrorEntry() throws Exception {
        List<STKItem> items = query("9999,2330");
        assertEquals("9999", items.get(0).code);
        assertNotNull(items.get(0).errorMessage);
        assertNull(items.get(0).dealPrice);
        assertNull(items.get(1).errorMessage);
    }

    @Test
    public void pushOfSubscribedCodeIsMergedAndListenerTold() throws Exception {
        final STKItem held = query("2330").get(0);
        final List<String> told = new ArrayList<>();
        session.addPushListener(new PushListener() {
            @Override
            public void onPushMessage(String itemCode, String source) {
            }

            @Override
            public void onPushData(String itemCode, String source, byte[] buffer) {
                told.add(itemCode);
                ItemRecalc.merge(held, ParserTelegram.parse(ParserTelegram.ParserType.PUSH, buffer).items.get(0), true);
            }
        });
        PublishTelegram.getInstance().subscribe(PublishTelegram.getInstance().getPublishKey("2330", false), "2330");
        waitFor(() -> !told.isEmpty());
        assertEquals("2330", told.get(0));
        assertEquals("582.00", held.dealPrice);
        assertEquals("820", held.volume);
        assertEquals("+", held.upDownFlag);
        assertEquals("台積電", held.name);
    }

    @Test
    public void tickQueryGivesTheLastRows() throws Exception {
        String body = ask(RequestBuilder.getInstance().build("GETTICK", "01", "2330", -1, 2));
        List<String[]> rows = ParserTelegram.parseTick(body, false).rows;
        assertEquals(2, rows.size());
        assertEquals("584.00", rows.get(0)[1]);
        assertEquals("133000", rows.get(1)[4]);
        assertEquals("3475", rows.get(1)[3]);
    }

    @Test
    public void newsListOfACodeIsNewestFirst() throws Exception {
        String body = ask(RequestBuilder.getInstance().stockRequest("STK", "2317", ""));
        String[][] news = ParserTelegram.parseNewsList(body.getBytes("UTF-8"));
        assertEquals(2, news.length);
        assertEquals("202612181100", news[0][0]);
        assertEquals("鴻海電動車新車發表", news[0][4]);
    }

    private String ask(String request) throws InterruptedException {
        final TelegramResponse[] reply = new TelegramResponse[1];
        PublishTelegram.getInstance().send(request, new TelegramCallback() {
            @Override
            public void onTimeout() {
            }

            @Override
            public void onResponse(TelegramResponse response) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0].body;
    }

    @Test
    public void alertsAreSetListedAndDeleted() throws Exception {
        RequestBuilder builder = RequestBuilder.getInstance();
        assertEquals("000", ask(builder.buildAlertRequest("2317", "1_110__1,", "20261218")));
        String list = ask(builder.buildItemListRequest("2317", "20261218"));
        assertEquals("000", ParserTelegram.parseReturnCode(list));
        assertEquals(1, ParserTelegram.parseGroupList(list).getParcelableArrayList("2317").size());
        assertEquals("000", ask(builder.buildRequest("2317,", "20261218")));
        assertEquals("005", ask(builder.buildRequest("2317,", "20261218")));
        assertEquals("005", ParserTelegram.parseReturnCode(ask(builder.buildItemListRequest("2317", "20261218"))));
    }

    @Test
    public void droppedConnectionRaisesDisconnectAndClearsBits() throws Exception {
        server.dropConnections();
        waitFor(() -> events.stream().anyMatch(e -> e.server.equals("S") && e.status == 1));
        assertEquals(0, session.networkStatus & 3);
        assertEquals(-1, PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildQuery("2330"), (TelegramCallback) null));
    }

    /** A reconnect closes the socket it replaces without a disconnect, which would set off another reconnect. */
    @Test
    public void aReconnectRaisesNoDisconnect() throws Exception {
        session.reconnect("S");
        waitFor(() -> events.stream().filter(e -> e.server.equals("S") && e.status == 0).count() == 2);
        assertTrue(events.stream().noneMatch(e -> e.status == 1));
        assertTrue(session.isConnected("S"));
    }
}
