package log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import common.ByteStore;

@RunWith(RobolectricTestRunner.class)
public class SessionStateTest {
    @Test
    public void orderDataIsSignedWithTheAccountsKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        ByteStore.save(app, "CAKEY_TWPD_A123456789", pair.getPrivate().getEncoded());

        String signed = SessionState.sign(app, "TWPD", "A123456789", "F1=2330|B|1000", true);
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("F1=2330|B|1000".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(signed, Base64.NO_WRAP)));

        assertFalse(SessionState.hasCertificate(app, "TWPD", "A123456789"));
        try {
            SessionState.sign(app, "TWPD", "B000000000", "x", true);
            assertTrue(false);
        } catch (IllegalStateException expected) {
        }
    }
}
