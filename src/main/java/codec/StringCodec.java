package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stores text values as Base64 of their UTF-8 bytes and reads them back.
 */
public class StringCodec {

    public static String encode(String text) {
        return new String(encodeToBytes(text), StandardCharsets.US_ASCII);
    }

    public static String decode(String encoded) {
        return decodeFromBytes(encoded.getBytes(StandardCharsets.US_ASCII));
    }

    public static byte[] encodeToBytes(String text) {
        return Base64.encode(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeFromBytes(byte[] encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
