/*
 * Shows pushed active messages through a web view, either inside a modal dialog or as a floating
 * icon added straight to the window manager, with a full-width close strip shown on demand. init
 * must run first with the current Activity: it records screen size, takes the window manager and
 * builds the web view and dialog. Public methods and listener callbacks post codes to one Handler,
 * whose callback makes the dialog, window and web view changes in queue order. The floating view,
 * close view and their params are static and outlive a change of Activity, while the dialog and
 * web view are rebuilt.
 */
package app.activemessage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.drateto.securities.object.ActiveMessage;
import com.drateto.variable.utility.DisplayUtil;

import java.io.File;

import floating.ActiveMessageView;
import app.support.IdRes;
import app.support.LayoutIds;

public class ActiveMessageManager implements ActiveMessageView.CloseViewListener {
    /**
     * Created lazily by getInstance; the Handler field is built with it, so the Handler binds to
     * the Looper of the thread that first calls getInstance.
     */
    private static ActiveMessageManager instance;
    private Activity activity;
    private Dialog dialog;
    private WindowManager windowManager;
    private ActiveMessageWebView webView;
    /**
     * Shared layout params for the close strip; setupCloseView rewrites every field it uses each
     * time a floating view is built.
     */
    private static WindowManager.LayoutParams closeLayoutParams = new WindowManager.LayoutParams();
    private static View closeView;
    private int screenHeight, screenWidth;
    /**
     * Static, so once set it stays set across init calls; showFloatingMessage then reuses it
     * instead of building a new one.
     */
    private static ActiveMessageView activeMessageView;
    /**
     * JavaScript function name passed with enabledValue to webView.executeJs when the floating
     * icon is clicked.
     */
    private final String jsFunctionName = "execJS";
    private final String enabledValue = "1";
    private final String disabledValue = "0";
    /**
     * Reference screen size that scaleHeight and scaleWidth map onto the real screen size.
     */
    private final int designHeight = 667;
    private final int designWidth = 375;

    /**
     * Codes for handler messages; each has one case in the callback below, and any other code
     * falls through to return false.
     */
    private final int messageSendWebMessage = 0;
    private final int messageShowDialog = 1;
    private final int messageDismissDialog = 2;
    private final int messageAddFloating = 3;
    private final int messageRemoveFloating = 4;
    private final int messageAddClose = 5;
    private final int messageRemoveClose = 6;
    private final int messageReloadWeb = 7;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case messageSendWebMessage:
                    // msg.obj is the ActiveMessage from postMessage, which has already made sure
                    // webView exists.
                    ActiveMessage activeMessageEntity = (ActiveMessage) msg.obj;
                    webView.sendActiveMessage(activeMessageEntity.action,
                            activeMessageEntity.content, null);
                    return true;

                case messageShowDialog:
                    // The dialog is created here if init dropped it after an Activity change.
                    if (dialog == null) {
                        createDialog();
                    }
                    dialog.show();
                    // Wrap-content sizing is applied again to the shown window, as createDialog
                    // does before showing.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    return true;

                case messageDismissDialog:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return true;

