/*
 * Abstract base activity that hosts function fragments in content_frame and builds one of two
 * button bars. Page type 2 fills the top toolbar from configured button codes. Any other page type
 * fills the bottom frame's existing children. Button clicks go first to ActionDispatcher and then
 * to AppRestarter. A main-thread handler drives fragment opening and the progress views for
 * callers on any thread. A floating share button lives in the WindowManager: it captures the
 * screen, offers it through a share chooser, and comes back on request code 9901. The back key is
 * routed through the popup menu, then the current fragment, then an exit dialog at the root of the
 * back stack. setToolBar must be called before the top toolbar is built.
 */
package com.drateto.function.kernal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drateto.function.BaseFragment;
import com.drateto.function.DrawableIds;
import com.drateto.function.Menu;
import com.drateto.function.ResDimen;
import com.drateto.function.ViewIds;
import com.drateto.function.util.OnFinishService;
import com.drateto.loginflow.FlowManager;
import com.drateto.variable.object.ActivityCallbacks;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.ScreenCaptureUtility;
import com.drateto.widget.CellToolBar;
import com.drateto.widget.CellToolBarV2;
import com.drateto.widget.DratetoTextView;
import com.drateto.widget.PopupMenuView;
import com.drateto.widget.ShareFloatingView;

import trade.MenuItemData;
import trade.SessionManager;

import compat.ViewPadding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import app.browser.ActionDispatcher;
import app.browser.AppRestarter;
import app.browser.AppUtils;
import app.browser.CredentialChecker;
import app.browser.DelayHintUtil;
import app.browser.FunctionRouter;

import app.bridge.AppHost;
import app.bridge.KeyHandler;
import app.bridge.Registry;

import app.cell.DialogUtil;

import c9.PrefStore;

import crash.ErrorLogger;

import listener.ActivityResultListener;

import cache.CacheManager;

public abstract class BaseActivity extends AppCompatActivity implements IFunction, ActivityCallbacks {
    /**
     * One listener shared by every instance. It is replaced by each setActivityResultListener call
     * and stays set until replaced. onActivityResult passes it every result except request 9901.
     */
    private static ActivityResultListener activityResultListener = null;

    /**
     * Message ids for messageHandler. Each must keep a distinct value, because its switch picks
     * the branch by value alone.
     */
    private final int MSG_OPEN_FUNCTION = 0;    // FOR handler 狀態
    private final int MSG_SHOW_PROGRESS = 1;
    private final int MSG_HIDE_PROGRESS = 2;
    private final int MSG_SHOW_NO_PROGRESS = 3;
    private final int MSG_HIDE_NO_PROGRESS = 4;

    /**
     * Assigned only through setToolBar. buildTopToolBar uses it without a null check, so the
     * layout must be supplied before page type 2 is built. The other readers skip their work or
     * return it as is when it is null.
     */
    private LinearLayout toolBarLayout;
    /**
     * Looked up lazily on first use by setLoading or setTitle, then cached.
     */
    private TextView delayHintView;

    /**
     * Read only in onStop, together with toolBarLayout, to compute bottomOpen. onStop leaves
     * bottomOpen unchanged while either of them is null.
     */
    private CellToolBar toolBar;          		// 短選單切換 menu or toolbar

    /**
     * Created lazily by getToolbar and then reused. resetState and onKeyDown cast getToolbar's
     * result back to PopupMenuView.
     */
    private PopupMenuView popupMenuView;

    /**
     * Written to the saved state under the IsOpenBottom key in onSaveInstanceState.
     */
    private boolean bottomOpen;                // TRUE = onStop() 時有打開底部切換 menu or toolbarLayout
    /**
     * refreshPage fills its cells. setProgressVisible and setSwipeEnabled toggle its visibility,
     * and each checks it for null first.
     */
    private CellToolBarV2 shortCutToolBarV2;    // 短選單切換 menu or toolbar V2
    /**
     * In refreshPage it chooses the "More" cell's _Up or _Down icon. In toolbar mode 3 it decides
     * whether short_cut_title is shown.
     */
    private boolean moreOpen;                // 短選單切換 menu or toolbar V2 狀態
    private CellToolBar shortCutToolBar;    // 短選單切換 menu or toolbar V2
    private boolean shortCutVisible = false;
    /**
     * Created lazily in getView. It is attached to the WindowManager rather than to the activity's
     * layout, so refresh has to remove it explicitly.
     */
    protected ShareFloatingView shareView;  // 分享按鈕
    /**
     * One-shot target for results. When set, the next non-9901 result goes to it instead of
     * super.onActivityResult, and the field is cleared at once.
     */
    private Fragment pendingResultFragment;
    /**
     * Filled by buildTopToolBar in button order. reloadToolBarIcons indexes it by toolbar child
     * position, which matches because each button sits in its own cell.
     */
    public ImageView[] toolBarImages;

    /**
     * Parallel arrays split from config. Index i of each describes the same bottom button, and
     * bottom child i takes its code and label from index i.
     */
    private String[] bottomCodes, bottomNames;
    private ImageView[] bottomIcons;
    private DratetoTextView[] bottomLabels;

    protected RelativeLayout bottomFrame;
    private View progressBar;
    private View noProgressBar;
    /**
     * Back stack depth seen at the last change. The listener in onCreate treats a smaller current
     * count as a pop and a larger one as a push.
     */
    private int lastBackStackCount = 0;

    /**
     * Builds the top toolbar only when the layout exists and has no children, so a repeated call
     * after a build adds nothing. Any pageType other than 2 would reach buildBottomBar with a null
     * content view.
     */
    private void initToolBarIfEmpty(int pageType) {
        if (toolBarLayout != null && toolBarLayout.getChildCount() == 0) {
            setPageView(pageType, null);
        }
    }

