package com.drateto.variable.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示訊息與對話框
 */
public class AlertUtil {

    public static Toast makeToast(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static void showToast(Context context, String message) {
        makeToast(context, message, Toast.LENGTH_SHORT).show();
    }

    public static AlertDialog createAlert(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("確定", null)
                .create();
    }

    /** Shown on the main thread, also when a reply's thread asks for it. */
    public static void showAlert(Context context, String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            createAlert(context, message).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> createAlert(context, message).show());
        }
    }

    public static void show(Context context, String message) {
        showAlert(context, message);
    }

    public static void showMessage(Context context, String message) {
        showAlert(context, message);
    }
}
