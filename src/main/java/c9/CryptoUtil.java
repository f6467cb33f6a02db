package c9;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import config.CryptoSetup;
import z9.KeyProvider;

/**
 * Stored credentials: AES-128/GCM with the key of KeyProvider slot 5 and a fresh 12-byte IV,
 * written as Base64 of IV and cipher text. While CryptoSetup has encryption off, text passes
 * unchanged.
 */
public class CryptoUtil {
    private static final int KEY_SLOT = 5;
    private static final int IV_LENGTH = 12;

    public static String encrypt(String text) {
        if (!CryptoSetup.isEnabled()) {
            return text;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv);
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text encrypt was given; null when the data does not decrypt with this app's key. */
    public static String decrypt(String data) {
        if (!CryptoSetup.isEnabled()) {
            return data;
        }
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        SecretKeySpec key = new SecretKeySpec(KeyProvider.get(KEY_SLOT).getBytes(StandardCharsets.US_ASCII), "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, key, new GCMParameterSpec(128, iv));
        return cipher;
    }
}