    /**
     * Rebuilds the top toolbar from scratch. It clears the old cells, sets the background and the
     * configured height, resolves the code list, loads an icon per code, and adds one weighted
     * cell per button. Each cell holds an icon and a white label.
     */
    private void buildTopToolBar() {
        toolBarLayout.removeAllViews();
        int color = Color.rgb(41, 47, 50);
        toolBarLayout.setBackgroundColor(color);
        float height = this.getResources().getDimension(ResDimen.toolbar_height);

        // The height is written into the layout's existing params, so toolBarLayout must already
        // have params, from inflation or from being added to a parent.
        ViewGroup.LayoutParams param = toolBarLayout.getLayoutParams();
        param.height = (int) height;
        String[] m_toolbar = null;
        // If BUTTON_Code is absent, getProperty returns null and split throws. The catch then
        // switches to BUTTON_CODE_DEFAULT. For example, "A,B,C" yields three codes.
        try {
            m_toolbar = ConfigLoader.getConfig(this).getProperty("BUTTON_Code").split(",");
        } catch (Exception e) {
            m_toolbar = ConfigLoader.getConfig(this).getProperty("BUTTON_CODE_DEFAULT").split(",");
            // Builds a diagnostic dump of the session menu as "id=translated name=====" per item,
            // preferring customName, and logs it with the exception. It records the menu contents
            // at the time the configured codes could not be read.
            StringBuffer sb = new StringBuffer();
            SessionManager session = SessionManager.getInstance();
            MenuItemData[] menu = session.getMenuItems();
            if (menu != null) {
                for (MenuItemData menuItemData : menu) {
                    sb.append(menuItemData.id).append("=");
                    String translation = menuItemData.customName;
                    if (translation == null)
                        translation = menuItemData.name;

                    sb.append(session.translate(translation)).append("=====");
                }
            }

            ErrorLogger.log(e, sb.toString());
        }
        LinearLayout.LayoutParams paramItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        paramItem.weight = 1;
        // One drawable per code, including codes no button ends up showing.
        Drawable[] drawable = new Drawable[m_toolbar.length];
        // isContainPrice is true for those three appType values. It sets the button count to one
        // less than the code count; otherwise the count is fixed at 5. For example, 7 codes with
        // isContainPrice give 6 buttons. The code list then needs at least 6 entries, or at least
        // 5 otherwise, so every index used below exists.
        boolean isContainPrice = AppConfig.appType == 100002 || AppConfig.appType == 100003 || AppConfig.appType == 100004;
        ImageView[] a = new ImageView[isContainPrice ? m_toolbar.length - 1 : 5];
        toolBarImages = new ImageView[a.length];

        // Each icon is looked up as "<code>.png" in the app's private files first. The asset
        // fallback follows in the catch.
        for (int i = 0; i < m_toolbar.length; i++) {
            try {
                FileInputStream fis = openFileInput(m_toolbar[i] + ".png");
                drawable[i] = Drawable.createFromStream(fis, m_toolbar[i] + ".png");
                closeQuietly(fis);
            } catch (FileNotFoundException e) {
                // No icon file yet: the placeholder shipped in the assets, else black.
                try {
                    InputStream is = getAssets().open(m_toolbar[i] + ".png");
                    drawable[i] = Drawable.createFromStream(is, m_toolbar[i] + ".png");
                    closeQuietly(is);
                } catch (IOException e1) {
                    drawable[i] = new ColorDrawable(Color.BLACK);
                }
            }
        }

        for (int i = 0; i < a.length; i++) {

            a[i] = new ImageView(this);
            a[i].setScaleType(ImageView.ScaleType.FIT_XY);
            // With isContainPrice, position 4 takes its icon, tag and click code from code index
            // 5. Its content description still uses index 4. Every other position uses its own
            // index.
            if (isContainPrice && i == 4) {
                a[i].setImageDrawable(drawable[5]);
                a[i].setTag(m_toolbar[5]);
                a[i].setContentDescription(m_toolbar[i]);
                final String code = m_toolbar[5];
                final int j = i;
                a[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // With saveMenuMode on, each click first stores "9" under FBS_MenuMode in
                        // PrefStore. Only then is the action dispatched.
                        if (AppConfig.saveMenuMode) {
                            PrefStore pref = new PrefStore(BaseActivity.this);
                            pref.load();
                            pref.putString("FBS_MenuMode", "9");
                        }
                        // Click order: ActionDispatcher is told the code and button position, then
                        // AppRestarter runs the code. code and j are final copies, because the
                        // anonymous listener can only capture final locals.
                        ActionDispatcher.getInstance().onButtonClick(BaseActivity.this, code, j);
                        AppRestarter.execute(BaseActivity.this, code, null, BaseActivity.this, null);
                    }
                });
            } else {
                a[i].setImageDrawable(drawable[i]);
                a[i].setTag(m_toolbar[i]);
                a[i].setContentDescription(m_toolbar[i]);
                final String code = m_toolbar[i];
                final int j = i;
                a[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        if (AppConfig.saveMenuMode) {
                            PrefStore pref = new PrefStore(BaseActivity.this);
                            pref.load();
                            pref.putString("FBS_MenuMode", "9");
                        }
                        ActionDispatcher.getInstance().onButtonClick(BaseActivity.this, code, j);
                        AppRestarter.execute(BaseActivity.this, code, null, BaseActivity.this, null);
                    }
                });
            }
            // The ImageView itself is kept, not its FrameLayout cell, so reloadToolBarIcons can
            // swap icons and listeners in place.
            toolBarImages[i] = a[i];
            // The button's word, the name of the menu item with its code, over its icon.
            FrameLayout cell = new FrameLayout(this);
            cell.addView(a[i]);
            TextView label = new TextView(this);
            // The label is derived from the tag, not from the loop index. So at position 4 with
            // isContainPrice, the label names code 5, matching the icon.
            label.setText(getButtonName((String) a[i].getTag()));
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            cell.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // All cells share paramItem. Weight 1 splits the bar's leftover width equally among
            // the cells.
            toolBarLayout.addView(cell, paramItem);
        }
    }

    /**
     * Closes a stream and prints, rather than throws, any IOException, so an icon that was already
     * decoded is still used.
     */
    private static void closeQuietly(InputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search of the session menu by id, preferring customName over name. With no menu, or
     * no item whose id matches, the code itself is returned. For example, code "X" absent from the
     * menu shows "X". Every menu item needs a non-null id, since equals is called on it.
     */
    private String getButtonName(String code) {
        MenuItemData[] menu = SessionManager.getInstance().getMenuItems();
        if (menu == null)
            return code;
        for (MenuItemData item : menu) {
            if (item.id.equals(code)) {
                return item.customName != null ? item.customName : item.name;
            }
        }
        return code;
    }


    /**
     * runOnUiThread runs the open immediately when already on the main thread and posts it
     * otherwise. That lets the IFunction entry points below be called from any thread.
     */
    @Override
    public void showFragment(final Bundle data,
                             final FragmentManager fm,
                             final int resContainer, final int backDepth,
                             final Fragment f) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FunctionRouter.openFunction(BaseActivity.this, fm, resContainer, data, f, backDepth);
            }
        });
    }


    /**
     * Styles the bottom frame found in contentView and wires one button per child of that frame.
     * contentView must be non-null and contain stock_detail_frame_bottom.
     */
    private void buildBottomBar(View contentView) {
        bottomFrame = contentView.findViewById(ViewIds.stock_detail_frame_bottom);

        // View.findViewById matches the view's own id first, so this lookup returns bottomFrame
        // itself, which is then made visible.
        View bootomMenu = bottomFrame.findViewById(ViewIds.stock_detail_frame_bottom);
        bootomMenu.setVisibility(View.VISIBLE);

        ViewPadding.setStartPadding(bottomFrame, DisplayUtil.dpToPx(this, 10));
        ViewPadding.setEndPadding(bottomFrame, DisplayUtil.dpToPx(this, 10));

        // The trade button set is used when trading is enabled, except for appType 100003 with
        // showTradeButtons off. For example, tradeEnabled true, appType 100003 and
        // showTradeButtons false selects BUTTON_CODE_V1_DEFAULT.
        if (AppConfig.tradeEnabled && !((AppConfig.appType == 100003) && !AppConfig.showTradeButtons)) {
            bottomCodes = ConfigLoader.getConfig(this).getProperty("BUTTON_CODE_V1_DEFAULT_TRADE").split(",");
            bottomNames = ConfigLoader.getConfig(this).getProperty("BUTTON_NAME_V1_DEFAULT_TRADE").split(",");
        } else {
            bottomCodes = ConfigLoader.getConfig(this).getProperty("BUTTON_CODE_V1_DEFAULT").split(",");
            bottomNames = ConfigLoader.getConfig(this).getProperty("BUTTON_NAME_V1_DEFAULT").split(",");
        }

        // These arrays are sized by the code count but filled by child index. A frame with fewer
        // children leaves trailing entries null.
        bottomIcons = new ImageView[bottomCodes.length];
        bottomLabels = new DratetoTextView[bottomCodes.length];
        Bundle b = new Bundle();
        b.putStringArray("bottomCodeArray", bottomCodes);
        b.putStringArray("bottomNameArray", bottomNames);

        // The chosen codes and names are handed to the fragment in content_frame as a fake result:
        // request 1011, result 0, extras bottomCodeArray and bottomNameArray. A fragment must
        // already be there, or this call fails.
        getCurrentFragment().onActivityResult(1011, 0, new Intent().putExtras(b));

        // The loop runs over bottomFrame's children, not over the codes. Each child must be a
        // ViewGroup with an ImageView at index 0 and a DratetoTextView at index 1, and the code and
        // name arrays need at least as many entries as there are children.
        for (int i = 0; i < bottomFrame.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) bottomFrame.getChildAt(i);

            ImageView icon = (ImageView) child.getChildAt(0);
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.height = (int) DisplayUtil.dpToPx(this, 24);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

            DratetoTextView label = (DratetoTextView) child.getChildAt(1);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(this, 8));
            label.setTextColor(Color.WHITE);
            label.setText(bottomNames[i]);

            child.setContentDescription(bottomCodes[i]);
            // The listener captures the array as it was at build time. A later rebuild that
            // reassigns bottomCodes does not change what existing buttons run.
            final String[] codesCopy = bottomCodes;
            final int index = i;
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A dispatcher exception is printed and swallowed, so AppRestarter.execute
                    // still runs for the click.
                    try {
                        ActionDispatcher.getInstance().onButtonClick(BaseActivity.this,
                                codesCopy[index],
                                index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AppRestarter.execute(BaseActivity.this, codesCopy[index], null, BaseActivity.this, null);
                }
            };

            child.setOnClickListener(clickListener);

            // Known codes use bundled drawables, and three of them share the voice-buy icon. Any
            // other code loads "<code>.png" from private files and falls back straight to black,
            // with no asset lookup here.
            if (bottomCodes[i].equals("BUTTOM_B1")) {
                icon.setImageResource(DrawableIds.btn_short_home);
            } else if (bottomCodes[i].equals("BUTTOM_B2")) {
                icon.setImageResource(DrawableIds.btn_short_chooseprice2);
            } else if (bottomCodes[i].equals("BUTTOM_B3")) {
                icon.setImageResource(DrawableIds.btn_short_intfinance);
            } else if (bottomCodes[i].equals("BUTTOM_B4")) {
                icon.setImageResource(DrawableIds.btn_short_addchoose);
            } else if (bottomCodes[i].equals("BUTTOM_B51")) {
                icon.setImageResource(DrawableIds.btn_short_voicebuy);
            } else if (bottomCodes[i].equals("BUTTOM_B52")) {
                icon.setImageResource(DrawableIds.btn_short_voicebuy);
            } else if (bottomCodes[i].equals("CUSTOM_ORDER_DLALOG")) {
                icon.setImageResource(DrawableIds.btn_short_voicebuy);
            } else if (bottomCodes[i].equals("BUTTOM_B11")) {
                icon.setImageResource(DrawableIds.btn_short_tradecheck);
            } else if (bottomCodes[i].equals("BUTTOM_CHANNEL_SMARTORDER")) {
                icon.setImageResource(DrawableIds.btn_short_smartorder);
            } else if (bottomCodes[i].equals("BUTTOM_I1")) {
                icon.setImageResource(DrawableIds.btn_short_index);
            } else {
                Drawable drawable;
                try {
                    FileInputStream fis = openFileInput(bottomCodes[i] + ".png");
                    drawable = Drawable.createFromStream(fis, bottomCodes[i] + ".png");
                    closeQuietly(fis);
                } catch (FileNotFoundException e) {
                    drawable = new ColorDrawable(Color.BLACK);
                }
                icon.setImageDrawable(drawable);
            }

            bottomIcons[i] = icon;
            bottomLabels[i] = label;
        }
    }


    /**
     * The handler is created with the activity, so it runs on the main thread. Posting the MSG_* ids
     * here lets any thread drive fragment display and the progress views. The ids are compile-time
     * constants, which is why they can be switch labels.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Returning false for an unknown id lets Handler fall through to its own
            // handleMessage.
            boolean handle = false;
            switch (msg.what) {
                case MSG_OPEN_FUNCTION:

                    // MSG_OPEN_FUNCTION expects a Bundle in msg.obj and shows it in content_frame with back
                    // depth 0.
                    Bundle data = (Bundle) msg.obj;
                    FunctionRouter.openFunction(BaseActivity.this, getSupportFragmentManager(), ViewIds.content_frame, data, null, 0);
                    handle = true;
                    break;
                case MSG_SHOW_PROGRESS:

                    showActivityProgressBar();
                    handle = true;
                    break;
                case MSG_HIDE_PROGRESS:

                    // The progress bar is looked up once and cached. It is hidden only if
                    // currently visible, and the missing-view case is skipped.
                    if (progressBar == null) {
                        progressBar = findViewById(ViewIds.activity_progress_bar);
                    }
                    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    handle = true;
                    break;
                case MSG_SHOW_NO_PROGRESS:

                    // Unlike progressBar, no_progress_bar is looked up on every message. It must
                    // be in the current layout, as the result is used without a null check.
                    noProgressBar = findViewById(ViewIds.no_progress_bar);
                    noProgressBar.setVisibility(View.VISIBLE);
                    noProgressBar.bringToFront();
                    handle = true;
                    break;
                case MSG_HIDE_NO_PROGRESS:

                    noProgressBar = findViewById(ViewIds.no_progress_bar);
                    noProgressBar.setVisibility(View.GONE);
                    handle = true;
                    break;
            }

            return handle;
        }
    });


    @Override
    public boolean verifyCredentials(String name, String cid, String cls) {
        // Delegates to CredentialChecker.check with the same three arguments and returns its
        // answer.
        return CredentialChecker.check(name, cid, cls);
    }


    public static void setActivityResultListener(ActivityResultListener listener) {
        BaseActivity.activityResultListener = listener;
    }

    /**
     * Posts MSG_SHOW_PROGRESS, which shows the activity progress bar.
     */
    @Override
    public void closeAll() {
        messageHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
    }


    @Override
    public void setLoading(final boolean showDelay) {
        if (delayHintView == null) {
            delayHintView = (TextView) findViewById(ViewIds.activity_delay_hint);
        }
        // The hint text comes from FINANCE_LIST_DELAY_HINT, defaulting to "". It is fitted to the
        // full screen width at 12dp in orange.
        DisplayUtil.setFitText(delayHintView, ConfigLoader.getMessages(this).getProperty("FINANCE_LIST_DELAY_HINT", ""), (int) DisplayUtil.getScreenWidth(this), DisplayUtil.dpToPx(this, 12), Color.parseColor("#FF5500"));
        Drawable drawable = getResources().getDrawable(DrawableIds.ic_delay);
        // setCompoundDrawables draws a drawable only at its own bounds, so the delay icon is given
        // explicit 12dp by 12dp bounds first.
        drawable.setBounds(0, 0, (int) DisplayUtil.dpToPx(this, 12), (int) DisplayUtil.dpToPx(this, 12));
        delayHintView.setCompoundDrawables(drawable, null, null, null);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delayHintView.setVisibility(showDelay ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Removes the floating share button from the window when it is attached. A non-null parent is
     * the sign of attachment. A detached or never-created button is left alone.
     */
    @Override
    public void refresh() {
        if (shareView != null && shareView.getParent() != null) {
            WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(shareView);
        }
    }

    @Override
    public void saveState(Bundle data) {
        // Opens data as a fragment in content_frame with back depth 0 and no ready-made fragment.
        pushFragment(data, 0, null);
    }


    @Override
    public void startActivityByName(Activity c, String cls) {
    }

    @Override
    public boolean isLoggedIn() {
        // Always reports false; nothing here reads a login state.
        return false;
    }


    /**
     * True only while the cached progress bar is visible. Before the bar has been looked up once,
     * the field is null and this returns false.
     */
    @Override
    public boolean isForeground() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void showProgress() {
    }

    protected void showActivityProgressBar() {
        if (progressBar == null) {
            progressBar = findViewById(ViewIds.activity_progress_bar);
        }
        // bringToFront runs before the bar is shown, so it draws above its siblings. An
        // already-visible bar is left as it is.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.bringToFront();
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void resetState() {
        ((PopupMenuView) getToolbar()).reset();
    }

    /**
     * Posts MSG_HIDE_PROGRESS, which hides the activity progress bar.
     */
    @Override
    public void initViews() {
        messageHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);

    }


    @Override
    public View getTitleView() {
        return findViewById(ViewIds.activity_baseline);
    }


    @Override
    public void setProgressVisible(boolean isShow) {
        // Each branch first re-anchors content_frame and hides the other mode's bar. isShow then
        // toggles only the bar that belongs to the current mode.
        if (AppConfig.toolbarMode == 3) {
            // In toolbar mode 3, the content sits above short_cut_title and the V2 shortcut bar
            // replaces the top toolbar when shortCutToolBarV2 is set. addRule
            // replaces any earlier ABOVE anchor.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(ViewIds.content_frame).getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, ViewIds.short_cut_title);
            findViewById(ViewIds.content_frame).setLayoutParams(params);
            if (toolBarLayout != null && toolBarLayout.getVisibility() == View.VISIBLE)
                toolBarLayout.setVisibility(View.GONE);
            if (isShow) {
                if (shortCutToolBarV2 != null)
                    shortCutToolBarV2.setVisibility(View.VISIBLE);
                // With the bar shown, short_cut_title follows moreOpen rather than isShow.
                findViewById(ViewIds.short_cut_title).setVisibility(moreOpen ? View.VISIBLE : View.GONE);
            } else {
                if (shortCutToolBarV2 != null)
                    shortCutToolBarV2.setVisibility(View.GONE);
                findViewById(ViewIds.short_cut_title).setVisibility(View.GONE);
            }
        } else {
            // Outside mode 3, nothing is changed while toolBarLayout is unset, not even the
            // content_frame anchor.
            if (toolBarLayout == null)
                return;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(ViewIds.content_frame).getLayoutParams();
            // Outside mode 3, the content sits above content_bottom_menu, and any visible V2
            // shortcut bar is hidden with its title.
            params.addRule(RelativeLayout.ABOVE, ViewIds.content_bottom_menu);
            findViewById(ViewIds.content_frame).setLayoutParams(params);
            if (shortCutToolBarV2 != null && shortCutToolBarV2.getVisibility() == View.VISIBLE) {
                shortCutToolBarV2.setVisibility(View.GONE);
                findViewById(ViewIds.short_cut_title).setVisibility(View.GONE);
            }
            if (isShow) {
                toolBarLayout.setVisibility(View.VISIBLE);
            } else {
                toolBarLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void showMessage(int id, String message) {
        // id is used as an index into bottomLabels. It must be a bottom button position filled by
        // buildBottomBar, and that method must have run.
        bottomLabels[id].setText(message);
    }

    @Override
    public void refreshPage() {
        // Rebuilds the V2 shortcut cells from the comma list stored under SHORT_CUT_LIST_2.
        // Nothing happens while that bar is unset.
        if (shortCutToolBarV2 != null) {
            PrefStore pref = new PrefStore(this);
            pref.load();

            String mShortCutList = pref.getString("SHORT_CUT_LIST_2", "");
            ArrayList<CellToolBar.CellItem> mShortCutListStore = new ArrayList<CellToolBar.CellItem>();

            if (mShortCutList.length() > 0) {

                String[] mShortCutItems = mShortCutList.split(",");

                // Exactly 10 cells are always built. A stored list therefore needs at least 10
                // items. For example, "A,More,Empty,..." gives cell 0 code A, cell 1 the More
                // toggle, and cell 2 a blank cell.
                for (int i = 0; i < 10; i++) {
                    CellToolBar.CellItem cell = new CellToolBar.CellItem();

                    // The "More" cell shows the _Up or _Down variant of its icon according to
                    // moreOpen, and is not selectable.
                    if (mShortCutItems[i].equals("More")) {
                        cell.code = mShortCutItems[i];
                        if (moreOpen) {
                            cell.icon = this.getResources().getDrawable(AppUtils.getDrawableId(mShortCutItems[i] + "_Up"));
                        } else {
                            cell.icon = getResources().getDrawable(AppUtils.getDrawableId(mShortCutItems[i] + "_Down"));
                        }
                        cell.title = AppUtils.getFunctionName(BaseActivity.this,
                                mShortCutItems[i]);
                        cell.selectable = false;
                    } else if (!mShortCutItems[i].equals("Empty")) {

                        cell.code = mShortCutItems[i];

                        int iconId = AppUtils.getDrawableId(cell.code);
                        if (iconId == -1) {
                            cell.icon = null;
                        } else {
                            cell.icon = getResources().getDrawable(iconId);
                        }
                        cell.title = AppUtils.getFunctionName(BaseActivity.this,
                                mShortCutItems[i]);
                    }
                    mShortCutListStore.add(cell);
                }


            } else {

                // With no stored list, the bar still gets 10 blank cells.
                for (int i = 0; i < 10; i++) {
                    mShortCutListStore.add(new CellToolBar.CellItem());
                }
            }

            shortCutToolBarV2.setCellList(mShortCutListStore);
            shortCutToolBarV2.refreshCells();
        }


    }

    @Override
    public void notifyPreviousFragment(int requestCode, Bundle data) {
        // The second-to-last fragment in the manager's list gets onChildResult, and only when it
        // is a BaseFragment. With fewer than two fragments, nothing is notified.
        List<Fragment> fmList = getSupportFragmentManager().getFragments();

        if (fmList != null && fmList.size() > 1) {
            int index = fmList.size() - 2;
            Fragment fm = fmList.get(index);

            if (fm instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fm;
                baseFragment.onChildResult(requestCode, data);
            } else {
                return;
            }
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        // Null while content_frame holds no fragment.
        return getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
    }

    @Override
    public View getContentView() {
        // Returns the top toolbar layout, the same object getButtonBar returns.
        return toolBarLayout;
    }

    @Override
    public void setPageView(int pageType, View contentView) {
        // Page type 2 ignores contentView and builds the top toolbar. Every other value builds the
        // bottom bar from contentView.
        if (pageType == 2) {
            buildTopToolBar();
        } else {
            buildBottomBar(contentView);
        }
    }

    @Override
    public RelativeLayout getRootLayout() {
        // Null until buildBottomBar has run.
        return bottomFrame;
    }

    @Override
    public View getToolbar() {
        if (popupMenuView == null) {
            popupMenuView = new PopupMenuView(this);
        }
        return popupMenuView;
    }


    @Override
    public void pushFragment(Bundle data, int backDepth, Fragment f) {
        showFragment(data, getSupportFragmentManager(), ViewIds.content_frame, backDepth, f);
    }

    @Override
    public LinearLayout getButtonBar() {
        return toolBarLayout;
    }


    @Override
    public void onDestroyView() {
        // Rebuilds the top toolbar when it has been emptied, and only then.
        initToolBarIfEmpty(2);
    }

    public void setToolBar(LinearLayout toolBar) {
        this.toolBarLayout = toolBar;
    }


    /**
     * Shows the full-screen progress overlay on the main thread. A null or empty subtitle keeps
     * the overlay's previous text. Nothing here hides the overlay again.
     */
    @Override
    public void setSubtitle(final CharSequence subtitle) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup mFullScreenProgressBar = findViewById(ViewIds.activity_full_screen_progress_bar);
                TextView mFullScreenProgressText = mFullScreenProgressBar.findViewById(ViewIds.full_screen_progress_text);

                if (!TextUtils.isEmpty(subtitle)) {
                    mFullScreenProgressText.setText(subtitle);
                }
                mFullScreenProgressBar.setVisibility(View.VISIBLE);
                mFullScreenProgressBar.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consuming every touch keeps the views beneath the overlay from receiving
                        // taps while it is visible.
                        return true;
                    }
                });
            }
        });
    }

    public void progressbarClick(View view) {

    }


    /**
     * Name of the top back stack entry. Returns "" when the stack is empty or the entry was added
     * without a name.
     */
    public String getCurrentFragmentName() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount == 0)
            return "";
        String name = getSupportFragmentManager().getBackStackEntryAt(backStackCount - 1).getName();
        return name != null ? name : "";
    }


    @Override
    public void setTitle(String title) {
        if (delayHintView == null) {
            delayHintView = (TextView) findViewById(ViewIds.activity_delay_hint);
        }
        // Text size is set in pixels from 12dp. DelayHintUtil then decides whether the hint for
        // this title is shown.
        delayHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(this, 12));
        final boolean showDelay = DelayHintUtil.showHint(this, title, delayHintView);
        // Clears the delay icon that setLoading may have added, so a title hint carries no icon.
        delayHintView.setCompoundDrawables(null, null, null, null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delayHintView.setVisibility(showDelay ? View.VISIBLE : View.GONE);
            }
        });
    }


    @Override
    public void setSwipeEnabled(boolean enabled) {
        // Records the flag, then applies it to both shortcut bars and to short_cut_title.
        // short_cut_title must exist in the layout.
        shortCutVisible = enabled;
        if (shortCutToolBarV2 != null) {
            shortCutToolBarV2.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        if (shortCutToolBar != null) {
            shortCutToolBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        findViewById(ViewIds.short_cut_title).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }


    public ViewGroup getContentContainer() {
        return (ViewGroup) findViewById(ViewIds.content_frame);
    }


    @Override
    public void replaceFragment(Bundle data, FragmentManager fm, int container) {
        // Same as pushFragment but with a caller-chosen manager and container.
        showFragment(data, fm, container, 0, null);
    }


    @Override
    public void logFileSaveError(Exception e, String appendMessage) {//文件IO exception
        ErrorLogger.log(e, "FileSave_Error :" + appendMessage);
    }

    // Re-reads the configured toolbar codes and refreshes the icons and click actions of the existing buttons
    @Override
    public void reloadToolBarIcons() {
        // Only acts on a toolbar that has already been built. The cell labels from buildTopToolBar
        // are not changed here.
        if (toolBarLayout != null && toolBarLayout.getChildCount() > 0) {
            String codes = ConfigLoader.getConfig(this).getProperty("BUTTON_Code");
            if (codes == null)
                codes = ConfigLoader.getConfig(this).getProperty("BUTTON_CODE_DEFAULT");
            // Unlike buildTopToolBar, a missing BUTTON_Code is handled by a null check, so no
            // diagnostic is logged.
            String[] m_toolbar = codes.split(",");
            for (int i = 0; i < toolBarLayout.getChildCount(); i++) {
                // Child position doubles as the index into toolBarImages. The configured code
                // count must still cover every position, including index 5 in the isContainPrice
                // case.
                ImageView child = toolBarImages[i];
                boolean isContainPrice = AppConfig.appType == 100002 || AppConfig.appType == 100003 || AppConfig.appType == 100004;
                final String code;
                if (!isContainPrice || i != 4) {
                    Drawable drawable;
                    try {
                        FileInputStream fis = openFileInput(m_toolbar[i] + ".png");
                        drawable = Drawable.createFromStream(fis, m_toolbar[i] + ".png");
                        closeQuietly(fis);
                    } catch (FileNotFoundException e) {
                        drawable = new ColorDrawable(Color.BLACK);
                    }
                    child.setImageDrawable(drawable);
                    child.setTag(m_toolbar[i]);
                    code = m_toolbar[i];
                } else {
                    Drawable drawable;
                    try {
                        FileInputStream fis = openFileInput(m_toolbar[5] + ".png");
                        drawable = Drawable.createFromStream(fis, m_toolbar[5] + ".png");
                        closeQuietly(fis);
                    } catch (FileNotFoundException e) {
                        drawable = new ColorDrawable(Color.BLACK);
                    }
                    child.setImageDrawable(drawable);
                    child.setTag(m_toolbar[5]);
                    code = m_toolbar[5];
                }
                // The replacement listener only runs AppRestarter. It skips the ActionDispatcher
                // notice and the menu-mode save done by the listeners from buildTopToolBar.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppRestarter.execute(BaseActivity.this, code, null, BaseActivity.this, null);
                    }
                });
            }
        }
    }

    protected void exitApp() {//結束程序
        // The dispatcher is stopped and cleared and the cache emptied before the optional finish
        // service starts. Then finish is called and System.exit ends the whole process.
        ActionDispatcher.getInstance().stopAll();
        ActionDispatcher.getInstance().clearAll();

        CacheManager.getInstance().clear();
        if (AppConfig.startFinishService) //結束服務
            startService(new Intent(getApplicationContext(), OnFinishService.class));
        finish();
        System.exit(0);//關閉這app
    }

    public void requestExitDialog() {
        // Posting to exitHandler lets callers on any thread request the dialog. It is then built
        // on the thread that created the handler.
        exitHandler.sendEmptyMessage(1);
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread constructing the activity.
     * Only message 1 does anything.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showExitDialog();
                    break;
            }
        }
    };

    private void showExitDialog() {
        Properties properties = ConfigLoader.getMessages(this);

        // The three-button dialog with a re-login choice appears when OPEN_RELOGIN is present and
        // not "N". An absent key or "N" gives the plain confirm dialog.
        if (ConfigLoader.getConfig(this).getProperty("OPEN_RELOGIN") != null && !ConfigLoader.getConfig(this).getProperty("OPEN_RELOGIN").equals("N")) {

            DialogUtil.createThreeButtonDialog(this,
                    properties.getProperty("EXIT_APP_ASK"),
                    properties.getProperty("CONFIRM"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitApp();
                        }
                    }, properties.getProperty("RELOGIN"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-login order: dismiss, set login state 1, clear the session, reset
                            // the app host, start flow 6, and finally log out through the app
                            // host. Both app-host calls are skipped when Registry.appHost is null.
                            dialog.dismiss();

                            AppConfig.setLoginState(1);
                            SessionManager.getInstance().clear();

                            AppHost func = Registry.appHost;
                            if (func != null) func.reset();
                            FlowManager.getInstance().startFlow(6);
                            AppHost function = Registry.appHost;
                            if (function != null) function.logout(1, null);
                        }
                    }, properties.getProperty("CANCEL"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

        } else {
            DialogUtil.createConfirmDialog(this,
                    properties.getProperty("EXIT_APP_ASK"),
                    properties.getProperty("CONFIRM"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitApp();
                        }
                    }, properties.getProperty("CANCEL"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent mIntent) {
        // 9901 is the share chooser returning. The floating button is put back, and the result is
        // not passed on to anyone.
        if (requestCode == 9901) {
            getView();
            return;
        }
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, mIntent);
        }

        // A pending fragment receives the result instead of super. Other fragments then only get
        // it through the 998 and 111 branch below.
        if (pendingResultFragment != null) {
            pendingResultFragment.onActivityResult(requestCode, resultCode, mIntent);
            pendingResultFragment = null;
        } else {
            super.onActivityResult(requestCode, resultCode, mIntent);
        }

        // For requests 998 and 111, the fragment in content_frame also gets the result, posted
        // through runOnUiThread.
        if (requestCode == 998 || requestCode == 111) {
            final Fragment fm = getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
            if (fm != null) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        fm.onActivityResult(requestCode, resultCode, mIntent);
                    }
                });
            }
        }
    }


    /**
     * Shows the floating share button and returns it. The first call configures the static window
     * params and creates the button. Later calls re-add it only if it has been detached.
     */
    @Override
    public View getView() {
        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        if (shareView == null) {
            ShareFloatingView.windowParams.type = 2;
            ShareFloatingView.windowParams.format = 1;
            ShareFloatingView.windowParams.flags = 40;
            ShareFloatingView.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
            // The button is 40dp square, placed one and a half widths in from the right edge, with
            // its top at half the screen height. For example, a 1080px-wide screen with 40dp =
            // 120px gives x = 1080 - 180 = 900.
            ShareFloatingView.windowParams.x = (int) (DisplayUtil.getScreenWidth(this) - (((int) DisplayUtil.dpToPx(this, 40)) * 3 / 2));
            ShareFloatingView.windowParams.y = (int) (DisplayUtil.getScreenHeight(this) / (float) 2);
            ShareFloatingView.windowParams.width = (int) DisplayUtil.dpToPx(this, 40);
            ShareFloatingView.windowParams.height = (int) DisplayUtil.dpToPx(this, 40);

            shareView = new ShareFloatingView(this);
            shareView.setScaleType(ImageView.ScaleType.FIT_XY);
            shareView.setBackgroundResource(DrawableIds.btn_share_view_normal);

            shareView.setIconOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The button is removed before the screen is captured. It comes back through
                    // getView when the chooser returns with 9901, or straight away if sharing
                    // fails.
                    windowManager.removeViewImmediate(shareView);
                    Bitmap bitmap = ScreenCaptureUtility.captureScreen(BaseActivity.this);
                    try {
                        // The capture is written as full-quality PNG to one fixed file in the
                        // external cache, named appCode + "share.png", and overwritten by each
                        // share.
                        File bitmapFile = new File(getExternalCacheDir(), AppConfig.appCode + "share.png");

                        FileOutputStream fos = new FileOutputStream(bitmapFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();

                        // FileProvider only resolves the URI if this authority matches a provider
                        // declared for the package.
                        final String AUTHORITY       = BaseActivity.this.getPackageName() + ".fileprovider";
                        Uri imageRecordUri          = FileProvider.getUriForFile(BaseActivity.this, AUTHORITY, bitmapFile);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, imageRecordUri);
                        intent.setType("image/*");

                        // The chooser title comes from COMMUNITY_SHARE, with a default. Request
                        // 9901 is what onActivityResult uses to restore the button.
                        startActivityForResult(Intent.createChooser(intent, ConfigLoader.getMessages(BaseActivity.this).getProperty("COMMUNITY_SHARE", "社群分享")), 9901);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertUtil.showToast(BaseActivity.this, "分享失敗");
                        getView();
                    }
                }
            });

            windowManager.addView(shareView, ShareFloatingView.windowParams);
        } else if (shareView.getParent() == null) {
            windowManager.addView(shareView, ShareFloatingView.windowParams);
        }
        return shareView;
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        // The static currentActivity points at the most recently created activity.
        AppConfig.currentActivity = this;

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment fm = getSupportFragmentManager().findFragmentById(ViewIds.content_frame);

                // 離開改返回的方式，由返回系統按鈕更新。
                int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

                // Only a pop, where the count falls below the last seen value, is reported. A Menu
                // fragment reports onBack("Menu"). A BaseFragment reports onFragmentBack with its
                // own data.
                if (fm instanceof Menu) {
                    if (lastBackStackCount > backStackCount) {
                        ActionDispatcher.getInstance().onBack("Menu");
                    }
                } else if (fm instanceof BaseFragment) {
                    if (lastBackStackCount > backStackCount) {
                        Bundle m_Data = ((BaseFragment) fm).getData();

                        ActionDispatcher.getInstance().onFragmentBack(BaseActivity.this, null, fm, m_Data);
                    }
                }

                // Updated after the comparison, so the next change is measured against this one.
                lastBackStackCount = getSupportFragmentManager().getBackStackEntryCount();

                String funName = fm.getTag();
                if (funName != null) {
                    if (!fm.getTag().equals("MENU") && !funName.equals(EnumSet.EventType.FINANCE_LIST_MANAGERV2.name())
                            && !funName.equals(EnumSet.EventType.FINANCE_LIST_MANAGER_V3.name())
                            && !funName.equals(EnumSet.EventType.FINANCE_LIST_MANAGER_SIMPLE_V3.name())
                            && !funName.equals(EnumSet.EventType.FINANCE_LIST_MANAGER_BIG_QUOTE_V3.name())) {
                    }
                }
            }
        });
    }

    public abstract static interface ActivityMarker {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandledKey = false;// 是否已經處理了此事件key

        Fragment current = getCurrentFragment();

        // 返回BACK的CASE
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // 確認MENU
            if (((PopupMenuView) getToolbar()).isShowing()) {
                ((PopupMenuView) getToolbar()).dismiss();
                return true;
            }

            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

            // At the root the fragment gets first refusal. If it does not consume the key, the
            // exit dialog is requested, and the key is consumed either way.
            if (backStackCount == 0) {
                if (current != null) {
                    if (current instanceof BaseFragment) {
                        BaseFragment fragment = (BaseFragment) current;
                        if (fragment.onKeyDown(keyCode, event)) {
                            return true;
                        }
                    }

                    if (current instanceof KeyHandler) {
                        KeyHandler keyHandlerFragment = (KeyHandler) current;
                        if (keyHandlerFragment.onKeyDown(keyCode, event)) {
                            return true;
                        }
                    }

                    requestExitDialog();
                    return true;
                } else {
                    requestExitDialog();
                    return true;
                }
            } else if (backStackCount == 1) {
                FragmentManager.BackStackEntry s_fm = getSupportFragmentManager().getBackStackEntryAt(0);
                // A single entry named MENU makes this the root menu. The entry must have a name,
                // since equals is called on it. A Menu with a shown submenu may consume the key
                // first.
                if (s_fm.getName().equals(EnumSet.EventType.MENU.name())) {
                    if ((current instanceof Menu) && ((Menu) current).subMenuShown && current instanceof BaseFragment) {
                        BaseFragment baseFragment = (BaseFragment) current;
                        if (baseFragment.onKeyDown(keyCode, event)) {
                            return true;
                        }
                    }

                    // After the dialog request the key is consumed, as at the root.
                    requestExitDialog();
                    return true;
                } else if ((current instanceof Menu) && s_fm.getName().equals("CUSTOM_FUNCTION")) {
                    requestExitDialog();
                    return true;
                }
            }
        }

        // Deeper stacks, and keys other than back, reach the fragment here. BaseFragment is asked
        // before KeyHandler, and a fragment implementing both is asked twice.
        if (current != null) {
            if (current instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) current;
                isHandledKey = fragment.onKeyDown(keyCode, event); // 要讓fragment先處理有沒有separate後退
                if (isHandledKey) { // 不back
                    return true;
                }
            }

            if (current instanceof KeyHandler) {
                KeyHandler keyHandlerFragment = (KeyHandler) current;
                isHandledKey = keyHandlerFragment.onKeyDown(keyCode, event); // 要讓fragment先處理有沒有separate後退
                if (isHandledKey) { // 不back
                    return true;
                }
            }
        }

        // Unconsumed keys fall to the default handling, which for back pops the back stack or
        // finishes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The share button's presence follows config on every resume: it is added or re-added when
        // enabled and removed otherwise.
        if (ConfigLoader.isShareEnabled(BaseActivity.this)) {
            getView();
        } else {
            refresh();
        }
    }

    /**
     * Saved-state key under which onSaveInstanceState stores bottomOpen.
     */
    private final static String IsOpenBottom  = "IsOpenBottom" ;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IsOpenBottom, bottomOpen);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (toolBarLayout != null && toolBar != null) {
            // bottomOpen is true if either the top toolbar or the other toolbar was visible when
            // the activity stopped.
            if (toolBarLayout.getVisibility() == View.VISIBLE || toolBar.getVisibility() == View.VISIBLE)
                bottomOpen = true;
            else
                bottomOpen = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the floating share button, which would otherwise stay attached to the window
        // manager after the activity is gone.
        refresh();
    }
}
