package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.drateto.function.kotlin.utility.Hash;
import com.drateto.loginflow.FlowSettings;
import com.drateto.loginflow.GetServerBackData;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HttpStandIn;
import start.AppDriver;
import trade.ResponseCallback;
import trade.ResponseError;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {
    private final AtomicInteger deadHostHits = new AtomicInteger();

    /** A host that takes each connection and never answers, so the client times out. */
    private int startDeadHost() throws Exception {
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = socket.accept()) {
                    deadHostHits.incrementAndGet();
                    while (s.getInputStream().read() >= 0) {
                    }
                } catch (Exception e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return socket.getLocalPort();
    }

    /** Logs in and returns the reply, or null when ApiClient reported failure. */
    private ResponseError login(String uniqueId) throws Exception {
        LoginApi.LoginRequest request = new LoginApi.LoginRequest();
        request.setAccount("APP");
        request.setPassword(Hash.INSTANCE.hashSha1(uniqueId));
        request.setSign("GPHONE");
        ResponseError[] reply = new ResponseError[1];
        CountDownLatch done = new CountDownLatch(1);
        new LoginApi(RuntimeEnvironment.getApplication()).login(request, new ResponseCallback() {
            @Override
            public void onResponse(ResponseError response) {
                reply[0] = response;
                done.countDown();
            }

            @Override
            public void onFailure(int code, String message) {
                done.countDown();
            }
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return reply[0];
    }

    @Test
    public void loginMovesOnFromAFailedHostRefusesAWrongPasswordAndFailsAfterEachHost() throws Exception {
        AppDriver.forgetSubBrokerageHosts();
        HttpStandIn standIn = new HttpStandIn(new File("stubs/data"), "127.0.0.1:1");
        String url = standIn.start();
        // a server list naming a host that never answers beside the stand-in
        new GetServerBackData().parseResponse(new FlowSettings(), "qac=http://127.0.0.1:" + startDeadHost() + "/," + url);

        // The first host is picked at random: log in until a round has started on the dead one.
        for (int i = 0; i < 10 && deadHostHits.get() == 0; i++) {
            ResponseError ok = login("5f2c1a9e7b3d4c60");
            assertEquals(200, ok.code);
            assertEquals("NYSE", LoginApi.Companion.parseResponses(ok.data).get(0).getUserName());
        }
        assertEquals(1, deadHostHits.get());

        assertEquals(401, login("wrong").code);

        standIn.stop();
        int before = deadHostHits.get();
        assertEquals(null, login("5f2c1a9e7b3d4c60"));
        assertEquals(before + 1, deadHostHits.get());
    }
}
