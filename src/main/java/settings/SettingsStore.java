package settings;

import android.content.Context;

import c9.PrefStore;

/**
 * The settings screens' name for PrefStore: the same default file.
 */
public class SettingsStore extends PrefStore {
    public SettingsStore(Context context) {
        super(context);
    }

    public void init() {
        load();
    }

    public void beginEdit() {
        load();
    }
}
