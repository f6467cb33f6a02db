package ta;

import java.nio.charset.StandardCharsets;

public class TextCodec {
    public static String decode(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
