package app.security;

import android.app.Activity;
import android.view.View;

/**
 * Guards the views an activity shows: a view attached here ignores touches while another window
 * covers it.
 */
public class ActivityViewHelper {
    private final Activity activity;

    public ActivityViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void attach(View view) {
        view.setFilterTouchesWhenObscured(true);
    }
}
