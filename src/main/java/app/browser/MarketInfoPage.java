package app.browser;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Keeps track of the page the app shows: the activity it is shown in, the function event that
 * opened it and, in single mode, that event's config.
 */
public class MarketInfoPage {
    private static MarketInfoPage instance;

    private FragmentActivity activity;
    private Bundle config;
    private String currentPage;

    public static synchronized MarketInfoPage getInstance() {
        if (instance == null) {
            instance = new MarketInfoPage();
        }
        return instance;
    }

    public void attach(FragmentActivity activity) {
        this.activity = activity;
    }

    public void applyConfig(FragmentActivity activity, Bundle config) {
        this.activity = activity;
        this.config = config;
        currentPage = config.getString("FunctionEvent");
    }

    public void onFunctionEvent(FragmentActivity activity, String event) {
        this.activity = activity;
        currentPage = event;
    }

    public void setCurrentPage(String page) {
        currentPage = page;
    }

    public void reset() {
        config = null;
        currentPage = null;
    }

    public void clear() {
        activity = null;
    }
}
