package com.drateto.variable.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class AlertUtil {

    /** Shows the message as a toast on the main thread; a null or empty message shows nothing. */
    public static void show(final Context context, final String message) {
        if (message == null || message.length() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }
}
