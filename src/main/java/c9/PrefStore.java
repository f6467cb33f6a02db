package c9;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in the app's shared preferences. A new store writes to the default
 * file; open(name) switches it to a named one. Every put is saved at once.
 */
public class PrefStore {
    private static final String DEFAULT_NAME = "settings";

    private final Context context;
    private SharedPreferences prefs;

    public PrefStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        load();
    }

    public void load() {
        open(DEFAULT_NAME);
    }

    public void open() {
        load();
    }

    public void loadDefault() {
        load();
    }

    public void open(String name) {
        prefs = context.getSharedPreferences(name.length() == 0 ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
    }

    public void open(String name, int mode) {
        open(name);
    }

    public void load(String name, int mode) {
        open(name);
    }

    public void setPrefName(String name) {
        open(name);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public PrefStore putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public PrefStore putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return this;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public PrefStore putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean hasKey(String key) {
        return contains(key);
    }

    public PrefStore remove(String key) {
        prefs.edit().remove(key).apply();
        return this;
    }

    /** Empties the named file; the store stays on the file it has open. */
    public void clearStore(String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** Marks the code as seen in the open file. */
    public void saveLastCode(String code, boolean value) {
        putBoolean(code, value);
    }
}
