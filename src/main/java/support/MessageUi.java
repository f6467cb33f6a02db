package support;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.drateto.securities.object.ActiveMessage;
import com.google.android.material.snackbar.Snackbar;

import app.activemessage.ActiveMessageManager;
import app.cell.DialogUtil;

/**
 * Shows the host's notices and active messages: a notice on the root view (a toast without one),
 * an active message through ActiveMessageManager, or its content in a message dialog.
 */
public class MessageUi {

    public static void showNotice(Activity activity, View root, String text) {
        if (root == null) {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            return;
        }
        Snackbar.make(root, text, Snackbar.LENGTH_LONG).show();
    }

    public static void showActiveMessage(Activity activity, ActiveMessage activeMessage) {
        ActiveMessageManager.getInstance().showMessage(activeMessage);
    }

    public static void showMessageDialog(Activity activity, View root, ActiveMessage activeMessage) {
        DialogUtil.createMessageDialog(activity, activeMessage.content).show();
    }
}
