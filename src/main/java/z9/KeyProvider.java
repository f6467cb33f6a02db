package z9;

import android.content.Context;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import c9.PrefStore;

/**
 * The app's keys by slot: 16 random characters each, made on first use and kept in the app's
 * "keys" preferences once init has been given a context.
 */
public class KeyProvider {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Map<Integer, String> keys = new HashMap<>();
    private static PrefStore store;

    public static synchronized void init(Context context) {
        store = new PrefStore(context);
        store.open("keys");
        keys.clear();
    }

    public static synchronized String get(int slot) {
        String key = keys.get(slot);
        if (key == null && store != null) {
            key = store.getString("key" + slot, null);
        }
        if (key == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            }
            key = sb.toString();
            if (store != null) {
                store.putString("key" + slot, key);
            }
        }
        keys.put(slot, key);
        return key;
    }

    public static String getKey(int slot) {
        return get(slot);
    }
}
