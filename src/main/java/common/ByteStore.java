package common;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small values kept as bytes, one private file per key.
 */
public class ByteStore {
    public static byte[] get(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] load(Context context, String key) {
        return get(context, key);
    }

    public static void save(Context context, String key, byte[] data) {
        try {
            Files.write(new File(context.getFilesDir(), key).toPath(), data);
        } catch (IOException e) {
        }
    }

    public static byte[] toBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public static String readString(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
