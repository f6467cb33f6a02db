package codec;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.drateto.variable.utility.ConfigLoader;

/**
 * The form in which the app keeps ids, passwords and certificates: UTF-8 text in Base64.
 * decode reverses encode, for text and for the stored bytes alike.
 */
public class StringCodec {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] encodeToBytes(String text) {
        return encode(text).getBytes(StandardCharsets.US_ASCII);
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String decode(byte[] encoded) {
        return encoded == null ? "" : decode(new String(encoded, StandardCharsets.US_ASCII));
    }

    public static String decodeFromBytes(byte[] encoded) {
        return decode(encoded);
    }

    /** Plain UTF-8 text of the bytes. */
    public static String toText(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * A file the app keeps under its files dir (internal) or its external files dir; null when
     * it is missing.
     */
    public static byte[] read(Context context, String name, boolean internal) {
        File dir = internal ? context.getFilesDir() : context.getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        return readBytes(new File(dir, name));
    }

    /**
     * A file under the files dir that was encrypted for this device: AES-128/CBC, with key and IV
     * taken from the SHA-256 of the device's IMEI and phone model. Null when it is missing or does
     * not decrypt.
     */
    public static byte[] readFile(Context context, String name, String imei, String phoneModel) {
        byte[] data = readBytes(new File(context.getFilesDir(), name));
        if (data == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((imei + phoneModel).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** The asset's bytes, empty when it can't be read. */
    public static byte[] readAsset(Context context, String name) {
        byte[] data = ConfigLoader.readAsset(context, name);
        return data != null ? data : new byte[0];
    }

    private static byte[] readBytes(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
