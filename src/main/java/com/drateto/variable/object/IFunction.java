/*
 * Declares what a hosting screen offers its pages: navigation and fragment stacking, title,
 * toolbar and progress views, keyboard and toast helpers, login and credential checks, and device
 * security checks. Only two members have bodies: doFunctionEvent hands its bundle to saveState,
 * and setBottomMenuVisible toggles the bar returned by getButtonBar. The nested
 * OnSecurityCheckListener reports each check's outcome together with the kind of check.
 */
package com.drateto.variable.object;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import datastore.GroupStore;
import datastore.StockDataRepository;

/**
 * 定义基础界面接口
 */
public interface IFunction {

    void onDestroyView();

    void openPage(int index, Bundle bundle);

    void sendRequest(String json, String action, String str);

    void setScreenName(String str);

    void showMessage(int key, String message);

    Fragment findFragment(String key);

    View getContentView();

    GroupStore getPresenter();

    RelativeLayout getRootLayout();

    View getTitleView();

    View getToolbar();

    Fragment getTopFragment();

    boolean isForeground();

    boolean isReady();

    void loadTab(StockSelectListener baseView, String title, int index);

    void refresh();

    void goBack();

    void refreshPage();

    void resetState();

    void saveState(Bundle bundle);

    void setKeyboardVisible(boolean flag);

    void setLoading(boolean flag);

    void setPageView(int index, View view);

    void setProgressVisible(boolean flag);

    void setSwipeEnabled(boolean flag);

    void setTitle(String title);

    void setSubtitle(CharSequence title);

    void showProgress();

    void dismissDialog();

    void showToast(String str);

    void startActivityByName(Activity activity, String str);

    void addHeader(LinearLayout layout, String str);

    void attachActivity(Activity activity);

    void clearCache();

    void closeAll();

    /**
     * Each of these four checks takes a listener whose Type enum has one value per check, matching
     * these methods.
     */
    boolean checkScreenCapture(OnSecurityCheckListener securityCheckListener);

    boolean checkRoot(OnSecurityCheckListener securityCheckListener);

    boolean checkEmulator(OnSecurityCheckListener securityCheckListener);

    boolean checkUsbDebug(OnSecurityCheckListener securityCheckListener);

    EnumSet.EventType parseEventType(String str);

    Fragment getFragmentForEvent(EnumSet.EventType type);

    void finishPage();

    StockDataRepository getDataModel();

    void hideKeyboard();

    void initViews();

    LinearLayout getButtonBar();

    void pushFragment(Bundle bundle, int containerId, Fragment fragment);

    void replaceFragment(Bundle bundle, FragmentManager fragmentManager, int flags);

    void showFragment(Bundle bundle, FragmentManager fragmentManager, int containerId, int flags, Fragment fragment);

    Fragment createFragment(String name, Bundle bundle);

    Fragment getCurrentFragment();

    boolean navigate(String key, String type, Bundle bundle);

    boolean verifyCredentials(String key, String value, String message);

    boolean isLoggedIn();

    View getView();

    /** Opens the function a bundle names (FunctionType, FunctionEvent, Config). */
    default void doFunctionEvent(Bundle bundle) {
        // The default does nothing beyond saveState, so implementers that must open a page for the
        // bundle override this.
        saveState(bundle);
    }

    /** Shows or hides the host's bottom menu bar. */
    default void setBottomMenuVisible(boolean visible) {
        // A null bar makes this a no-op; GONE, unlike INVISIBLE, also frees the bar's layout
        // space.
        LinearLayout bar = getButtonBar();
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    interface OnSecurityCheckListener {
        enum Type {
            screenCaptureCheck, // 截屏检查
            emulatorCheck, // 模拟器检查
            rootCheck, // root检查
            usbDebugCheck // USB调试检测
        }

        void onCheckPassed(Type type);

        void onCheckFailed(Type type);
    }
}
