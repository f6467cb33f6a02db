package com.drateto.variable.object;

import android.os.Bundle;

/**
 * 推播開關
 */
public class PushConfig {

    private static PushConfig instance;

    private boolean enabled = true;

    public static synchronized PushConfig getInstance() {
        if (instance == null) {
            instance = new PushConfig();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Enabled", enabled);
        return bundle;
    }

    public void restore(Bundle bundle) {
        if (bundle != null) {
            enabled = bundle.getBoolean("Enabled", enabled);
        }
    }
}
