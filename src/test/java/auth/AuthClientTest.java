package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;

import c9.PrefStore;
import standin.HttpStandIn;
import z9.KeyTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthClientTest {
    private HttpStandIn standIn;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = new HttpStandIn(new File("stubs/data"), "127.0.0.1:1");
        standIn.setAuthKey(KeyTable.getKey(3));
        new PrefStore(app).putString("AuthCS", standIn.start() + "HamiPass/AuthCS");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private AuthClient authenticate(String imsi) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
        AuthClient client = new AuthClient();
        assertTrue(client.authenticate("15", "generic", app));
        return client;
    }

    @Test
    public void subscriberIsAuthenticatedWithItsNumber() {
        AuthClient client = authenticate("466920000000001");
        assertTrue(client.getResult().isSuccess());
        assertEquals("0912345678", client.getResult().getSubNo());
    }

    @Test
    public void otherSimIsRefusedWithTheServersMessage() {
        AuthClient client = authenticate("466970000000009");
        assertFalse(client.getResult().isSuccess());
        assertEquals("非本公司用戶", client.getResult().getMessage());
    }
}
