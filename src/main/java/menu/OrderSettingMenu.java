package menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.securities.object.ParamSettings;
import com.drateto.securities.utility.TPParameters;

/**
 * The order settings popup of an order page: the trade-control settings of the product, one line
 * each. The page reads the settings again when it closes.
 */
public class OrderSettingMenu {
    public interface OnDismissListener {
        void dismiss();
    }

    private final Activity activity;
    private final PopupWindow popup;
    private boolean showAll;

    public OrderSettingMenu(Activity activity) {
        this.activity = activity;
        popup = new PopupWindow(activity);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
    }

    /** Also lists the settings that have no value. */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void showAt(View anchor) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String entry : new ParamSettings(activity).entries) {
            String value = TPParameters.getInstance().getValue(entry);
            if (showAll || value.length() > 0) {
                TextView line = new TextView(activity);
                line.setText(entry + " " + value);
                layout.addView(line);
            }
        }
        popup.setContentView(layout);
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }

    public void setOutsideTouchable(boolean touchable) {
        popup.setOutsideTouchable(touchable);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.dismiss();
            }
        });
    }
}
