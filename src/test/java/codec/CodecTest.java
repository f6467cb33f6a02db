package codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import c9.CryptoUtil;
import config.CryptoSetup;
import log.PasswordEncoder;
import z9.KeyProvider;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {
    @Test
    public void storedTextDecodesToWhatWasEncoded() {
        String id = "A123456789 帳號";
        assertEquals(id, StringCodec.decode(StringCodec.encode(id)));
        assertEquals(id, StringCodec.decodeFromBytes(StringCodec.encodeToBytes(id)));
    }

    @Test
    public void credentialsDecryptOnlyWithThisAppsKeyAcrossRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        CryptoSetup.init(app, true);
        String sealed = CryptoUtil.encrypt("secret");
        assertNotEquals("secret", sealed);
        assertNotEquals(sealed, CryptoUtil.encrypt("secret"));

        CryptoSetup.init(app, true);
        assertEquals("secret", CryptoUtil.decrypt(sealed));
        String tampered = (sealed.charAt(0) == 'A' ? "B" : "A") + sealed.substring(1);
        assertNull(CryptoUtil.decrypt(tampered));

        CryptoSetup.init(app, false);
        assertEquals("secret", CryptoUtil.encrypt("secret"));
        assertEquals(KeyProvider.get(5), KeyProvider.getKey(5));
    }

    @Test
    public void passwordsLeaveAsSha256Hex() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                new PasswordEncoder().encode("abc"));
    }
}