                case messageAddFloating:
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) msg.obj;
                    // Adding a view that already has a parent throws, so the add happens only
                    // while detached, and a repeated add message does nothing.
                    if (activeMessageView.getParent() == null) {
                        windowManager.addView(activeMessageView, layoutParams);
                    }
                    return true;

                case messageRemoveFloating:
                    // Clears the message and the new-message flag before detaching, so a later
                    // re-add starts empty; the close strip is removed as well.
                    activeMessageView.clearMessage();
                    activeMessageView.setHasNewMessage(false);
                    if (activeMessageView.getParent() != null) {
                        // removeViewImmediate detaches at once, so getParent reads null for the
                        // next add in the queue.
                        windowManager.removeViewImmediate(activeMessageView);
                    }

                    if (closeView != null && closeView.getParent() != null) {
                        windowManager.removeViewImmediate(closeView);
                    }
                    return true;

                case messageAddClose:
                    if (closeView != null && closeView.getParent() == null) {
                        windowManager.addView(closeView, closeLayoutParams);
                    }
                    return true;

                case messageRemoveClose:
                    if (closeView != null && closeView.getParent() != null) {
                        windowManager.removeViewImmediate(closeView);
                    }
                    return true;

                case messageReloadWeb:
                    reloadWebView();
                    return true;

            }
            return false;
        }
    });

    private ActiveMessageManager() {
    }

    /**
     * Builds the web view once per Activity and loads it. It points at billreport/billreport.html
     * under the app's private files directory when that file exists; otherwise the URL keeps its
     * initial value. It then makes sure a dialog exists. createDialog calls back into this method,
     * and the recursion ends only because createDialog assigns dialog before calling it.
     */
    private void ensureWebView() {
        if (webView == null) {
            webView = new ActiveMessageWebView(activity);
            File reportDir = activity.getFileStreamPath("billreport");
            File reportFile = new File(reportDir.getPath()
                    + "/" + "billreport.html");
            if (reportFile.exists()) {
                webView.setActiveMessageUrl("file://" + reportFile);
            }
            // reload ignores its flag and loads activeMessageUrl.
            webView.reload(false);
        }
        if (dialog == null) {
            createDialog();
        }
    }

    /**
     * Sends the params to the handler so the window add runs in its queue; the window manager is
     * ensured first because the handler case uses it.
     */
    private void postAddFloating(final WindowManager.LayoutParams layoutParams) {
        ensureWindowManager();
        handler.sendMessage(
                handler.obtainMessage(messageAddFloating, layoutParams));
    }

    /**
     * Falls back to the application context's window manager; init normally sets the Activity's
     * one first.
     */
    private void ensureWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager)activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

    }

    /**
     * Builds a title-less dialog that back presses and outside touches can't close, so only
     * messageDismissDialog hides it, and places the web view in it at 340 by 300 design units. On
     * a 1080 by 1920 screen the height is round(1920 / 667 * 300) = 864 and the width round(1080 /
     * 375 * 340) = 979.
     */
    private void createDialog() {
        // Must be assigned before ensureWebView below, which would otherwise call createDialog
        // again.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.active_msg_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout rootView = dialog.findViewById(IdRes.rootView);
        ViewGroup.LayoutParams pa =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ensureWebView();
        rootView.addView(webView, pa);
        // Height and width are set on the params that addView just attached.
        webView.getLayoutParams().height = scaleHeight(300);
        webView.getLayoutParams().width = scaleWidth(340);
    }

    /**
     * Configures the close strip: full screen width, top edge at 80% of screen height, height
     * scaled from 80 by width. On a 1080 by 1920 screen y = 1536 and height = round(2.88 * 80) =
     * 230. A new closeView is inflated on each call, replacing the static one.
     */
    private void setupCloseView() {
        ensureWindowManager();
        closeLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        closeLayoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input and touches outside the strip go on to
        // the Activity.
        closeLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
        closeLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        closeLayoutParams.x = 0;
        closeLayoutParams.y = (int)(screenHeight * 0.8);
        closeLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        closeLayoutParams.height = scaleWidth(80);
        closeView = LayoutInflater.from(activity).inflate(LayoutIds.active_message_close_view, null);
    }

    /**
     * Builds the floating icon at the top right, sets its click action and message, then builds
     * the close strip and wires it to the icon. The icon is 47 by 70 design units, both scaled by
     * screen width, with x chosen so its right edge meets the screen edge: on a 1080-wide screen
     * width = round(2.88 * 47) = 135, x = 945, height = round(2.88 * 70) = 202, and y is 25 dp.
     */
    private void createFloatingView(final String title, final String content, final String betUrl,
                                    final String couponUrl) {
        ensureWindowManager();
        // The static windowParams are shared with ActiveMessageView and reused by
        // showFloatingMessage when re-adding the icon.
        ActiveMessageView.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        ActiveMessageView.windowParams.format = PixelFormat.RGBA_8888;
        ActiveMessageView.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
        ActiveMessageView.windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        ActiveMessageView.windowParams.x = screenWidth - scaleWidth(47);
        ActiveMessageView.windowParams.y = (int)
                DisplayUtil.dpToPx(activity, 25);
        ActiveMessageView.windowParams.width = scaleWidth(47);
        ActiveMessageView.windowParams.height = scaleWidth(70);
        activeMessageView = new ActiveMessageView(activity);
        activeMessageView.setIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the JavaScript function named by jsFunctionName with enabledValue,
                        // on the UI thread.
                        webView.executeJs(null, enabledValue, jsFunctionName);
                    }
                });
            }
        });
        postAddFloating(ActiveMessageView.windowParams);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activeMessageView.setMessage(title, content, betUrl, couponUrl);
            }
        });
        // Must run before the next lines, which read closeView.
        setupCloseView();

        // Registers this manager so the view's close-strip and close events come back to
        // showCloseView, hideCloseView and onClose.
        activeMessageView.setCloseViewListener(this);
        activeMessageView.setCloseViews(closeView.
                findViewById(IdRes.close_view), closeView.findViewById(IdRes.close_bg_view));
    }

    /**
     * Scales a design-unit height by screenHeight / 667 and rounds; screenHeight stays 0 until
     * init sets it.
     */
    private int scaleHeight(int height) {
        return Math.round(screenHeight / (float)designHeight * height);
    }

    /**
     * Same for widths against 375: with screenWidth 1080 the factor is 2.88, so 80 gives 230.
     */
    private int scaleWidth(int width) {
        return Math.round(screenWidth / (float)designWidth * width);
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized ActiveMessageManager getInstance() {
        if (instance == null) {
            instance = new ActiveMessageManager();
        }
        return instance;
    }

    /**
     * Makes sure the web view exists, then queues the message so the handler sends it to the page.
     */
    private void postMessage(ActiveMessage activeMessageEntity) {
        if (webView == null) {
            ensureWebView();
        }

        handler.sendMessage(
                handler.obtainMessage(messageSendWebMessage, activeMessageEntity));
    }

    private void reloadWebView() {
        if (webView != null) {
            webView.reload(false);
        }
    }

    /**
     * Does nothing before init. When neither dialog nor floating view exists it creates the dialog
     * first; in every other path the message is just posted. It does not show the dialog;
     * showDialog does that, for example from the web view's action callback.
     */
    public void showMessage(ActiveMessage activeMessageEntity) {
        if (activity == null) {
            return;
        }
        if (dialog == null && activeMessageView == null) {
            createDialog();
            postMessage(activeMessageEntity);
        } else {
            if (dialog.isShowing()) {
                postMessage(activeMessageEntity);
            } else {
                postMessage(activeMessageEntity);
            }
        }
    }

    public void showDialog() {
        // Queued, so it runs after any message already posted by showMessage.
        handler.sendEmptyMessage(messageShowDialog);
    }

    /**
     * Reuses the existing floating view: re-adds it if it was removed and updates its text on the
     * UI thread. Only a call made while no view exists builds one through createFloatingView.
     */
    public void showFloatingMessage(final String title, final String content, final String betUrl,
                                    final String couponUrl) {
        if (activeMessageView != null) {
            if (activeMessageView.getParent() == null) {
                postAddFloating(ActiveMessageView.windowParams);
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activeMessageView.setMessage(title, content, betUrl, couponUrl);
                }
            });
        } else {
            createFloatingView(title, content, betUrl, couponUrl);
        }
    }

    @Override
    public void hideCloseView() {
        ensureWindowManager();
        // Queued through the handler like every window change; the window manager is ensured
        // because the handler case uses it.
        handler.sendMessage(handler.obtainMessage(messageRemoveClose));
    }

    /**
     * Queues removal of the icon and close strip, then a page reload; the handler runs them in
     * that order.
     */
    @Override
    public void onClose() {
        handler.sendEmptyMessage(messageRemoveFloating);
        handler.sendEmptyMessage(messageReloadWeb);
    }

    @Override
    public void showCloseView() {
        ensureWindowManager();
        handler.sendEmptyMessage(messageAddClose);
    }

    public void dismissDialog() {
        handler.sendEmptyMessage(messageDismissDialog);
    }

    /**
     * Removes the icon and close strip and clears the message, but only once a floating view has
     * been created; the view object is kept for reuse.
     */
    public void refreshFloating() {
        ensureWindowManager();
        if (activeMessageView != null) {
            handler.sendEmptyMessage(messageRemoveFloating);
        }
    }

    /**
     * Must be called before the other methods and again whenever the Activity changes. A different
     * Activity, compared by reference, drops the dialog and web view so they are rebuilt for it;
     * the same Activity keeps them. Screen size is read in pixels for the current orientation and
     * feeds every scale call.
     */
    public void init(Activity activity) {
        if (this.activity != activity) {
            dialog = null;
            webView = null;
        }
        this.activity = activity;
        // Replaces any application-context window manager taken earlier by ensureWindowManager.
        windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        ensureWebView();
    }

    /**
     * Only hides the icon while it is attached; unlike refreshFloating it leaves the view in the
     * window.
     */
    public void dismissFloatingIcon() {
        if (activeMessageView != null) {
            if (activeMessageView.getParent() != null) {
                activeMessageView.hideIcon();
            }
        }
    }
}
