package app.cell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.widget.CommonDialog;
import com.drateto.widget.DetailInfoDialog;

/**
 * Builds the app's dialogs; the caller shows them. An icon id of 0 or less (the callers pass -999)
 * means no icon, and a null button text leaves that button out.
 */
public class DialogUtil {

    public static AlertDialog.Builder builder(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static CommonDialog createMessageDialog(Context context, String message) {
        return createMessageDialog(context, message, null);
    }

    public static CommonDialog createMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return createAlertDialog(context, message, listener, true);
    }

    public static CommonDialog createAlertDialog(Context context, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        return createAlertDialog(context, -999, null, message, context.getString(android.R.string.ok), listener, cancelable);
    }

    public static CommonDialog createAlertDialog(Context context, int icon, String title, String message, String button,
                                                 DialogInterface.OnClickListener listener, boolean cancelable) {
        CommonDialog dialog = create(context, icon, title, message, button, listener, null, null, null, null);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static CommonDialog createAlertDialog(Context context, int icon, String title, String message,
                                                 String ok, DialogInterface.OnClickListener okListener,
                                                 String cancel, DialogInterface.OnClickListener cancelListener) {
        return create(context, icon, title, message, ok, okListener, cancel, cancelListener, null, null);
    }

    public static CommonDialog createConfirmDialog(Context context, String message,
                                                   String ok, DialogInterface.OnClickListener okListener,
                                                   String other, DialogInterface.OnClickListener otherListener) {
        return create(context, -999, null, message, ok, okListener, other, otherListener, null, null);
    }

    public static CommonDialog createConfirmDialog(Context context, String message,
                                                   String ok, DialogInterface.OnClickListener okListener,
                                                   String other, DialogInterface.OnClickListener otherListener,
                                                   DialogInterface.OnCancelListener cancelListener) {
        CommonDialog dialog = createConfirmDialog(context, message, ok, okListener, other, otherListener);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public static CommonDialog createConfirmDialog(Context context, String message,
                                                   String ok, DialogInterface.OnClickListener okListener,
                                                   String other, DialogInterface.OnClickListener otherListener,
                                                   boolean cancelable, boolean cancelOnTouchOutside) {
        CommonDialog dialog = createConfirmDialog(context, message, ok, okListener, other, otherListener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    public static CommonDialog createThreeButtonDialog(Context context, String message,
                                                       String first, DialogInterface.OnClickListener firstListener,
                                                       String second, DialogInterface.OnClickListener secondListener,
                                                       String third, DialogInterface.OnClickListener thirdListener) {
        return create(context, -999, null, message, first, firstListener, third, thirdListener, second, secondListener);
    }

    public static CommonDialog createViewDialog(Context context, int icon, String title, View view,
                                                String ok, DialogInterface.OnClickListener okListener,
                                                String cancel, DialogInterface.OnClickListener cancelListener,
                                                boolean cancelable) {
        CommonDialog dialog = create(context, icon, title, null, ok, okListener, cancel, cancelListener, null, null);
        dialog.setView(view);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * A list to pick one item from; checked marks the current item (-1: none).
     */
    public static DetailInfoDialog showListDialog(Context context, String title, String[] items, boolean cancelable,
                                                  AdapterView.OnItemClickListener listener, int checked) {
        DetailInfoDialog dialog = new DetailInfoDialog(context);
        dialog.setTitle(title);
        dialog.setItems(items, listener, checked, false);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static void showWithBackground(Dialog dialog, Drawable background) {
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(background);
    }

    private static CommonDialog create(Context context, int icon, String title, String message,
                                       String positive, DialogInterface.OnClickListener positiveListener,
                                       String negative, DialogInterface.OnClickListener negativeListener,
                                       String neutral, DialogInterface.OnClickListener neutralListener) {
        CommonDialog dialog = new CommonDialog(context);
        if (icon > 0) {
            dialog.setIcon(icon);
        }
        dialog.setTitle(title);
        if (message != null) {
            dialog.setMessage(message);
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, negativeListener);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutral, neutralListener);
        return dialog;
    }
}
