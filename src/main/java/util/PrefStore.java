package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, in the default shared preferences.
 */
public class PrefStore {
    private final Context context;
    private SharedPreferences prefs;

    public PrefStore(Context context) {
        this.context = context;
    }

    public void load() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
