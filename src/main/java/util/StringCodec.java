package util;

import java.nio.charset.StandardCharsets;

/**
 * Text to the UTF-8 bytes that requests carry.
 */
public class StringCodec {
    public static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
