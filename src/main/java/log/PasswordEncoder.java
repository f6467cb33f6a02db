package log;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a password for the user JSON as Base64 of its UTF-8 bytes.
 */
public class PasswordEncoder {

    public String encode(String password) {
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
