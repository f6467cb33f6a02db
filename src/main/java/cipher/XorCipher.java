package cipher;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * XOR encoding of stored text. The key comes from init (the app's package name) unless one is
 * passed; offset is the first key position used. Bytes below 0x80 are XORed with the low seven
 * bits of the key, and other bytes are left as they are, so encoded text stays valid in the
 * charset it was read in and decoding is the same operation.
 */
public class XorCipher {

    private static byte[] defaultKey = new byte[0];

    public static void init(Context context) {
        defaultKey = context.getPackageName().getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(byte[] key, byte[] data, int offset) {
        return xor(data, key, offset);
    }

    public static byte[] decrypt(byte[] data, byte[] key, int offset) {
        return xor(data, key, offset);
    }

    private static byte[] xor(byte[] data, byte[] key, int offset) {
        byte[] k = key != null ? key : defaultKey;
        byte[] out = data.clone();
        if (k.length == 0) {
            return out;
        }
        for (int i = 0; i < out.length; i++) {
            if (out[i] >= 0) {
                out[i] = (byte) (out[i] ^ (k[(offset + i) % k.length] & 0x7f));
            }
        }
        return out;
    }
}
