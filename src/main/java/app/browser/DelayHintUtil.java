package app.browser;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Shows a page's hint text in the host's delay-hint line.
 */
public class DelayHintUtil {

    /**
     * Puts title in view; true when there is a text to show.
     */
    public static boolean showHint(Context context, String title, TextView view) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        view.setText(title);
        return true;
    }
}
