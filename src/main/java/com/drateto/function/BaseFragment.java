package com.drateto.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import trade.ExchangeEvent;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;

import trade.ExchangeEvent;

/**
 * The base of the app's pages. It keeps the host activity and, when the host is an IFunction,
 * the host's functions; the page's arguments; the host's action bar; the page stack; and the
 * hooks a page overrides: back and key handling, results from a child page, stock changes and
 * refreshes.
 */
public class BaseFragment extends Fragment {
    protected Activity activity;
    protected IFunction callback;
    protected Bundle args = new Bundle();
    public final ActionBarState actionBar = new ActionBarState();
    public final Updater updater = new Updater();
    /** Set by a page that puts its own view in the action bar. */
    protected boolean customActionBar;
    protected boolean isWindowMode;
    protected boolean isNewStockDetail;
    protected boolean isViewCreated;
    protected boolean active;
    protected boolean isDestroyed;
    /** The page fills the host alone, not one window of a frame. */
    protected boolean isSingleFrame;
    /** The page was opened by itself, not inside its usual parent. */
    protected boolean isStandalone;
    /** The page builds the base class's view before its own. */
    protected boolean useSuperView;
    protected Properties properties = new Properties();
    public final Loader loader = new Loader();
    private final List<Integer> telegrams = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        callback = context instanceof IFunction ? (IFunction) context : null;
        if (getArguments() != null) {
            args = getArguments();
        }
        active = true;
        properties = com.drateto.variable.utility.ConfigLoader.getProperties(context);
        isWindowMode = args.getBoolean("Composite");
        isNewStockDetail = args.getBoolean("NewStockDetail");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        active = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        SessionManager.getInstance().addListener(String.valueOf(hashCode()), event ->
                new Handler(Looper.getMainLooper()).post(() -> onTelegramResult(event)));
    }

    @Override
    public void onStop() {
        super.onStop();
        SessionManager.getInstance().removeListener(String.valueOf(hashCode()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        for (int tranNo : telegrams) {
            SessionManager.getInstance().cancel(tranNo);
        }
        release();
    }

    /**
     * A server of the session is ready (status 0) or gone.
     */
    protected void onTelegramResult(ExchangeEvent event) {
    }

    /**
     * Keeps a request's number so the request is dropped with the page.
     */
    protected void trackTelegram(int tranNo) {
        telegrams.add(tranNo);
    }

    /**
     * A quote-server reply to this page: a timeout or a failed reply shows its message, one that
     * comes after the page is gone is dropped, and a success goes to onSuccess.
     */
    protected abstract class PageReply implements TelegramCallback {
        @Override
        public void onTimeout() {
            if (isDestroyed) {
                return;
            }
            AlertUtil.showMessage(activity, properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        }

        @Override
        public void onResponse(TelegramResponse response) {
            if (isDestroyed) {
                return;
            }
            if (!response.isSuccess()) {
                AlertUtil.showMessage(activity, response.message);
                return;
            }
            onSuccess(response);
        }

        protected abstract void onSuccess(TelegramResponse response);
    }

    /**
     * The text for a request that could not be sent (a negative tran no).
     */
    protected String getErrorText(int tranNo) {
        return properties.getProperty("NO_NETWORK_AVAILABLE");
    }

    /** The host's action bar, or one that does nothing when the host has none. */
    protected BaseListFragment.ActionBarHelper getActionBarHelper() {
        return new BaseListFragment.ActionBarHelper(getSupportActionBar());
    }

    public Updater getTradeManager() {
        return updater;
    }

    /**
     * Frees what the page holds when it goes.
     */
    public void release() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isBackEnabled());
        }
    }

    /**
     * The host's action bar; null when the host has none.
     */
    public ActionBar getSupportActionBar() {
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    /**
     * The data that goes with this page when it is popped off the stack.
     */
    public Bundle getData() {
        return args;
    }

    /**
     * The stack this page was pushed on.
     */
    public FragmentManager pageStack() {
        return getParentFragmentManager();
    }

    /**
     * Asks the host to open the page of event name, with config as its arguments.
     */
    public void openPage(String name, Bundle config) {
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", name);
        bundle.putBundle("Config", config);
        callback.saveState(bundle);
    }

    /**
     * The view of a page that shows one part of a stock: a black frame, as the stage-mode-0 pages
     * are, holding part, added once, with this page's arguments.
     */
    protected View hostPart(Fragment part) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(Id.fragment_stock_detail_old);
        frame.setBackgroundColor(Color.BLACK);
        if (getChildFragmentManager().findFragmentById(Id.fragment_stock_detail_old) == null) {
            part.setArguments(new Bundle(args));
            getChildFragmentManager().beginTransaction().add(Id.fragment_stock_detail_old, part).commit();
        }
        return frame;
    }

    /**
     * True when this page sits inside another page.
     */
    public boolean isChildFragment() {
        return getParentFragment() != null;
    }

    /**
     * True while the page's menu may not be opened.
     */
    public boolean isLocked() {
        return false;
    }

    /**
     * Whether the action bar offers the way back.
     */
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * True when the page has handled the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The result of the page opened over this one.
     */
    public void onChildResult(int requestCode, Bundle data) {
    }

    public void setStockItem(STKItem item) {
    }

    public void onStockChanged(STKItem oldItem, STKItem newItem) {
    }

    public void refreshQuote() {
    }

    /**
     * A server connection changed.
     */
    public void onEventReceived(ExchangeEvent event) {
    }

    /**
     * The refresh the updater runs.
     */
    public void onRefresh() {
    }

    /**
     * Shows or hides the host's action bar.
     */
    public class ActionBarState {
        public boolean isShown() {
            return getSupportActionBar() != null && getSupportActionBar().isShowing();
        }

        public void setShown(boolean shown) {
            if (getSupportActionBar() != null) {
                if (shown) {
                    getSupportActionBar().show();
                } else {
                    getSupportActionBar().hide();
                }
            }
        }
    }

    /**
     * Runs onRefresh every interval until stopped.
     */
    public class Updater implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long interval;
        private boolean running;

        public boolean isRunning() {
            return running;
        }

        public void start(long interval) {
            this.interval = interval;
            running = true;
            handler.removeCallbacks(this);
            handler.postDelayed(this, interval);
        }

        public void refresh() {
            onRefresh();
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (running) {
                onRefresh();
                handler.postDelayed(this, interval);
            }
        }
    }

    /**
     * The page's loading state.
     */
    public class Loader {
        private boolean loading;

        public boolean isLoading() {
            return loading;
        }

        public void finishLoading() {
            loading = false;
        }
    }
}
