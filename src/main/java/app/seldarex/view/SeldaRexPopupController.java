package app.seldarex.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup over the speed order's page. While it shows, the page's title-bar buttons do nothing.
 */
public class SeldaRexPopupController {

    public interface PopupListener {
        void onShow();

        void onDismiss();
    }

    private final View rootView;
    private final PopupWindow popupWindow;
    private PopupListener popupListener;

    public SeldaRexPopupController(Context context, View rootView) {
        this.rootView = rootView;
        popupWindow = new PopupWindow(new FrameLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupListener != null) {
                    popupListener.onDismiss();
                }
            }
        });
    }

    public void setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Shows the popup at the bottom of the page, with the dialog animation when animate is true. */
    public void show(boolean animate) {
        if (popupWindow.isShowing() || rootView.getWindowToken() == null) {
            return;
        }
        popupWindow.setAnimationStyle(animate ? android.R.style.Animation_Dialog : 0);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        if (popupListener != null) {
            popupListener.onShow();
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
