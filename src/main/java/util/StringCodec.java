package util;

import java.nio.charset.StandardCharsets;

/**
 * Request text as the bytes that go on the wire (and into the request signature): UTF-8.
 */
public class StringCodec {
    public static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
