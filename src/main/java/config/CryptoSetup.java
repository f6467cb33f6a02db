package config;

import android.content.Context;

import z9.KeyProvider;

/**
 * Started by the application: keeps the keys in the app's preferences and says whether stored
 * credentials are encrypted (the "encrypt" flag resource).
 */
public class CryptoSetup {
    private static boolean enabled;

    public static void init(Context context, boolean encrypt) {
        KeyProvider.init(context);
        enabled = encrypt;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
