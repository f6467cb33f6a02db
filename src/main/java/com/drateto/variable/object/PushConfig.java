package com.drateto.variable.object;

import android.os.Bundle;

/**
 * Whether push messages are registered for; kept with the activity state.
 */
public class PushConfig {
    private static PushConfig instance;

    private boolean enabled;

    public static synchronized PushConfig getInstance() {
        if (instance == null) {
            instance = new PushConfig();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("enabled", enabled);
        return bundle;
    }

    public void restore(Bundle bundle) {
        if (bundle != null) {
            enabled = bundle.getBoolean("enabled", enabled);
        }
    }
}
