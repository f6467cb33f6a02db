/*
 * Shows a stock quote panel in a PopupWindow dropped below an anchor view and closes it again on
 * touch. The constructor inflates the layout, finds the panel view in it, wraps it in the window
 * and reads the screen width, in that order. Subclasses swap the layout and panel by overriding
 * the two hooks it calls. refresh feeds an STKItem and a menu type to the panel, show places the
 * window and installs a touch interceptor, and dismiss or onTouchEvent brings the optional
 * anchorImage back to full opacity.
 */
package com.drateto.trade.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import resources.DimenIds;
import app.support.IdRes;
import app.support.LayoutIds;
import resources.StyleIds;

import com.drateto.variable.object.STKItem;

public class BestFivePopupMenu {
    protected PopupWindow popupWindow;

    /**
     * Stays 0 until the constructor's last step; it drives both show offsets and the width passed
     * to the panel in refresh.
     */
    int screenWidth = 0;

    // 这个属性可以使用widget的ActiveBackSettingPage,或者BestFive,如果是子类需要重写
    public ActiveBackSettingPage bestView = null;

    protected ImageView anchorImage = null;
    /**
     * Last menu type given to refresh; on a press, onTouchEvent keeps the popup open only when
     * this equals one of the panel's four KEEP_OPEN_TYPE values.
     */
    protected int selectedIndex = 0;

    private Context context;

    View contentView;

    /**
     * inflateMenuView and bindBestView are overridable and run here, before any subclass
     * constructor body, so overrides see subclass fields still uninitialised.
     */
    public BestFivePopupMenu(Context context) {
        this.context = context;
        this.contentView = inflateMenuView(this.context);
        this.bestView = bindBestView(this.contentView);
        this.popupWindow = createPopupWindow(this.contentView);
        this.initScreenWidth();
    }

    protected View inflateMenuView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.popmenufive, null);
    }

    protected PopupWindow createPopupWindow(View contentView) {
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setAnimationStyle(StyleIds.PopupAnimation_Right);
        window.setBackgroundDrawable(new BitmapDrawable());

        return window;
    }

    public void dismiss() {
        this.restoreAnchor();
        this.popupWindow.dismiss();
    }

    /**
     * Looks the panel up by id only while bestView is still null; the cast fails if the view under
     * that id is not an ActiveBackSettingPage.
     */
    protected ActiveBackSettingPage bindBestView(View cotentView) {
        if (bestView == null) {
            this.bestView = (ActiveBackSettingPage) cotentView.findViewById(IdRes.BestFive);

        }
        return bestView;
    }

    /**
     * Alpha 50 on the 0 to 255 scale dims the anchor while the menu is open; with no anchorImage
     * set nothing happens.
     */
    public void dimAnchor() {
        if (this.anchorImage != null) {
            this.anchorImage.setAlpha(50);
        }
    }

    void initScreenWidth() {
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * An outside touch dismisses and consumes the event. A press dismisses unless selectedIndex is
     * a keep-open type, in which case only the anchor is restored and false lets the window handle
     * the press.
     */
    boolean onTouchEvent(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (selectedIndex != ((BestFive) (this.bestView)).KEEP_OPEN_TYPE_1 && selectedIndex != ((BestFive) (this.bestView)).KEEP_OPEN_TYPE_2 && selectedIndex != ((BestFive) (this.bestView)).KEEP_OPEN_TYPE_3
                    && selectedIndex != ((BestFive) (this.bestView)).KEEP_OPEN_TYPE_4) {
                dismiss();
                return true;
            }
            this.restoreAnchor();
        }
        return false;
    }

    /**
     * The type is stored first so onTouchEvent judges later presses by it; update then makes the
     * window pick up the new content.
     */
    public void refresh(final STKItem item, int menuType) {
        this.selectedIndex = menuType;
        this.bestView.setData(item, screenWidth, menuType);
        this.popupWindow.update();
    }

    /**
     * 在anchor下方显示弹出菜单
     */
    public void show(View anchor) {
        dimAnchor();

        // This is the width given at construction, WRAP_CONTENT here, not a measured pixel size.
        int menuWidth = this.popupWindow.getWidth();

        // With a 1080 px screen and menuWidth 480, x = -(600)*3/4 = -450 and y = popmenu_yoff -
        // 360.
        this.popupWindow.showAsDropDown(anchor, -(screenWidth - menuWidth) * 3 / 4, this.context.getResources().getDimensionPixelSize(DimenIds.popmenu_yoff) - screenWidth / 3);

        // Focus and outside touches are switched on after showing and take effect only once update
        // runs below.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);

        this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(v, event);
            }
        });

        // 利用update强制刷新
        this.popupWindow.update();
    }

    public void restoreAnchor() {
        if (this.anchorImage != null) {
            this.anchorImage.setAlpha(255);
        }
    }

}
