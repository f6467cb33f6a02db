package com.drateto.function.kernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import c9.PrefStore;
import common.ByteStore;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.HttpStandIn;
import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ServerListManagerTest {
    @Test
    public void getServerFillsTheServerTable() throws Exception {
        HttpStandIn standIn = new HttpStandIn(new File("stubs/data"), "127.0.0.1:7001");
        String url = standIn.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new PrefStore(app)
                .putString("GS_ServerList_0", "{\"serverlist\":[{\"uri\":\"" + url + "GetServer\"}],\"timeout\":5}");

        ServerListManager.fetchServerList(app, null);
        PrefStore prefs = new PrefStore(app);
        for (int i = 0; i < 100 && prefs.getString("ClientIP", null) == null; i++) {
            Thread.sleep(100);
        }
        standIn.stop();
        assertEquals("127.0.0.1", prefs.getString("ClientIP", null));
        SessionManager sessions = SessionManager.getInstance();
        assertTrue(sessions.getHostKeys().containsAll(Arrays.asList("S", "P", "p", "IPB", "ws")));
        for (String key : sessions.getHostKeys()) {
            assertEquals("127.0.0.1:7001", sessions.getHost(key).address);
        }
    }

    @Test
    public void eachChargeModeKeepsItsServerIndexUnderItsOwnKey() {
        Application app = RuntimeEnvironment.getApplication();
        ServerListManager.Companion.handleServerResponse(app, "QMA", null, null, "3G");
        assertNotNull(ByteStore.get(app, "QMADomainIndex"));
        assertNull(ByteStore.get(app, "FETDomainIndex"));
    }
}
