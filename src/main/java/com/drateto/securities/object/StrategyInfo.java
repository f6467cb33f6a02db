package com.drateto.securities.object;

import android.os.Bundle;

/**
 * The order strategy values the order pages share; they are kept across a page's saved state.
 */
public class StrategyInfo {
    private static StrategyInfo instance;

    private Bundle values = new Bundle();

    public static synchronized StrategyInfo getInstance() {
        if (instance == null) {
            instance = new StrategyInfo();
        }
        return instance;
    }

    public Bundle toBundle() {
        return new Bundle(values);
    }

    /** Takes the values a saved state holds; null leaves them as they are. */
    public void restore(Bundle bundle) {
        if (bundle != null) {
            values = new Bundle(bundle);
        }
    }
}
