package log;

import android.content.Context;

import common.ByteStore;

/**
 * Certificate data of the accounts, kept in the app's ByteStore.
 */
public class CertHelper {
    /** The bytes kept under the key, or null. */
    public static byte[] read(Context context, String key) {
        return ByteStore.get(context, key);
    }
}
