package com.drateto.variable.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Borrowed minimal version (quotes helper): only showMessage, which BestFiveFragment calls.
 */
public class AlertUtil {
    /** Shows the message in a dialog with an OK button, on the UI thread. */
    public static void showMessage(final Context context, final String message) {
        Runnable show = () -> new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
        if (context instanceof Activity)
            ((Activity) context).runOnUiThread(show);
        else
            show.run();
    }
}
