package com.drateto.variable.utility;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message dialogs.
 */
public class AlertUtil {

    /** A dialog with the message and an OK button. */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
