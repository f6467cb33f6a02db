package common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small byte values kept as files under the app's files dir, one file per key.
 */
public class ByteStore {
    private static File file(Context context, String key) {
        return new File(new File(context.getFilesDir(), "store"), key);
    }

    /** The stored bytes, or null when the key has none. */
    public static byte[] get(Context context, String key) {
        File f = file(context, key);
        if (!f.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] load(Context context, String key) {
        return get(context, key);
    }

    public static void save(Context context, String key, byte[] data) {
        File f = file(context, key);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readString(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static void remove(Context context, String key) {
        file(context, key).delete();
    }
}
