package app.chart2;

import android.view.View;

/**
 * The sort bar shown over the finance list while a sort is being picked.
 */
public class SortMenuHelper {
    private final View view;
    private boolean enabled;

    public SortMenuHelper(View view) {
        this.view = view;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void reset() {
        enabled = false;
    }
}
