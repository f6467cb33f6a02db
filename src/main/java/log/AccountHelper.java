package log;

import android.content.Context;

import common.ByteStore;

/**
 * The trade password of an account, kept in the app's ByteStore under "PWD_<prodId>_<id>" until
 * the order that uses it has read it.
 */
public class AccountHelper {
    private static String key(String prodId, String id) {
        return "PWD_" + prodId + "_" + id;
    }

    /** The kept password, "" when there is none. */
    public static String getPassword(Context context, String prodId, String id) {
        return ByteStore.readString(ByteStore.get(context, key(prodId, id)));
    }

    public static void clearPassword(Context context, String prodId, String id) {
        ByteStore.remove(context, key(prodId, id));
    }
}
