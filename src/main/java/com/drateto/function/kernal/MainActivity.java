/*
 * Runs the app's main screen. It routes launches from notifications, widgets and external links to
 * function screens, keeps the quote and trading connections up and shows their status, and saves
 * and restores process-wide state when the activity is recreated. The lifecycle callbacks drive
 * the flow. onCreate wires the session listeners and picks the first screen. onStart reconnects.
 * onResume handles pending intents and checks the idle timeout. onStop either keeps the link alive
 * or disconnects and posts an ongoing notification. Session listeners reach the views only through
 * uiHandler messages 0, 1, 2 and 9. Much of the shared state lives in static holders such as
 * AppPrefsHolder and AppConfig, which onSaveInstanceState writes out and restoreState reads back
 * before super.onCreate.
 */
package com.drateto.function.kernal;

import session.SessionUtil;
import time.TimeUtil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import auth.AuthClient;

import c9.CryptoUtil;
import c9.LogWriter;
import c9.PrefStore;

import ca.AuthResult;

import com.google.android.youtube.player.YouTubePlayer;
import com.drateto.finance.chart.ChartConfig;
import com.drateto.function.BoolRes;
import com.drateto.function.ColorIds;
import com.drateto.function.DrawableIds;
import com.drateto.function.EventCenter;
import com.drateto.function.LayoutIds;
import com.drateto.function.Menu;
import com.drateto.function.StringIds;
import com.drateto.function.ViewIds;
import com.drateto.function.kotlin.viewmodel.MainViewModel;
import com.drateto.loginflow.FlowManager;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.TelecomCharge;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.EventListener;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.ItemDetail;
import com.drateto.variable.object.MarketTypeListener;
import com.drateto.variable.object.PrefKeys;
import com.drateto.variable.object.PushConfig;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.StockSelectListener;
import com.drateto.variable.object.portfolio.CustomStockData;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DebugInfo;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.HashUtil;
import com.drateto.variable.utility.PrefUtil;
import com.drateto.variable.utility.SkinColorUtility;
import com.drateto.variable.utility.StartupNotice;
import com.drateto.widget.CommonDialog;
import com.drateto.widget.NetworkStatusView;
import com.drateto.widget.PopupMenuView;

import d4.DeviceIdHelper;

import d9.DataReloader;

import da.AppLogger;
import da.ExchangeEvent;
import trade.MenuItemData;
import da.NetworkObserver;
import trade.SessionManager;
import trade.SocketManager;
import da.StatusListener;
import trade.TelegramCallback;
import da.TelegramListener;
import da.TelegramRequest;
import trade.TelegramResponse;

import app.cell.DialogUtil;

import crash.CrashReporter;
import crash.ErrorLogger;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import login.LoginManagerPage;

import q9.AppPrefsHolder;
import q9.WindowObserver;

import r9.BundleKeys;

import sb.LifecycleAware;

import ta.TextCodec;

import app.browser.ActionDispatcher;
import app.browser.AppRestarter;
import app.browser.AppUtils;
import app.browser.GroupUtil;
import app.browser.LogUtil;
import app.browser.PopupHelper;
import app.browser.PushHandler;

import va.LoginApi;
import va.TfbPacket;
import va.WsPacket;

import datastore.GroupStore;
import datastore.StockDataRepository;

import app.bridge.ConfigProvider;
import app.bridge.KeyHandler;
import app.bridge.ModuleCallbacks;
import app.bridge.Registry;

import y8.PermissionCallback;
import y8.PermissionHost;
import y8.SyncTask;

import skin.SkinModes;
import theme.ThemeColors;

import z9.KeyProvider;

/**
 * Abstract base for the main activity. Subclasses must supply getStockDataRepository and
 * getCustomListManager. They may override hooks such as needTradeRiskAgreement, isChargeDisabled,
 * shouldInterceptBundle, isThirdPartyDisabled and onPermissionResultHandled, whose defaults here
 * return false. The activity registers itself with the session as a network observer in onCreate.
 */
public abstract class MainActivity extends BaseActivity implements NetworkObserver, WindowObserver, PermissionHost, PermissionCallback {
    /**
     * Ongoing background notification. It is built once by showNotification or
     * showNotificationChannel and then reused, and it is posted and cancelled under id 0.
     */
    private Notification notification;
    private NetworkStatusView networkStatusView;
    /**
     * Session singleton cached in onCreate. The status and event listeners registered there read
     * its networkStatus, its server list and its reconnect flags.
     */
    private SessionManager networkManager;
    /**
     * Parallel arrays read by itemClickListener. The clicked position indexes both of them, so
     * they must have matching lengths that cover every position the list can report.
     */
    private String[] itemNames;
    private String[] itemCodes;
    /**
     * Moment the first unanswered disconnect of a run began, or 0. A connect event clears it, and
     * once login has completed it stays 0.
     */
    private long firstDisconnectTime;
    private boolean networkDisconnected;
    /**
     * Last networkStatus value pushed to the status bar. A status equal to it triggers no redraw.
     */
    private long lastRefreshValue;
    /**
     * Extras from the launching or newest intent, kept until onResume handles them.
     * handleIntentAction prefers them over the current intent's extras, and handleSavedPush clears
     * them so a push is handled only once.
     */
    private Bundle intentBundle;
    /**
     * Restored from and written to the instance state under LastTime. Nothing else in this class
     * changes it.
     */
    private long lastTime;
    public MainViewModel viewModel;
    /**
     * Start time in milliseconds of the current disconnect window, or 0 when no window is open.
     * The first connect or disconnect event creates it, so it can still be null when uiHandler
     * runs.
     */
    private AtomicLong disconnectTimer;
    /**
     * Only ever reset to 0 here, either by a good-status message or by the dialog's reconnect
     * button.
     */
    private AtomicLong reconnectTimer;
    private boolean loggedIn;
    /**
     * Disconnect dialog built by message 2. Message 0 dismisses it when the status turns good
     * again.
     */
    private CommonDialog statusDialog;
    private PopupWindow popupWindow;
    /**
     * Callback from the latest requestPermission call. It is answered later, in
     * onRequestPermissionsResult.
     */
    private PermissionCallback permissionCallback;
    private YouTubePlayer youTubePlayer;
    private boolean youTubeFullscreen;
    private boolean fromNotification = false;
    /**
     * Works with lastRefreshValue to throttle status bar redraws. A change that arrives within 500
     * ms of the previous redraw is skipped, and it appears only if another status callback comes
     * after that window.
     */
    private long lastRefreshTime = 0;
    private static final long REFRESH_TIME_THRESHOLD = 500;
    /**
     * Reused list that parseStockList clears and refills. It becomes the ItemSet for stock detail
     * and the source of GroupItemData for list editing.
     */
    private ArrayList<STKItem> stockItems = new ArrayList<STKItem>();
    private final int retryLimit = 3;
    private final int maxRetry = 8;
    /**
     * Guards the disconnect dialog so that message 2 is sent at most once per outage. The dialog's
     * reconnect button clears it.
     */
    private boolean reconnecting = false;

    /**
     * Opens the function at the clicked position. When more than one back stack entry exists,
     * everything up to and including the entry named Menu is popped first, so the new function
     * does not stack on the old ones. The function is opened with Back set to false, and then the
     * toolbar popup is closed. The toolbar must be a PopupMenuView for that cast to work.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.log(String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack("Menu", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("Back", false);
            AppRestarter.openFunction(
                    MainActivity.this,
                    itemNames[position],
                    itemCodes[position],
                    MainActivity.this,
                    bundle
            );

            ((PopupMenuView) getToolbar()).dismiss();
        }
    };

    /**
     * Main-looper handler through which the listener callbacks touch views. Message 0 hides the
     * status bar and resets both timers and the dialog. Message 1 shows and redraws the bar.
     * Message 2 shows the no-network dialog. Message 9 stops the connections, clears the session
     * and moves the login flow to state 6.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (0 == msg.what) {//網路狀態良好，移除網路狀態View
                networkStatusView.setVisibility(View.GONE);

                if (reconnectTimer != null) {
                    reconnectTimer.set(0);
                }

                if (disconnectTimer != null)
                    disconnectTimer.set(0);

                if (statusDialog != null)
                    statusDialog.dismiss();
            } else if (1 == msg.what) {//更新網路狀態
                networkStatusView.setVisibility(View.VISIBLE);
                networkStatusView.invalidate();
            } else if (2 == msg.what) {//斷線超過設定時間,顯示說明畫面
                // Dialog texts come from the messages properties, so the wording can change
                // without touching this code.
                Properties p = ConfigLoader.getMessages(MainActivity.this);

                statusDialog = DialogUtil.createConfirmDialog(MainActivity.this,
                        p.getProperty("NO_NETWORK_AVAILABLE"),
                        p.getProperty("RECONNECT"),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Both timers and the reconnecting guard are reset before a new
                                // server list is requested. A later outage then opens a fresh
                                // window and can show this dialog again.
                                if (disconnectTimer != null)
                                    disconnectTimer.set(0);
                                if (reconnectTimer != null)
                                    reconnectTimer.set(0);
                                reconnecting = false;
                                ServerListManager.fetchServerList(MainActivity.this, null);
                            }
                        },
                        p.getProperty("CONNECT_SETTING"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system settings screen and then ends this app's
                                // process.
                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                                finish();
                                System.exit(0);
                            }
                        },
                        false,
                        false);

                if (!statusDialog.isShowing())
                    statusDialog.show();
            } else if (9 == msg.what) {
                // 逾時登出，停止連線並回到登入流程
                SessionManager.getInstance().stopAll();
                Registry.appHost.clearSession();
                FlowManager.getInstance().setState(6);
            }

            return true;
        }
    });

    /**
     * Reverses the stored-credential encoding. The Base64 text is decoded, then decrypted with
     * AES/CBC using the first KeyProvider entry as IV and the second as key, and the bytes are
     * read as UTF-8. Bad Base64 or any cipher failure gives null, which the fingerprint migration
     * in onCreate treats as empty and skips.
     */
    private String decryptString(String encodeStr) {
        byte[] base64data;

        try {
            base64data = decrypt(KeyProvider.get(0).getBytes("UTF-8"),
                    KeyProvider.get(1).getBytes("UTF-8"),
                    Base64.decode(encodeStr.getBytes("UTF-8"), Base64.DEFAULT));
            if (base64data != null) {
                return new String(base64data, "UTF-8");
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pass-through to the session. onStart calls it with isAutoConnect true, and onStop calls it
     * with false when the app leaves without keep-alive.
     */
    private void connectNetwork(boolean isAutoConnect, boolean isBack, boolean isShowMonkeyView) {
        SessionManager.getInstance().connect(isAutoConnect, isBack, isShowMonkeyView);
    }

    /**
     * Removes the ongoing notification posted under id 0 by showNotification. Both onStart and
     * onDestroy call it.
     */
    private void cancelNotification() {
        int notification_id = 0;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notification_id);
    }

    /**
     * 離開 APP 超過設定時間時，登出並回到登入頁
     */
    private void checkSessionTimeout() {
        // The in-background mark is cleared first on every call, even when the timeout option is
        // off, because the app is in front again.
        Registry.preferenceStore.setInBackground(false);
        // A leave time of 0 means no leave was recorded since the last timeout logout, so nothing
        // is checked.
        if (Registry.preferenceStore.isTimeoutEnabled() && Registry.preferenceStore.getLeaveTime() != 0) {
            long[] timeset;
            if (Registry.preferenceStore.getTimeoutOptions() != null) {
                timeset = Registry.preferenceStore.getTimeoutOptions();
            } else {
                // Fallback choices of 15, 30, 60 and 120 minutes, in milliseconds, used when no
                // options are configured.
                timeset = new long[]{15 * 60 * 1000, 30 * 60 * 1000, 60 * 60 * 1000, 120 * 60 * 1000};
            }

            PrefStore loadCurrentPref = new PrefStore(this);
            loadCurrentPref.load();
            // The stored choice is an index into timeset. Example: index 1 selects 30 minutes, so
            // returning 40 minutes after onStop stored the leave time logs out, while returning
            // after 20 minutes does not. An index of -1, or one past the end, disables the check.
            int CurrentIdx = Integer.parseInt(loadCurrentPref.getString(PrefKeys.LOGOUT_TIME_INDEX, String.valueOf(Registry.preferenceStore.getDefaultTimeoutIndex())));
            if (CurrentIdx != -1 && CurrentIdx < timeset.length
                    && (System.currentTimeMillis() - Registry.preferenceStore.getLeaveTime()) > timeset[CurrentIdx]) {
                // The leave time is zeroed before logging out, so a second resume does not trigger
                // the logout again.
                Registry.preferenceStore.setLeaveTime(0);
                // Logout starts now on a background thread. Half a second later, message 9 stops
                // the connections and resets the flow on the main thread.
                uiHandler.sendEmptyMessageDelayed(9, 500);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Registry.appHost.logout(1, null);
                    }
                }).start();
            }
        }
    }

    /**
     * Uses AES in CBC mode with PKCS5 padding. Any failure, such as a wrong key length or bad
     * padding, is swallowed and returns null.
     */
    private byte[] decrypt(byte[] IV, byte[] KEY, byte[] message) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            SecretKeySpec secretKey = new SecretKeySpec(KEY, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

            return cipher.doFinal(message);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns the networkStatus bit mask into the status bar's letter groups. Every field is cleared
     * first, so a bit that went off also drops its letter. Example: value 35 is bits 1, 2 and 32,
     * which gives query TH and push T and leaves the delayed groups empty.
     */
    private void updateNetworkStatus(long value) {//顯示網路狀態燈號
        networkStatusView.setStrQuery(null);
        networkStatusView.setStrPush(null);
        networkStatusView.setStrDelayQuery(null);
        networkStatusView.setStrDelayPush(null);
        networkStatusView.setStrTP(null);
        networkStatusView.setStrRD2Smart(null);

        // Letters are appended in a fixed order: T, H, O, U, C for real time and H, U, C for
        // delayed. The text therefore never depends on which bit changed last.
        StringBuffer sbQuery = new StringBuffer();
        StringBuffer sbPush = new StringBuffer();
        StringBuffer sbDelayQuery = new StringBuffer();
        StringBuffer sbDelayPush = new StringBuffer();

        //網路狀態-即時資料燈號
        if ((value & 1) > 0) {
            sbQuery.append("T");
        }

        if ((value & 2) > 0) {
            sbPush.append("T");
        }

        if ((value & 32) > 0) {
            sbQuery.append("H");
        }

        if ((value & 64) > 0) {
            sbPush.append("H");
        }

        if ((value & 8) > 0) {
            sbQuery.append("O");
        }

        if ((value & 16) > 0) {
            sbPush.append("O");
        }

        if ((value & 8192) > 0) {
            sbQuery.append("U");
        }

        if ((value & 16384) > 0) {
            sbPush.append("U");
        }

        if ((value & 512) > 0) {
            sbQuery.append("C");
        }

        if ((value & 1024) > 0) {
            sbPush.append("C");
        }

        //網路狀態-延遲資料燈號
        if ((value & 128) > 0) {
            sbDelayQuery.append("H");
        }

        if ((value & 32768) > 0) {
            sbDelayQuery.append("U");
        }

        if ((value & 2048) > 0) {
            sbDelayQuery.append("C");
        }

        //網路狀態-延遲資料推播
        if ((value & 256) > 0) {
            sbDelayPush.append("H");
        }

        if ((value & 65536) > 0) {
            sbDelayPush.append("U");
        }

        if ((value & 4096) > 0) {
            sbDelayPush.append("C");
        }

        // Bits 4 and 131072 set their own fields directly instead of joining a letter group.
        if ((value & 4) > 0) {
            networkStatusView.setStrTP("TP");
        }

        if ((value & 131072) > 0) {
            networkStatusView.setStrRD2Smart("V");
        }

        // Only non-empty groups are set, so a group with no bits stays null after the reset above.
        if (sbQuery.length() > 0) {
            networkStatusView.setStrQuery(sbQuery.toString());
        }

        if (sbPush.length() > 0) {
            networkStatusView.setStrPush(sbPush.toString());
        }

        if (sbDelayQuery.length() > 0) {
            networkStatusView.setStrDelayQuery(sbDelayQuery.toString());
        }
        if (sbDelayPush.length() > 0) {
            networkStatusView.setStrDelayPush(sbDelayPush.toString());
        }
    }

    /**
     * Calls onActivityResult on the fragment in content_frame, with request and result code 100
     * and no data, on the UI thread, so that the fragment can react to that pair. Nothing happens
     * when the frame is empty.
     */
    private void refreshContentFragment() {
        final Fragment appFragment = getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
        if (appFragment != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appFragment.onActivityResult(100, 100, null);
                }
            });
        }
    }

    /**
     * Forwards a lifecycle code to the current fragment when it implements LifecycleAware. The
     * codes used in this class are 0 create, 1 restart, 2 start with stored item lists, 3 resume,
     * 4 pause, 5 stop and 6 destroy.
     */
    private void notifyFragmentLifecycle(int lifecycle) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof LifecycleAware) {
                ((LifecycleAware) fragment).onLifecycle(lifecycle);
            }
        }
    }

    /**
     * Posts the ongoing notification under id 0 when onStop lets the connection drop. From API
     * level O a notification channel is required, so that path is handed to
     * showNotificationChannel. Below O the compat builder is used, and the result is cached in
     * notification.
     */
    private void showNotification() {

        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.O) {
            showNotificationChannel();
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notification == null) {
            Intent mainIntent = createMainIntent();

            Bundle bundle = new Bundle();
            bundle.putString("EventType", "StatusBar");
            mainIntent.putExtras(bundle);
            mainIntent.putExtra("BundleData", bundle);
            PendingIntent contentIntent = null;
            // From API level S a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // used. Older levels use FLAG_UPDATE_CURRENT, which updates an existing matching
            // intent's extras.
            if (SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationCompat.Builder m_Builder = new NotificationCompat.Builder(this);
            m_Builder.setSmallIcon(DrawableIds.new_icon);
            m_Builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableIds.icon));
            int resId = StringIds.app_name;
            m_Builder.setContentTitle(getString(resId));
            m_Builder.setContentText(getString(resId) + ConfigLoader.getMessages(this).getProperty("PROCESSING"));

            m_Builder.setContentIntent(contentIntent);
            m_Builder.setAutoCancel(false);
            m_Builder.setOngoing(true);

            // The close action relaunches this activity with EventType Cancel_notify. onCreate or
            // handleNotificationBundle then cancels the notification and ends the process.
            Intent mainIntentStopService = createMainIntent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("EventType", "Cancel_notify");
            bundle1.putInt("Cancel_notify", 0);
            mainIntentStopService.putExtras(bundle1);
            // Setting an action makes this intent differ from the content intent. Both
            // PendingIntents can therefore use request code 0 without one replacing the other.
            mainIntentStopService.setAction("ACTION_FROM_MTK");
            PendingIntent StopServicePendingIntent = null;
            if (SDK_INT >= Build.VERSION_CODES.S) {
                StopServicePendingIntent = PendingIntent.getActivity(this, 0, mainIntentStopService, PendingIntent.FLAG_IMMUTABLE);
            } else {
                // Below API level S the close intent is one-shot, so it can be used only once.
                StopServicePendingIntent = PendingIntent.getActivity(this, 0, mainIntentStopService, PendingIntent.FLAG_ONE_SHOT);
            }
            m_Builder.addAction(0, "關閉", StopServicePendingIntent);

            m_Builder.setPriority(2);

            notification = m_Builder.build();
        }

        mNotificationManager.notify(0, notification);
    }

    /**
     * API level O and later version of showNotification. It uses the same two intents and texts,
     * built with the platform builder on the ChannelBackground channel. That channel is created
     * with low importance whenever the notification is first built.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void showNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            Intent mainIntent = createMainIntent();
            Bundle bundle = new Bundle();
            bundle.putString("EventType", "StatusBar");
            mainIntent.putExtras(bundle);
            mainIntent.putExtra("BundleData", bundle);
            int SDK_INT2 = Build.VERSION.SDK_INT;
            PendingIntent contentIntent = null;
            if (SDK_INT2 >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            android.app.Notification.Builder m_Builder = new android.app.Notification.Builder(this, "ChannelBackground");//在Android 8.0之後，需另外宣告唯一id
            m_Builder.setSmallIcon(DrawableIds.new_icon);
            m_Builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableIds.icon));

            int resId = StringIds.app_name;
            m_Builder.setContentTitle(getString(resId));

            m_Builder.setContentText(getString(resId)
                    + ConfigLoader.getMessages(this).getProperty("PROCESSING"));
            m_Builder.setContentIntent(contentIntent);
            m_Builder.setAutoCancel(false);

            m_Builder.setOngoing(true);

            Intent mainIntentStopService = createMainIntent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("EventType", "Cancel_notify");
            bundle1.putInt("Cancel_notify", 0);
            mainIntentStopService.putExtras(bundle1);
            mainIntentStopService.setAction("ACTION_FROM_MTK");
            PendingIntent StopServicePendingIntent = null;
            if (SDK_INT2 >= Build.VERSION_CODES.S) {
                StopServicePendingIntent = PendingIntent.getActivity(this, 0, mainIntentStopService, PendingIntent.FLAG_IMMUTABLE);
            } else {
                StopServicePendingIntent = PendingIntent.getActivity(this, 0, mainIntentStopService, PendingIntent.FLAG_ONE_SHOT);
            }

            m_Builder.addAction(0, "關閉", StopServicePendingIntent);
            notification = m_Builder.build();
            // The channel id must match the one given to the builder above; otherwise the
            // notification is not shown on these API levels.
            NotificationChannel channel = new NotificationChannel("ChannelBackground", "背景程式執行通知", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("程式收到背景後，狀態列是否顯示程式執行中(開啟會出現程式icon)");
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notification);
    }

    /**
     * Stores the list position from the bundle for a later stock-detail opening. A missing key
     * gives 0.
     */
    private void saveItemPosition(Bundle extra) {
        AppPrefsHolder.position = extra.getInt("position");
    }

    /**
     * Fills targetSet from the product JSON in productInfo. Names from its stk array are indexed
     * by sid. When the current group in AppPrefsHolder.gid has codes, the items follow the group's
     * order and take a name only when the JSON has one, and the codes are joined into
     * AppPrefsHolder.code. Without group codes, the JSON items are used in their own order and the
     * code string ends up empty.
     */
    private void parseStockList(String productInfo, ArrayList<STKItem> targetSet) {
        targetSet.clear();

        String gid = AppPrefsHolder.gid;
        String[] customArray = getStockDataRepository().getGroupCodes(this, gid);
        HashMap<String, String> map = new HashMap<String, String>();

        try {
            JSONObject product = new JSONObject(productInfo);
            JSONArray stk = product.getJSONArray("stk");
            // Each code is followed by a comma, so group codes A and B produce "A,B," with a
            // trailing comma.
            StringBuilder code = new StringBuilder();

            for (int i = 0; i < stk.length(); i++) {
                JSONObject obj = stk.getJSONObject(i);
                String sid = obj.optString("sid", "");
                String name = obj.optString("n", "");
                map.put(sid, name);
            }

            if (customArray != null) {
                for (int i = 0; i < customArray.length; i++) {
                    STKItem item = new STKItem();
                    // A group code that is missing from the JSON still becomes an item, just
                    // without a name.
                    if (map.containsKey(customArray[i])) {
                        item.code = customArray[i];
                        item.name = map.get(item.code);
                    } else {
                        item.code = customArray[i];
                    }
                    code.append(customArray[i]).append(",");
                    targetSet.add(item);
                }

            } else {
                for (int i = 0; i < stk.length(); i++) {
                    JSONObject obj = stk.getJSONObject(i);
                    STKItem slideViewItem = new STKItem();
                    slideViewItem.code = obj.optString("sid", "");
                    slideViewItem.name = obj.optString("n", "");
                    targetSet.add(slideViewItem);
                }
            }

            AppPrefsHolder.code = code.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            AppPrefsHolder.code = "POW00";
            AppPrefsHolder.errorCode = "01";
        }
    }

    /**
     * Reads the Action extra of the pending launch bundle and records the widget request in
     * AppPrefsHolder. The three widget markers are cleared first, so a launch without a matching
     * action leaves no stale code, error or group id.
     */
    private void handleIntentAction() {
        AppPrefsHolder.code = null;
        AppPrefsHolder.errorCode = null;
        AppPrefsHolder.groupId = null;

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // A bundle saved by onCreate or onNewIntent takes precedence over the current intent's
            // extras.
            if (intentBundle != null) {
                bundle = intentBundle;
            }

            if (bundle != null) {
                String action = bundle.getString("Action", null);
                if (action != null) {
                    // The group list action is compared with a value from the messages properties
                    // rather than a fixed string.
                    Properties prop = ConfigLoader.getMessages(MainActivity.this);
                    if (action.equals("com.drateto.appwidget.action.STK_DETAIL")) {// appwidget 個股明細
                        parseProductInfo(bundle);
                    } else if (action.equals(prop.get("INTENT_ACTION_GROUP_LIST"))) {// appwidget 自選股
                        AppPrefsHolder.groupId = bundle.getString("gid");
                    } else if (action.equals("com.drateto.appwidget.action.EDGE_STK_DETAIL")) {
                        AppPrefsHolder.code = bundle.getString("code");
                    } else if (action.equals("com.drateto.appwidget.action.EDGE_NEWS")) {
                        AppPrefsHolder.eventType = bundle.getString("EventType");
                    } else if (action.equals("com.drateto.appwidget.action.NEW_GROUP_LIST")) {// appwidget 自選股
                        if (bundle.containsKey("EventType")) {
                            AppPrefsHolder.newGroupList = true;
                            AppPrefsHolder.eventType = bundle.getString("EventType");
                            if (bundle.containsKey("gid")) {
                                AppPrefsHolder.gid = bundle.getString("gid");
                            }
                        }
                    } else if (action.equals("com.drateto.appwidget.action.NEW_STK_DETAIL")) {//個股明細
                        AppPrefsHolder.newStkDetail = true;
                        if (bundle.containsKey("gid")) {
                            AppPrefsHolder.gid = bundle.getString("gid");
                        }
                        saveItemPosition(bundle);
                        AppPrefsHolder.stkData = bundle.getString("stkData");
                    } else if (action.equals("com.drateto.appwidget.action.ADD_CUSTOM")) {// appwidget 加入到自選股
                        if (bundle.containsKey("EventType")) {
                            AppPrefsHolder.addCustom = true;
                            AppPrefsHolder.eventType = bundle.getString("EventType");
                            if (bundle.containsKey("gid")) {
                                AppPrefsHolder.gid = bundle.getString("gid");
                            }
                            AppPrefsHolder.stkData = bundle.getString("stkData");
                            // The add-to-custom case parses the passed stock data into stockItems
                            // at once, using the gid just stored.
                            parseStockList(AppPrefsHolder.stkData, stockItems);
                        }
                    }
                }
            }
        }
    }

    /**
     * 處理啟動時帶入的推播資料
     */
    private void handleSavedPush() {
        // Runs after handleIntentAction in onResume, which reads the same intentBundle. Clearing
        // the bundle here means the push is handled only once, and a later resume without a new
        // intent does nothing.
        if (intentBundle != null) {
            // Missing SN, TYPE or MSGSNO keys are sent as empty strings.
            ActionDispatcher.getInstance().markRead(
                    intentBundle.getString("SN", ""),
                    intentBundle.getString("TYPE", ""),
                    intentBundle.getString("MSGSNO", ""));

            handleNotificationBundle(intentBundle);
            intentBundle = null;
        }
    }

    /**
     * 處理第三方開啟 APP 時帶入的資料
     */
    private void handleThirdPartyIntent() {
        if (isThirdPartyDisabled()) {
            return;
        }

        // Only launches that carry a data URI with a scheme are handled. The app host first
        // converts the URI, and the query parameters are read from the converted string.
        if (getIntent() != null && getIntent().getScheme() != null && getIntent().getData() != null) {
            String thirdPartyData = Registry.appHost.parseUri(getIntent().getData());
            AppPrefsHolder.thirdPartyData = thirdPartyData;
            Uri thirdPartyDataUri = Uri.parse(thirdPartyData);

            AppLogger.log("receiverThirdPartyData == " + thirdPartyData);
            AppLogger.log("receiverThirdPartyData (URI) == " + thirdPartyDataUri);

            String dratetoAction = thirdPartyDataUri.getQueryParameter("DratetoAction");
            // The ussapplyform action opens the sub-brokerage order screen with the wvprops
            // parameter. If that screen is already current, or the platform level is below 2, the
            // raw link is kept in pendingDeepLink instead.
            if (dratetoAction != null && dratetoAction.equals("ussapplyform")) {
                if (AppConfig.getPlatformLevel() >= 2
                        && !getCurrentFragmentName().equals(EnumSet.EventType.SUB_BROKERAGE_ORDER.name())) {
                    Bundle tempBundle = new Bundle();
                    Bundle bundle = new Bundle();
                    bundle.putString("wvprops", thirdPartyDataUri.getQueryParameter("wvprops"));
                    tempBundle.putString("FunctionType", "EventManager");
                    tempBundle.putString("FunctionEvent", "SubBrokerageOrder");
                    tempBundle.putBundle("Config", bundle);
                    saveState(tempBundle);
                } else {
                    AppConfig.pendingDeepLink = getIntent().getData().toString();
                }
            } else {
                // Any other action, including a null one, is stored in the preference store
                // together with the converted data.
                Registry.preferenceStore.setThirdPartyAction(dratetoAction);
                Registry.preferenceStore.setThirdPartyData(thirdPartyData);
            }

            // Clearing the data stops the same link from being handled again on a later resume
            // with this intent.
            getIntent().setData(null);
        }

        // A pending third-party login that has not yet completed opens the third-party login
        // screen.
        if (Registry.preferenceStore.getPendingLogin() != null && !Registry.preferenceStore.getPendingLogin().equals("")
                && !Registry.moduleCallbacks.isThirdPartyLoggedIn(this)) {
            AppUtils.openThirdPartyLogin(this, this, true);
        }
    }

    /**
     * Rebuilds static state after recreation. onCreate calls it before super.onCreate, so the
     * holders are filled before saved fragments come back. It reads the one-shot SAVE_FUNCTION
     * file written by onSaveInstanceState, then the item lists, module state, custom stock data,
     * push settings and session state from the bundle.
     */
    @SuppressWarnings("unchecked")
    private void restoreState(Bundle bundle) {
        LoginManagerPage.prepare(this);

        byte[] saveBuffer = DebugInfo.read(this, "SAVE_FUNCTION");
        // The file is deleted right after reading, so a later restart without a new save starts
        // clean. A parse error skips every holder from the failing one onward.
        if (saveBuffer != null) {
            DebugInfo.delete(this, "SAVE_FUNCTION");

            try {
                String content = ConfigLoader.decodeString(saveBuffer);
                JSONObject recoveryObject = new JSONObject(content);
                JSONObject AppObj = recoveryObject.getJSONObject("AppInfo");
                AppPrefsHolder.fromJson(AppObj);

                JSONObject commonObj = recoveryObject.getJSONObject("CommonInfo");
                AppConfig.fromJson(commonObj);

                JSONObject phoneObj = recoveryObject.getJSONObject("PhoneInfo");
                ConstStrings.fromJson(phoneObj);

                JSONObject timeauthObj = recoveryObject.getJSONObject("MobileAuth");
                TimeUtil.fromJson(timeauthObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each entry's ITEM_STRINGS list holds strings in code,name,type form. Every string needs
        // at least three comma-separated fields, since all three indexes are read.
        ArrayList<Bundle> appInfoComposite = bundle.getParcelableArrayList("AppInfoComposite");
        if (appInfoComposite != null && appInfoComposite.size() > 0) {
            for (Bundle itm : appInfoComposite) {
                ArrayList<STKItem> itemComposite = new ArrayList<STKItem>();
                ArrayList<String> stkNoComposite = itm.getStringArrayList(BundleKeys.ITEM_STRINGS);
                for (int i = 0; i < stkNoComposite.size(); i++) {
                    STKItem item = new STKItem();
                    String itemString = stkNoComposite.get(i);
                    String itemContent[] = itemString.split(",");
                    item.code = itemContent[0];
                    item.name = itemContent[1];
                    item.type = itemContent[2];
                    itemComposite.add(item);
                }

                itm.putParcelableArrayList(BundleKeys.ITEM_LIST, itemComposite);

                // The slide item and list strings are read from the outer bundle, where
                // onSaveInstanceState wrote them. The parsed list replaces the one just built from
                // ITEM_STRINGS.
                String stkNo = bundle.getString(BundleKeys.SLIDE_ITEM_DATA);
                itm.putParcelable(BundleKeys.SLIDE_ITEM, STKItem.parse(stkNo));
                String sidData = bundle.getString(BundleKeys.ITEM_LIST_DATA);
                itm.putParcelableArrayList(BundleKeys.ITEM_LIST, STKItem.parseList(sidData));
            }

            AppPrefsHolder.appPrefs.putParcelableArrayList(BundleKeys.APP_INFO_COMPOSITE, appInfoComposite);
        }

        // A debug level above 0 turns on session debug mode and module log level 3; a level of 0
        // leaves both off.
        if (AppConfig.moduleEnabled) {
            Registry.appHost.restoreState(this, bundle);
            int netMode = AppConfig.debugLevel;
            SessionManager.getInstance().debugMode = (netMode > 0) ? true : false;
            Registry.moduleCallbacks.setLogLevel((netMode > 0) ? 3 : 0);
            LogWriter.setLevel(Registry.moduleCallbacks.getLogLevel());
        }

        AppLogger.level = AppConfig.debugLevel;

        StockDataRepository repo = getStockDataRepository();

        // Custom stock data saved by onSaveInstanceState is handed back to the repository before
        // the repository loads.
        repo.setCustomStockData((CustomStockData) bundle.getParcelable("CustomStockData"));

        repo.load(this);

        // 重現, PUSH
        PushConfig.getInstance().restore(bundle.getBundle("PushConfigure"));

        lastTime = bundle.getLong("LastTime");

        SessionManager.getInstance().restoreState(bundle);

        //刷新畫面狀態燈號
        if (Registry.preferenceStore.needRefreshStatus()) {
            Registry.appHost.refreshStatus(this);
        }
    }

    /**
     * Reads the stock id of a widget stock-detail launch into AppPrefsHolder.code. Here stk is a
     * single object, unlike the array that parseStockList reads. A missing or malformed
     * productInfo sets the same fallback code and error markers.
     */
    private void parseProductInfo(Bundle bundle) {
        String productInfo = bundle.getString("productInfo");
        try {
            JSONObject product = new JSONObject(productInfo);
            JSONObject stk = product.getJSONObject("stk");
            AppPrefsHolder.code = stk.getString("sid");
        } catch (Exception e) {
            e.printStackTrace();
            AppPrefsHolder.code = "POW00";
            AppPrefsHolder.errorCode = "01";
        }
    }

    /**
     * The stored player is checked by onBackPressed, together with the flag from
     * setYouTubeFullscreen.
     */
    public void setYouTubePlayer(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }

    /**
     * When the screenshot setting is on, FLAG_SECURE is cleared and screenshots work. When it is
     * off, the window is marked secure, which blocks screenshots and screen recording and hides
     * the content in the recent-apps view. The default is SYSTEM_SETTING_DEFAULT_SCREENSHOT from
     * the settings properties, or true if that key is absent.
     */
    protected void applyScreenshotFlag() {
        PrefStore pref = new PrefStore(this);
        pref.load();

        boolean screenDefault = Boolean.parseBoolean(ConfigLoader.getSettings(this).getProperty("SYSTEM_SETTING_DEFAULT_SCREENSHOT", "true"));
        boolean isScreenshotChecked = pref.getBoolean(
                PrefKeys.SCREENSHOT,
                screenDefault
        );

        if (isScreenshotChecked)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        else
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
    }

    /**
     * Subclass hook. onCreate calls it only when the agreement resource is on and the user has not
     * read the agreement yet. A true result means onCreate opens no charge or login screen.
     */
    public boolean needTradeRiskAgreement() {
        return false;
    }

    /**
     * Empty hook for subclasses.
     */
    public void onDialogShown(CommonDialog dialog, String type) {
    }

    /**
     * Called from onCreate on a fresh start when IsUseCheckServerStatusMechanism is on; it is
     * empty here.
     */
    public void onServerStatusCheck(Context context) {
    }

    /**
     * Three-button exit prompt. Confirm shuts down the action dispatcher and ends the process.
     * Relogin stops all connections, clears the session, resets the flow to state 6 and logs out
     * on the calling thread. Cancel only closes the dialog.
     */
    public void showExitDialog() {
        Properties p = ConfigLoader.getMessages(this);
        DialogUtil.createThreeButtonDialog(this, p.getProperty("EXIT_APP_ASK"), p.getProperty("CONFIRM"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActionDispatcher.getInstance().shutdown();
                        ActionDispatcher.getInstance().pause();
                        finish();
                        System.exit(0);
                    }
                }, p.getProperty("RELOGIN"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SessionManager.getInstance().stopAll();
                        Registry.appHost.clearSession();
                        FlowManager.getInstance().setState(6);
                        Registry.appHost.logout(1, null);
                    }
                }, p.getProperty("CANCEL"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * When a subclass returns true, onCreate stops after the window flags are applied, before any
     * layout, listeners or first screen are set up.
     */
    protected boolean isSingleTask() {
        return false;
    }

    /**
     * Fills a welcome layout with a spacer, a top frame holding an optional logo and the message,
     * and a bottom frame holding the version text. They are added with weights 2, 7 and 1, so they
     * share the layout's length in that ratio.
     */
    public void buildWelcomeView(LinearLayout layout, String message) {
        int screenWidth = (int) DisplayUtil.getScreenWidth(this);
        if (AppConfig.branch.equals("CHT")) {
            layout.setBackgroundColor(-16746816);
        } else {
            layout.setBackgroundResource(DrawableIds.logo);
        }
        layout.addView(new View(this), new LinearLayout.LayoutParams(-1, 0, 2.0F));
        FrameLayout topFrame = new FrameLayout(this);
        int companyId = AppConfig.companyId;
        // Only these company ids, or the CHT branch, get a top logo, 60% of the screen wide.
        // Example: a 1080 px wide screen gives a 648 px logo width. The height is 648 px for CHT
        // and 181 px otherwise, from 648 × 0.28.
        if (companyId == 100004 || companyId == 100002 || companyId == 100015 || AppConfig.branch.equals("CHT")) {
            ImageView logo = new ImageView(this);
            if (AppConfig.companyId == 100015) {
                logo.setBackgroundDrawable(getResources().getDrawable(DrawableIds.tv_title_logo));
            } else {
                logo.setBackgroundDrawable(getResources().getDrawable(DrawableIds.logo_title));
            }
            if (AppConfig.branch.equals("CHT")) {
                int logoSize = (int) (screenWidth * 0.6);
                topFrame.addView(logo, new FrameLayout.LayoutParams(logoSize, logoSize, 49));
            } else {
                double logoWidth = screenWidth * 0.6;
                topFrame.addView(logo, new FrameLayout.LayoutParams((int) logoWidth, (int) (logoWidth * 0.28), 49));
            }
        }
        TextView messageView = new TextView(this);
        messageView.setId(1100);
        messageView.setTextColor(-1);
        if (AppConfig.branch.equals("FEA") || AppConfig.branch.equals("FET") || AppConfig.branch.equals("FE1")) {
            messageView.setTextColor(-16777216);
        }
        messageView.setGravity(83);
        // Text sizes are given in pixels from DisplayUtil.getTextSize, so any scaling happens
        // there rather than in the platform.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtil.getTextSize(this, 18));
        messageView.setText(message);
        messageView.setMaxLines(4);
        topFrame.addView(messageView, new FrameLayout.LayoutParams(-1, -2, 83));
        layout.addView(topFrame, new LinearLayout.LayoutParams(-1, 0, 7.0F));
        LinearLayout versionLayout = new LinearLayout(this);
        // The bottom logo is a quarter of the screen wide and 65% of that high, which is 270 by
        // 175 px on a 1080 px screen. The version text beside it uses the same height.
        int bottomLogoWidth = (int) (screenWidth * 0.25);
        FrameLayout bottomFrame = new FrameLayout(this);
        if (AppConfig.companyId == 100004) {
            ImageView bottomLogo = new ImageView(this);
            bottomLogo.setTag("BottomLogo");
            bottomLogo.setBackgroundResource(DrawableIds.bottom_logo);
            int bottomLogoHeight = (int) (bottomLogoWidth * 0.65);
            versionLayout.addView(bottomLogo, new LinearLayout.LayoutParams(bottomLogoWidth, bottomLogoHeight));
            TextView versionView = new TextView(this);
            versionView.setTextColor(getResources().getColor(ColorIds.version_color));
            versionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtil.getTextSize(this, 16));
            versionView.setGravity(19);
            // The version text is the app version and the build version joined by a slash.
            versionView.setText(AppConfig.getAppVersion() + "/" + AppConfig.getBuildVersion());
            versionLayout.addView(versionView, new LinearLayout.LayoutParams(-2, bottomLogoHeight));
            bottomFrame.addView(versionLayout, new FrameLayout.LayoutParams(-2, -1, 17));
        } else {
            TextView versionView = new TextView(this);
            versionView.setTextColor(getResources().getColor(ColorIds.version_color));
            versionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtil.getTextSize(this, 16));
            versionView.setGravity(85);
            versionView.setText(AppConfig.getAppVersion() + "/" + AppConfig.getBuildVersion());
            versionLayout.addView(versionView, new LinearLayout.LayoutParams(-2, -2));
            bottomFrame.addView(versionLayout, new FrameLayout.LayoutParams(-2, -2, 85));
        }
        layout.addView(bottomFrame, new LinearLayout.LayoutParams(-1, 0, 1.0F));
    }

    /**
     * Only permissions[0] decides whether to ask. If it is already granted, the callback is told
     * at once. Otherwise the system dialog opens, and the stored callback is answered in
     * onRequestPermissionsResult. The array must not be empty.
     */
    @Override
    public void requestPermission(String[] permissions, int requestCode, PermissionCallback callback) {
        this.permissionCallback = callback;
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            callback.onPermissionChecked(true, false, "");
        }
    }

    /**
     * Explains the missing permission using the label from permissionDisplayName and offers to
     * open this app's system details page. The leave button only closes the dialog.
     */
    @Override
    public void showPermissionRationale(String permissionType) {
        new AlertDialog.Builder(MainActivity.this)
                .setTitle(AppConfig.appTitle)
                .setMessage("此功能所需要的" + permissionType + "權限尚未取得，所以功能無法正常執行，建議前往系統設定進行授權。")
                .setPositiveButton("前往授權", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 前往授權頁
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI points the settings intent at this app's own details
                        // page.
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("離開", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Security check hook; it returns false here, and subclasses can override it.
     */
    @Override
    public boolean checkScreenCapture(IFunction.OnSecurityCheckListener listener) {
        return false;
    }

    @Override
    public void onPermissionChecked(boolean isGranted, boolean needSettingGo, String permissionType) {

    }

    /**
     * 讓APP字型比例不超過 1
     */
    public void fixFontScale(Configuration configuration) {

        // A system font scale above 1 is clamped to 1, and scaledDensity is reset to match, so
        // text in sp keeps the size it has at scale 1. Example: scale 1.3 with density 3.0 gives
        // scaledDensity 3.0 instead of 3.9. Scales of 1 or below are left alone.
        if (configuration.fontScale > 1) {
            configuration.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Read by handleThirdPartyIntent; returning true turns off external-link handling entirely.
     */
    public boolean isThirdPartyDisabled() {
        return false;
    }

    /**
     * Messages go to the error log instead of being shown on screen.
     */
    @Override
    public void showToast(final String message) {
        ErrorLogger.log(message);
    }

    /**
     * Same wording as showPermissionRationale without the settings hint. The accept button runs
     * the caller's listener instead of opening settings.
     */
    @Override
    public void showPermissionDialog(final DialogInterface.OnClickListener onClickListener, final String permissionType) {
        new AlertDialog.Builder(MainActivity.this)
                .setTitle(AppConfig.appTitle)
                .setMessage("此功能所需要的" + permissionType + "權限尚未取得，所以功能無法正常執行，建議前往授權。")
                .setPositiveButton("前往授權", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickListener.onClick(dialog, which);
                    }
                }).setNegativeButton("離開", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Read on a fresh start in onCreate; true shows the startup notice.
     */
    protected boolean shouldShowLoginHint() {
        return true;
    }

    /**
     * Subclass hook that runs first in onRequestPermissionsResult. Returning true ends handling
     * there, and the stored callback is passed in so the subclass can answer it.
     */
    public boolean onPermissionResultHandled(int requestCode, String[] permissions, int[] grantResults,
                                             PermissionCallback permissionCallback) {
        return false;
    }

    public boolean onFunctionEvent(String functionType, String functionEvent, Bundle bundle) {
        return false;
    }

    @Override
    public void setKeyboardVisible(boolean value) {
        this.loggedIn = value;
    }

    @Override
    public boolean checkRoot(IFunction.OnSecurityCheckListener listener) {
        return false;
    }

    /**
     * Dispatches a push, widget or notification bundle by its EventType. Most cases open a screen
     * by passing saveState a bundle with FunctionType EventManager, a FunctionEvent and a Config
     * bundle. They do this only when the platform level is high enough; otherwise the bundle or
     * its event type is kept in AppPrefsHolder. A subclass can take over any bundle through
     * shouldInterceptBundle.
     */
    public void handleNotificationBundle(Bundle bundle) {
        if (shouldInterceptBundle(bundle)) {
            return;
        }

        if (bundle != null) {
            final String eventType = bundle.getString("EventType");
            if (eventType != null) {
                fromNotification = true;

                if (eventType.equals("CheckCustomList")) {
                    // The current default group is stored per branch and user under the key
                    // GID_<branch>_<user>.
                    String nowDefaultGroupName = PrefUtil.getString(this, "GID_" + AppConfig.branch + "_" + AppConfig.userName);

                    int changed = getStockDataRepository().updateItem(this, nowDefaultGroupName, bundle.getString("ITEM_CODE"));

                    PushHandler.process(bundle);
                    PrefStore loadPref = new PrefStore(this);
                    loadPref.load();
                    int finListMode = loadPref.getInt("FinanceListMode", 0);
                    // The visible list is refreshed in place only when the custom list is shown,
                    // the push changed at least one item, and the finance list mode is 0 or 4.
                    // Otherwise a system notification is posted. Example: mode 2 with one changed
                    // item still gives a notification.
                    if (AppPrefsHolder.appPrefs.getBoolean("IS_CUSTOM") && changed > 0 && (finListMode == 0 || finListMode == 4)) {
                        refreshContentFragment();
                    } else {
                        PushHandler.showNotification(MainActivity.this, createMainIntent(), bundle);
                    }
                } else if (eventType.equals("CheckCustomList2")) {
                    //目前顯示的是否為自選清單
                    if (AppPrefsHolder.appPrefs.getBoolean("IS_CUSTOM")) {
                        refreshContentFragment();
                    }
                } else if (eventType.equals("MailDC")) {
                    // A missing LOGIN key counts as true. Logged-in messages need platform level 2
                    // and open with Back false. The others need level 1 and leave Back unset.
                    // Below those levels the whole bundle is kept under PENDING_NOTIFICATION.
                    if (bundle.getBoolean("LOGIN", true)) {
                        if (AppConfig.getPlatformLevel() >= 2) {
                            Bundle functionBundle = new Bundle();
                            functionBundle.putString("FunctionType", "EventManager");
                            functionBundle.putString("FunctionEvent", "PersonalMessageDetail");

                            Bundle bundle2 = new Bundle();
                            bundle2.putString("Act", bundle.getString("TYPE"));
                            bundle2.putString("Sn", bundle.getString("SN"));
                            bundle2.putBoolean("BackToMessageList", true);
                            bundle2.putBoolean("Back", false);
                            functionBundle.putBundle("Config", bundle2);
                            saveState(functionBundle);
                        } else {
                            AppPrefsHolder.appPrefs.putBundle(BundleKeys.PENDING_NOTIFICATION, bundle);
                        }
                    } else {
                        if (AppConfig.getPlatformLevel() >= 1) {
                            Bundle functionBundle = new Bundle();
                            functionBundle.putString("FunctionType", "EventManager");
                            functionBundle.putString("FunctionEvent", "PersonalMessageDetail");

                            Bundle bundle2 = new Bundle();
                            bundle2.putString("Act", bundle.getString("TYPE"));
                            bundle2.putString("Sn", bundle.getString("SN"));
                            bundle2.putBoolean("BackToMessageList", true);
                            functionBundle.putBundle("Config", bundle2);
                            saveState(functionBundle);

                        } else {
                            AppPrefsHolder.appPrefs.putBundle(BundleKeys.PENDING_NOTIFICATION, bundle);
                        }
                    }
                } else if (eventType.equals("StockDetail")) {
                    if (AppConfig.getPlatformLevel() >= 2) {
                        boolean isBack = false;

                        // Back is offered only when more than one entry is already stacked.
                        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                            isBack = true;
                        }

                        boolean oldStock = false;
                        // If a stock detail screen is already stacked, it and everything above it
                        // are popped, so the new one replaces it instead of adding a second copy.
                        // Otherwise a lone entry is popped.
                        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                            //個股明細頁面是否已在 BackStack 中
                            if (getSupportFragmentManager().getBackStackEntryAt(i).getName() != null
                                    && getSupportFragmentManager().getBackStackEntryAt(i).getName().equals(EnumSet.EventType.STOCK_DETAIL.name())) {
                                oldStock = true;
                                break;
                            }
                        }

                        // A landscape request is switched to portrait before the detail screen
                        // opens.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }

                        if (oldStock) {
                            getSupportFragmentManager().popBackStack(EnumSet.EventType.STOCK_DETAIL.name(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                            getSupportFragmentManager().popBackStack();
                        }

                        // Widget launches bring a whole list: the stored stock data becomes
                        // stockItems, and the saved position picks the starting item. Other
                        // launches open a one-item list holding the code from the bundle, at
                        // position 0.
                        if (bundle.containsKey("newWidgetToDetail")) {
                            saveItemPosition(bundle);
                            parseStockList(AppPrefsHolder.stkData, stockItems);
                            AppPrefsHolder.code = null;
                            Bundle functionBundle = new Bundle();
                            functionBundle.putString("FunctionType", "EventManager");
                            functionBundle.putString("FunctionEvent", "StockDetail");
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("Back", isBack);
                            bundle2.putParcelableArrayList("ItemSet", stockItems);
                            bundle2.putInt("ItemPosition", AppPrefsHolder.position);
                            functionBundle.putBundle("Config", bundle2);
                            saveState(functionBundle);
                        } else {
                            STKItem item = new STKItem();
                            item.code = bundle.getString("code");
                            Bundle functionBundle = new Bundle();
                            functionBundle.putString("FunctionType", "EventManager");
                            functionBundle.putString("FunctionEvent", "StockDetail");
                            Bundle bundle2 = new Bundle();
                            ArrayList<STKItem> itemComposite = new ArrayList<STKItem>();
                            itemComposite.add(item);
                            bundle2.putBoolean("Back", isBack);
                            bundle2.putParcelableArrayList("ItemSet", itemComposite);
                            bundle2.putInt("ItemPosition", 0);
                            functionBundle.putBundle("Config", bundle2);
                            saveState(functionBundle);
                        }
                    } else {
                        // Below platform level 2 only the position and the parsed list are stored.
                        saveItemPosition(bundle);
                        parseStockList(AppPrefsHolder.stkData, stockItems);
                    }
                } else if (eventType.equals("NewsFrame")) {
                    if (AppConfig.getPlatformLevel() >= 2) {
                        Bundle functionBundle = new Bundle();
                        functionBundle.putString("FunctionType", "EventManager");
                        functionBundle.putString("FunctionEvent", "NewsFrame");
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("Back", false);
                        functionBundle.putBundle("Config", bundle2);
                        saveState(functionBundle);
                    } else {
                        AppPrefsHolder.eventType = eventType;
                    }
                } else if (eventType.equals("FinanceListEditManager")) {
                    if (AppConfig.getPlatformLevel() >= 2) {
                        // Builds the editor input for the group in AppPrefsHolder.gid: its name,
                        // its codes, and a bundle of parsed items keyed by stock code. A code
                        // repeated in the list keeps only its last item. Below platform level 2
                        // this case does nothing.
                        parseStockList(AppPrefsHolder.stkData, stockItems);

                        Bundle temp = new Bundle();
                        temp.putBoolean("Back", true);
                        BaseBundle itemSet = getCustomListManager().getGroupNames(
                                MainActivity.this,
                                EnumSet.CustomListType.ALL);

                        String[] customArray = getStockDataRepository().getGroupBundle(MainActivity.this).getStringArray(AppPrefsHolder.gid);

                        Bundle functionBundle = new Bundle();
                        functionBundle.putString("FunctionType", "EventManager");
                        functionBundle.putString("FunctionEvent", "FinanceListEditManager");

                        temp.putString("Gid", AppPrefsHolder.gid);
                        temp.putString("GroupName", itemSet.getString(AppPrefsHolder.gid));
                        temp.putStringArray("GroupItemCode", customArray);

                        Bundle groupItemBundle = new Bundle();
                        if (stockItems != null) {
                            for (int i = 0; i < stockItems.size(); i++) {
                                groupItemBundle.putParcelable(stockItems.get(i).code, stockItems.get(i));
                            }
                        }

                        temp.putParcelable("GroupItemData", groupItemBundle);

                        functionBundle.putBundle("Config", temp);
                        saveState(functionBundle);
                    }
                } else if (eventType.equals("FinanceListManager")) {
                    // The four branches differ in only two ways. A gid in the bundle is first
                    // saved as the user's default group, and Back is true only when the custom
                    // list is not already shown.
                    if (AppConfig.getPlatformLevel() >= 2) {
                        if (bundle.containsKey("gid")) {
                            if (AppPrefsHolder.appPrefs.getBoolean("IS_CUSTOM")) {
                                String gid = bundle.getString("gid");
                                //將推播帶來的 gid 存入
                                PrefUtil.putString(MainActivity.this, "GID_" + AppConfig.branch + "_" + AppConfig.userName, gid);

                                Bundle functionBundle = new Bundle();
                                functionBundle.putString("FunctionType", "EventManager");
                                functionBundle.putString("FunctionEvent", "FinanceListManager");

                                Bundle bundle2 = new Bundle();
                                bundle2.putBoolean("Custom", true);
                                bundle2.putBoolean("Back", false);
                                functionBundle.putBundle("Config", bundle2);
                                saveState(functionBundle);

                            } else {
                                String gid = bundle.getString("gid");
                                //將推播帶來的 gid 存入
                                PrefUtil.putString(MainActivity.this, "GID_" + AppConfig.branch + "_" + AppConfig.userName, gid);

                                Bundle functionBundle = new Bundle();
                                functionBundle.putString("FunctionType", "EventManager");
                                functionBundle.putString("FunctionEvent", "FinanceListManager");

                                Bundle bundle2 = new Bundle();
                                bundle2.putBoolean("Custom", true);
                                bundle2.putBoolean("Back", true);
                                functionBundle.putBundle("Config", bundle2);
                                saveState(functionBundle);
                            }
                        } else {
                            if (AppPrefsHolder.appPrefs.getBoolean("IS_CUSTOM")) {
                                Bundle functionBundle = new Bundle();
                                functionBundle.putString("FunctionType", "EventManager");
                                functionBundle.putString("FunctionEvent", "FinanceListManager");
                                Bundle bundle2 = new Bundle();
                                bundle2.putBoolean("Custom", true);
                                bundle2.putBoolean("Back", false);
                                functionBundle.putBundle("Config", bundle2);
                                saveState(functionBundle);
                            } else {
                                Bundle functionBundle = new Bundle();
                                functionBundle.putString("FunctionType", "EventManager");
                                functionBundle.putString("FunctionEvent", "FinanceListManager");

                                Bundle bundle2 = new Bundle();
                                bundle2.putBoolean("Custom", true);
                                bundle2.putBoolean("Back", true);
                                functionBundle.putBundle("Config", bundle2);
                                saveState(functionBundle);
                            }
                        }
                    } else {
                        AppPrefsHolder.eventType = eventType;
                    }
                } else if (eventType.equals("Cancel_notify")) {
                    // Cancels the notification id carried by the close action, 0 by default, and
                    // then ends the process.
                    int notification_id = 0;
                    notification_id = bundle.getInt("Cancel_notify", 0);
                    NotificationManagerCompat notificationmanager = NotificationManagerCompat.from(this);
                    notificationmanager.cancel(notification_id);
                    finish();
                    System.exit(0);
                } else if (eventType.equals("OfficialAccountNotification")) {
                    Fragment f = getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
                    String branch = AppConfig.branch;
                    // This notification uses id 49 and request code 49, apart from the ongoing
                    // notification at id 0, so the two never replace each other.
                    int id = 49;
                    NotificationManagerCompat notificationmanager = NotificationManagerCompat.from(this);

                    // Tapping it relaunches this activity with EventType OfficialAccount and the
                    // same Channel, which the next case handles.
                    Intent nfIntent = createMainIntent();
                    Bundle nfBundle = new Bundle();
                    nfBundle.putString("EventType", "OfficialAccount");
                    nfBundle.putString("Channel", bundle.getString("Channel"));
                    nfIntent.putExtras(nfBundle);
                    int SDK_INT = Build.VERSION.SDK_INT;
                    PendingIntent pendingIntent = null;
                    if (SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getActivity(MainActivity.this, 49, nfIntent,
                                PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(MainActivity.this, 49, nfIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    int icon = DrawableIds.new_ic_alert_icon;
                    CharSequence from = "官方帳號";
                    long when = System.currentTimeMillis();
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                    builder.setSmallIcon(icon).setTicker(from).setWhen(when).setContentTitle(from)
                            .setContentText(bundle.getString("Message")).setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(3);

                    // A custom layout replaces the standard content. It shows the app icon, a
                    // fixed type label, and the Time and Message values from the bundle.
                    RemoteViews contentView = new RemoteViews(getPackageName(),
                            LayoutIds.notification_alert_v2);
                    contentView.setImageViewResource(ViewIds.image_delete_action, DrawableIds.new_icon);
                    contentView.setTextViewText(ViewIds.text_type, "官方帳號");
                    contentView.setTextViewText(ViewIds.text_date, bundle.getString("Time"));
                    contentView.setTextViewText(ViewIds.text_title, bundle.getString("Message"));
                    builder.setContent(contentView);
                    notificationmanager.notify(id, builder.build());
                } else if (eventType.equals("OfficialAccount")) {
                    if (AppConfig.getPlatformLevel() >= 2) {
                        // When a channel is present, the progress view and the action bar are
                        // hidden; without one nothing happens. Below platform level 2 the bundle
                        // is kept under PENDING_NOTIFICATION.
                        if (bundle.containsKey("Channel")) {
                            Fragment f = getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
                            String channel = bundle.getString("Channel");
                            setProgressVisible(false);
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().hide();
                            }
                        }
                    } else {
                        AppPrefsHolder.appPrefs.putBundle(BundleKeys.PENDING_NOTIFICATION, bundle);
                    }
                }
            }
        }
    }

    /**
     * Subclass hook; returning true stops handleNotificationBundle before any processing.
     */
    protected boolean shouldInterceptBundle(Bundle bundle) {

        return false;
    }

    /**
     * Every notification built in this class relaunches through this intent. Subclasses can point
     * it at their own activity class.
     */
    public Intent createMainIntent() {
        return new Intent(this, MainActivity.class);
    }

    /**
     * Maps a full platform permission name to a bracketed group label for the dialogs. Example:
     * android.permission.CAMERA splits into an empty part and CAMERA, which selects the camera
     * label. A name without that prefix, or one not listed, gives an empty string.
     */
    public String permissionDisplayName(String permission) {
        String permissionStr = permission.split("android.permission.").length > 1 ?
                permission.split("android.permission.")[1] : "";

        String message = "";
        switch (permissionStr) {
            case "BODY_SENSORS":
                return "「感應器」";
            case "CALL_PHONE":
            case "READ_PHONE_STATE":
            case "ADD_VOICEMAIL":
            case "PROCESS_OUTGOING_CALLS":
            case "USE_SIP":
            case "READ_CALL_LOG":
            case "WRITE_CALL_LOG":
                return "「電話」";
            case "SEND_SMS":
            case "RECEIVE_SMS":
            case "RECEIVE_MMS":
            case "RECEIVE_WAP_PUSH":
            case "READ_SMS":
                return "「簡訊」";
            case "READ_EXTERNAL_STORAGE":
            case "WRITE_EXTERNAL_STORAGE":
                return "「儲存」";
            case "CAMERA":
                return "「相機」";
            case "ACCESS_FINE_LOCATION":
            case "ACCESS_COARSE_LOCATION":
                return "「位置」";
            case "RECORD_AUDIO":
                return "「麥克風」";
            case "READ_CONTACTS":
            case "WRITE_CONTACTS":
            case "GET_ACCOUNTS":
                return "「聯絡人」";
            case "READ_CALENDAR":
            case "WRITE_CALENDAR":
                return "「日曆」";
        }

        return message;
    }

    /**
     * Returns null here, so getFragment yields null unless a subclass overrides this method.
     */
    @Override
    public Fragment createFragment(String name, Bundle bundle) {
        return null;
    }

    public boolean isChargeDisabled() {
        return false;
    }

    /**
     * Every name maps to CUSTOM_FUNCTION unless a subclass overrides this method.
     */
    public EnumSet.EventType getEventType(String name) {
        return EnumSet.EventType.CUSTOM_FUNCTION;
    }

    /**
     * Back first leaves full-screen video when a player is set and in full screen. Only otherwise
     * does normal back handling run.
     */
    @Override
    public void onBackPressed() {
        if (youTubePlayer != null && youTubeFullscreen) {
            youTubePlayer.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here. A close-notification launch is handled before anything else, and static
     * state is restored before super.onCreate. The layout, network listeners and first screen are
     * set up only after that. A fresh start also sets up push, package info and charge or login
     * routing; a recreation instead restores server info and refreshes the current view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String eventType = bundle.getString("EventType");
                if (eventType != null && eventType.equals("Cancel_notify")) {
                    // A relaunch from recent apps replays the old intent, and its Cancel_notify
                    // extra would end the app again. In that case only the event type is dropped.
                    boolean startedFromHistory = (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
                    if (!startedFromHistory) {
                        int id = bundle.getInt("Cancel_notify", 0);
                        NotificationManagerCompat notificationmanager = NotificationManagerCompat.from(this);
                        notificationmanager.cancel(id);
                        finish();
                        System.exit(0);
                    } else {
                        intent.removeExtra("EventType");
                    }
                }
            }
        }
        if (getIntent() != null) {
            // Launch extras are kept only on a fresh start. handleIntentAction and handleSavedPush
            // read them on the first resume.
            if (savedInstanceState == null) {
                intentBundle = getIntent().getExtras();
            }
        }
        if (savedInstanceState == null) {
            PrefStore savePref = new PrefStore(this);
            savePref.load();
            // The debug level comes from the ShowDebug preference, with the debug_level string
            // resource as the default, and AppConfig and AppLogger share it. A level above 0 sets
            // module log level 3.
            AppConfig.debugLevel = AppLogger.level = savePref.getInt("ShowDebug", Integer.parseInt(getString(StringIds.debug_level)));
            ModuleCallbacks moduleCallbacks = Registry.moduleCallbacks;
            if (moduleCallbacks != null) {
                moduleCallbacks.setLogLevel(AppLogger.level > 0 ? 3 : 0);
                LogWriter.setLevel(Registry.moduleCallbacks.getLogLevel());
            }
        }
        networkManager = SessionManager.getInstance();
        // The session singleton gets the application context rather than this activity, so the
        // long-lived object does not keep this screen alive.
        networkManager.context = this.getApplicationContext();
        int sdkInt = Build.VERSION.SDK_INT;
        UserHandle selfUser = android.os.Process.myUserHandle();
        UserManager um = (UserManager) getApplicationContext().getSystemService(Context.USER_SERVICE);
        if (um != null) {
            um.getSerialNumberForUser(selfUser);
        }

        ConfigLoader.getSettings(this);
        ConfigLoader.getMessages(this);

        // Restoring before super.onCreate fills the static holders before the framework recreates
        // saved fragments, which may read them.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);

            // A NEED_RELOAD flag in the restored prefs triggers a full data reload.
            if (AppPrefsHolder.appPrefs.getBoolean(BundleKeys.NEED_RELOAD, false)) {
                DataReloader.getInstance().setContext(this);
                DataReloader.getInstance().reload();
            }
        }

        super.onCreate(savedInstanceState);
        // The view model is built with a saved-state factory so its state survives recreation.
        // onSaveInstanceState asks it to save before anything else.
        viewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(this.getApplication(), this)).get(MainViewModel.class);
        // A message bundle shows a dialog. On confirm, the current fragment receives the bundle's
        // MarketType, either as a market change or as a KeyHandler message, depending on which
        // interface it implements.
        viewModel.getMessageLive().observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                if (bundle != null) {
                    DialogUtil.createMessageDialog(MainActivity.this, bundle.getString("Message", ""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Fragment fragment = getCurrentFragment();
                            if (fragment instanceof MarketTypeListener) {
                                ((MarketTypeListener) fragment).onMarketTypeChanged(bundle.getString("MarketType"));
                            } else if (fragment instanceof KeyHandler) {
                                ((KeyHandler) fragment).onMessage(bundle.getString("MarketType"));
                            }
                        }
                    }).show();
                }
            }
        });

        viewModel.getReason().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });

        fixFontScale(getResources().getConfiguration());
        PrefStore prefs = new PrefStore(this);
        prefs.load();
        // Keep-screen-on follows the Screen preference. Its default is
        // SYSTEM_SETTING_DEFAULT_SCREEN from the settings properties, or true if that key is
        // absent.
        boolean screenDefault = Boolean.parseBoolean(ConfigLoader.getSettings(this).getProperty("SYSTEM_SETTING_DEFAULT_SCREEN", "true"));
        boolean isScreenChecked = prefs.getBoolean("Screen", screenDefault);
        if (isScreenChecked) {
            //螢幕恆亮狀態
            AppUtils.setKeepScreenOn(this, true);
        } else {
            AppUtils.setKeepScreenOn(this, false);
        }

        applyScreenshotFlag();

        if (isSingleTask()) {
            return;
        }
        setContentView(LayoutIds.activity_main_2);

        // The device id is stored per branch. On API level Q and later, an empty id starts a
        // background init. The value read here is also captured by the ws packet that is built on
        // reconnect.
        final String uuid = PrefUtil.getString(this, AppConfig.branch + "MyIMEI");
        if (TextUtils.isEmpty(uuid) && sdkInt >= Build.VERSION_CODES.Q) {
            // 尚無裝置識別碼時，於背景初始化
            Runnable uuidHandler = new Runnable() {
                @Override
                public void run() {
                    try {
                        DeviceIdHelper.init(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            Thread uuidThread = new Thread(uuidHandler);
            uuidThread.start();
        }

        if (isSingleTask()) {
            return;
        }
        setContentView(LayoutIds.activity_main_2);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.activity_toolbar);
        setSupportActionBar(toolbar);
        // Stretches the action bar's custom view to fill the toolbar whenever that view is
        // attached.
        toolbar.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                View customView = getSupportActionBar().getCustomView();
                if (customView != null && customView == child) {
                    ViewGroup.LayoutParams lp = customView.getLayoutParams();
                    lp.width = -1;
                    lp.height = -1;
                    customView.setLayoutParams(lp);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Home, title and custom views all start off until a screen turns them on.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(false);

        networkStatusView = (NetworkStatusView) findViewById(ViewIds.network_status_bar); //網路狀態列燈號顯示設定
        networkStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.getTextSize(this, 18));
        // Connection event listener. Type 0 is a connect: it resets the disconnect state and
        // performs per-source setup or login. Type 1 is a disconnect: it may open the timeout
        // dialog and starts a reconnect. Type 2 is a completed reconnect that resends the login
        // packets, and type 7 carries the company code.
        networkManager.addNetworkListener("MainNetworkListener", new TelegramListener() {
            @Override
            public void onEvent(final ExchangeEvent event) {
                if (0 == event.type) {
                    firstDisconnectTime = 0;
                    networkDisconnected = false;
                    if (disconnectTimer == null)
                        disconnectTimer = new AtomicLong(0);
                    else
                        disconnectTimer.set(0);

                    // The query-push source is sent an auth request right after it connects.
                    if (event.source.equals("RDXQueryPush")) {
                        //連線成功，發送登入封包
                        TelegramRequest ea = new TelegramRequest();
                        ea.server = "RDXQueryPush";
                        ea.command = "RDX_AUTH_SERVICE";
                        ea.param = "99";
                        SessionManager.getInstance().send(ea);
                    } else if (event.source.equals("ws")) {
                        // For ws, a password that is already set means nothing to do. Otherwise
                        // the cached port,host pair in RD2Smart_1004 is compared with the client;
                        // on a match, the cached bytes are decoded into the password. On a
                        // mismatch or a missing cache, a new client is created and its port and
                        // host are cached for next time.
                        SocketManager client = SocketManager.getInstance();
                        String sysPassword = client.getPassword();
                        if (sysPassword != null && sysPassword.length() > 0) {
                            return;
                        }

                        String data = PrefUtil.getString(MainActivity.this, "RD2Smart_1004");
                        if (data != null) {
                            String[] host = data.split(",");

                            if ((host.length >= 2) &&
                                    (host[0].equals(String.valueOf(client.getPort()))) &&
                                    (host[1].equals(client.getHost()))) {
                                // host 正確，使用快取資料
                                byte[] cached = ConfigLoader.readBytes(MainActivity.this, "RD2Smart_1004");
                                if (cached != null) {
                                    client.setPassword(TextCodec.decode(cached));
                                    return;
                                }
                            }
                        }

                        SocketManager newClient = AppUtils.createSmartClient(MainActivity.this);

                        String cache = Integer.toString(newClient.getPort()) + "," + newClient.getHost();
                        PrefUtil.putString(MainActivity.this, "RD2Smart_1004", cache);
                    } else if (event.source.equals("IPB")) {
                        // IPB logs in with the stored account id and the app host's token.
                        String token = Registry.appHost.getToken();
                        networkManager.login(Registry.preferenceStore.getAccountId(), token, event.source, 1);
                    } else if (event.source.equals("p")) {
                        // For source p, the tpDisConnect mark left by a disconnect is swapped for
                        // a tpReConnect mark.
                        PrefStore save = new PrefStore(MainActivity.this);
                        save.load();
                        if (save.getBoolean("tpDisConnect", false)) {
                            save.putBoolean("tpReConnect", true);
                            save.putBoolean("tpDisConnect", false);
                        }
                    }
                } else if (1 == event.type) {//斷線事件
                    if (disconnectTimer == null)
                        disconnectTimer = new AtomicLong(0);

                    // A disconnect is acted on only when no reconnect is already running, the
                    // session is not already marked down, and it is not a p disconnect while TP is
                    // paused.
                    if (!networkManager.isReconnecting && !networkDisconnected
                            && ((!networkManager.isTpPaused) || (!"p".equals(event.source)))) {
                        if (firstDisconnectTime == 0) {
                            firstDisconnectTime = AppUtils.isLoginCompleted(MainActivity.this) ? 0 : System.currentTimeMillis();
                        }

                        MenuItemData[] items = networkManager.getServers();
                        boolean bRealTime = false;
                        boolean bBrokage = false;
                        // Each server is classed as real time by its type list, or as brokerage
                        // when its type is p or its protocol is IPA or IPB. Any server that is not
                        // connected marks its class as down. The flags keep earlier results, so
                        // one down server keeps its class marked for the rest of the loop.
                        for (MenuItemData itm : items) {
                            if (itm.type.equals("S") || itm.type.equals("P") || itm.type.equals("HKQ") ||
                                    itm.type.equals("HKP") || itm.type.equals("DHKQ") ||
                                    itm.type.equals("DHKP") || itm.type.equals("USQ") ||
                                    itm.type.equals("USP") || itm.type.equals("DUSQ") ||
                                    itm.type.equals("DUSP") || itm.type.equals("SSQ") ||
                                    itm.type.equals("SSP") || itm.type.equals("DSSQ") ||
                                    itm.type.equals("DSSP") || itm.type.equals("E") ||
                                    itm.type.equals("e")) {

                                if (itm.isConnected() == false) {
                                    bRealTime = true;
                                }
                            } else if (itm.type.equals("p")) {
                                if (itm.isConnected() == false) {
                                    bBrokage = true;
                                }
                            } else {
                                if ((itm.protocol.equals("IPA")) || (itm.protocol.equals("IPB"))) {
                                    if (itm.isConnected() == false) {
                                        bBrokage = true;
                                    }
                                }
                            }
                            // At platform level 3, the first pass with a class down starts the
                            // timer. A later pass past ReConnectTime resets the timer and sends
                            // message 2, once per outage. ReConnectTime defaults to 10000 ms and
                            // is read from the preferences loaded in onCreate. Example: down at 0
                            // s and checked again at 12 s gives the dialog.
                            if (AppConfig.getPlatformLevel() == 3) {
                                if (((bRealTime == true) || (bBrokage == true))) {
                                    if (disconnectTimer.get() > 0) {
                                        long millonsec = prefs.getInt("ReConnectTime", 10000);

                                        if ((System.currentTimeMillis() - disconnectTimer.get() > millonsec) && (!reconnecting)) {
                                            reconnecting = true;
                                            disconnectTimer.set(0);//重設連線計時器
                                            uiHandler.sendEmptyMessage(2);//顯示斷線訊息
                                        }
                                    } else if (disconnectTimer.get() == 0) {
                                        disconnectTimer.set(System.currentTimeMillis());//開始連線計時器
                                    }
                                }
                            }
                        }

                        // The reconnect runs on its own thread, so the callback returns at once.
                        Thread rr = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                networkManager.reconnect(event.source);
                            }
                        });
                        rr.start();
                    }
                    // Every p disconnect is recorded, even one skipped above, so the next connect
                    // of p can set the reconnect mark.
                    if (event.source.equals("p")) {
                        PrefStore save = new PrefStore(MainActivity.this);
                        save.load();
                        save.putBoolean("tpDisConnect", true);
                    }
                } else if (2 == event.type) {//重新連線成功事件
                    if (event.source.equals("ws")) {
                        // After a ws reconnect, a packet built from the branch, the device id
                        // captured in onCreate and the build version is published.
                        String packet = WsPacket.build(AppConfig.branch, uuid, AppConfig.getBuildVersion());

                        PublishTelegram.getInstance().sendPacket(packet, null);
                    } else if (event.source.equals("tfb") || event.source.equals("braum")) {
                        // The tfb and braum password is a hash of branch, device name, SDK level,
                        // the current time to the second and the device serial, joined by @. The
                        // hash is then rotated by the last digit of the time: its first n and last
                        // n characters swap places. Example: with n = 3, abcdefgh becomes
                        // fghdeabc. With n = 0 the hash is unchanged.
                        String passwordData = "";

                        TelegramRequest.Packet firstEa = new TelegramRequest.Packet(1, 1);

                        Date currentTime = new Date(System.currentTimeMillis());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        String time = sdf.format(currentTime);

                        passwordData += AppConfig.branch;
                        passwordData += "@";
                        passwordData += AppConfig.deviceName;
                        passwordData += "@";
                        passwordData += String.valueOf(Build.VERSION.SDK_INT);
                        passwordData += "@";
                        passwordData += time;
                        passwordData += "@";
                        passwordData += AppConfig.deviceSerial;

                        HashUtil cipher = new HashUtil();
                        passwordData = cipher.hash(passwordData);

                        int lastIndex = Integer.parseInt(time.substring(time.length() - 1));

                        String preffix = passwordData.substring(0, lastIndex);  // 頭
                        String sub = passwordData.substring(lastIndex, passwordData.length() - lastIndex); // 中間
                        String suffix = passwordData.substring(passwordData.length() - lastIndex, passwordData.length()); // 尾

                        passwordData = suffix + sub + preffix;

                        // The same time string that set the rotation also goes into the login
                        // packet content.
                        if (event.source.equals("tfb")) {
                            SessionManager.getInstance().setTfbPassword(passwordData.getBytes());
                            firstEa.content = TfbPacket.build(time);
                            PublishTelegram.getInstance().loginTfb(firstEa, new TelegramCallback() {
                                @Override
                                public void onTimeout() {
                                }

                                @Override
                                public void onResponse(TelegramResponse ir) {
                                }
                            });
                        } else if (event.source.equals("braum")) {
                            SessionManager.getInstance().setBraumPassword(passwordData.getBytes());
                            firstEa.content = LoginApi.buildBraum(time);
                            PublishTelegram.getInstance().loginBraum(firstEa, new TelegramCallback() {
                                @Override
                                public void onTimeout() {

                                }

                                @Override
                                public void onResponse(TelegramResponse ir) {
                                }
                            });
                        }
                    }
                } else if (7 == event.type) {
                    AppConfig.companyCode = event.value;
                }
            }
        });

        // Status listener throttled by REFRESH_TIME_THRESHOLD. Status 0 sends message 0 to hide
        // the bar. Any other status first posts the bit decoding and then sends message 1 to show
        // the bar. Both go through uiHandler, so views are touched on the main thread, and
        // lastRefreshValue moves only when the status has changed.
        networkManager.addStatusListener(new StatusListener() {
            @Override
            public void onStatusChanged() {
                if (System.currentTimeMillis() - lastRefreshTime > REFRESH_TIME_THRESHOLD) {
                    if (networkManager.networkStatus != lastRefreshValue) {
                        if (0 == networkManager.networkStatus) {
                            uiHandler.sendEmptyMessage(0);
                        } else {
                            final long status = networkManager.networkStatus;
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateNetworkStatus(status);
                                }
                            });
                            uiHandler.sendEmptyMessage(1);
                        }
                        lastRefreshValue = networkManager.networkStatus;
                        lastRefreshTime = System.currentTimeMillis();
                    }
                }
            }
        });

        networkManager.addStatusListener(new StatusListener() {
            @Override
            public void onStatusChanged() {
            }
        });

        // The observer is added only once, so a recreation does not register this activity twice.
        if (!networkManager.hasObserver(this)) {
            networkManager.addObserver(this);
        }

        AppConfig.isEncrypt = false;
        // Widget support comes from the has_app_widget string resource; only Y enables it.
        AppConfig.hasAppWidget = getString(StringIds.has_app_widget).equals("Y") ? true : false;//是否有 Widget

        LinearLayout bottomLayout = (LinearLayout) findViewById(ViewIds.content_bottom_menu);//下方選單的背景顏色

        // Skin mode 3 takes the bottom menu color from the skin palette, and the three listed
        // branches then override it.
        if (AppConfig.skinMode == 3) {
            bottomLayout.setBackgroundColor(SkinColorUtility.getColor(ThemeColors.BOTTOM_MENU_BACKGROUND));
        }

        if (AppConfig.branch.equals("FEA") || AppConfig.branch.equals("FET") || AppConfig.branch.equals("FE1")) {
            bottomLayout.setBackgroundColor(-16777216);
        }
        setToolBar(bottomLayout);

        if (savedInstanceState == null) {
            if (shouldShowLoginHint()) {
                StartupNotice.show(this);
            }

            // These app types have push turned off outright. The others enable it unless the user
            // saved offlinePushStatus as false.
            String appType = getString(StringIds.unique_id);
            if (appType.equals("FE1")
                    || appType.equals("FEA")
                    || appType.equals("QMA")
                    || appType.equals("FED")
                    || appType.equals("TCC")
            ) {
                //關閉推播功能
                PushConfig.getInstance().setEnabled(false);
            } else {
                PushConfig.getInstance().setEnabled(true);
                String pushSetting = PrefUtil.getString(this, "offlinePushStatus");
                if (pushSetting != null && pushSetting.equals("false")) {
                    PushConfig.getInstance().setEnabled(false);
                }
                if (PushConfig.getInstance().isEnabled()) {
                    AppRestarter.registerPush(this);
                    // The one push switch the app keeps stands for the quote, order and news pushes.
                    AppConfig.quotePushFlag = AppConfig.orderPushFlag = AppConfig.newsPushFlag = "1";
                }
            }

            ChartConfig.application = this.getApplication();

            // A throwaway WebView supplies the platform user agent string.
            AppConfig.setUserAgent(new WebView(this).getSettings().getUserAgentString());

            try {
                PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                AppConfig.setPackageName(info.packageName);
                AppConfig.setVersionName(info.versionName);
                AppConfig.setVersionCode(info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }

            // If the risk agreement resource is on and the agreement has not been read,
            // needTradeRiskAgreement decides. When the result is true, no charge or login screen
            // is opened here.
            boolean isActivated = getResources().getBoolean(BoolRes.IsShowTradeRiskAgreement);
            if (isActivated) {
                if (Registry.moduleCallbacks.getValue(this, "IsReadTradeRiskAgreement") == null) {
                    isActivated = needTradeRiskAgreement();
                } else {
                    isActivated = false;
                }
            }
            if (!isActivated) {
                // Routing for the first screen. These company ids always start at the login
                // manager with charge 0. For the others, a charge not yet selected is taken from
                // the stored charge preference, falling back to 0 when it is missing or not a
                // number, before the login manager opens.
                if (AppConfig.companyId == 100002 || AppConfig.companyId == 100015
                        || AppConfig.companyId == 100016) {
                    SessionUtil.setCharge(0);
                    AppConfig.telecomCharge = TelecomCharge.fromCode(0);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("Back", false);
                    EventCenter.show(this, getSupportFragmentManager(), EnumSet.EventType.LOGIN_MANAGER, bundle, ViewIds.content_frame);
                } else {
                    if (!SessionUtil.isChargeSelected(this)) {
                        //是否已選過電信業者
                        String charge = PrefUtil.getString(this, "charge");
                        try {
                            SessionUtil.setCharge(Integer.parseInt(charge));
                            AppConfig.telecomCharge = TelecomCharge.fromCode(SessionUtil.getCharge());
                        } catch (Exception e) {
                            SessionUtil.setCharge(0);
                            AppConfig.telecomCharge = TelecomCharge.fromCode(0);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("Back", false);
                        EventCenter.show(this, getSupportFragmentManager(), EnumSet.EventType.LOGIN_MANAGER, bundle, ViewIds.content_frame);
                    } else if (AppConfig.companyId == 100003) {
                        if (getString(StringIds.isOnline).equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("Back", false);
                            EventCenter.show(this, getSupportFragmentManager(), EnumSet.EventType.CHARGE, bundle,
                                    ViewIds.content_frame);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("Back", false);
                            EventCenter.show(this, getSupportFragmentManager(), EnumSet.EventType.LOGIN_MANAGER, bundle,
                                    ViewIds.content_frame);
                        }
                    } else {
                        // With IsShowCharge on, the charge screen opens unless isChargeDisabled
                        // returns true, in which case no first screen is opened here. With it off,
                        // charge is set to 0 and the login manager opens.
                        if (getResources()
                                .getBoolean(BoolRes.IsShowCharge)) {
                            if (!isChargeDisabled()) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("Back", false);
                                EventCenter.show(this, getSupportFragmentManager(), EnumSet.EventType.CHARGE, bundle,
                                        ViewIds.content_frame);
                            }
                        } else {
                            SessionUtil.setCharge(0);
                            AppConfig.telecomCharge = TelecomCharge.fromCode(0);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("Back", false);
                            EventCenter.show(this, getSupportFragmentManager(), EnumSet.EventType.LOGIN_MANAGER, bundle, ViewIds.content_frame);
                        }
                    }
                }
            }
            if (getResources().getBoolean(BoolRes.IsUseCheckServerStatusMechanism)) {
                onServerStatusCheck(this);
            }
        } else {
            //恢復伺服器連線資訊
            String connServerInfo = savedInstanceState.getString("DratetoServerInfo");
            // On recreation the saved server info is parsed, the server list is cleared, and each
            // saved entry type is restored.
            Hashtable<String, ArrayList<String>> table = networkManager.parseServerInfo(connServerInfo);

            networkManager.clearServers();
            if (networkManager.getServers() == null) {
                for (String entryType : table.keySet()) {
                    networkManager.restore(entryType);
                }
            }

            onDestroyView();
            setProgressVisible(savedInstanceState.getBoolean("IsOpenBottom"));
            // Legacy mode rebuilds the view through getView; other modes use refresh.
            if (ConfigLoader.isLegacyMode(this)) {
                getView();
            } else {
                refresh();
            }
        }

        // The theme comes from SystemSettingTheme, falling back to the default skin mode.
        AppConfig.setTheme(prefs.getInt("SystemSettingTheme", SkinModes.DEFAULT));

        if (getString(StringIds.isOnline).equals("1")) {
            CrashReporter.init(this);
        }

        // 已開啟指紋登入時，轉存已儲存的帳號密碼
        if (AppConfig.moduleEnabled) {
            if (!(AppConfig.companyId == 100003 && !AppConfig.overseaLogin)) {
                // Each stored account pair is decrypted with decryptString. Only pairs whose
                // account and password both decrypt to non-empty text are removed and saved again
                // through CryptoUtil.encrypt, keeping the same device id and third field. Pairs
                // that fail to decrypt are left as they were.
                if (Registry.moduleCallbacks.getValue(this, "FingerTouch") != null) {
                    SyncTask syncTask = new SyncTask(this);

                    String deviceID = AppConfig.getDeviceId();

                    ArrayList<String[]> arrays = syncTask.getAccounts(deviceID);
                    if (arrays != null && arrays.size() > 0) {
                        for (String[] strings : arrays) {
                            String account = decryptString(strings[0]);
                            String password = decryptString(strings[1]);
                            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                                syncTask.remove(strings[0], deviceID);
                                syncTask.save(CryptoUtil.encrypt(account),
                                        CryptoUtil.encrypt(password),
                                        deviceID,
                                        strings[2]);
                            }
                        }
                    }
                }
            }
        }
        notifyFragmentLifecycle(0);
    }

    /**
     * Undoes the registrations made in onResume and onCreate, removes the ongoing notification and
     * marks the app as in background, then sends lifecycle code 6.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppPrefsHolder.observers.unregister(this, EnumSet.ObserverType.NOTIFICATION_RECEIVER);
        AppConfig.setCurrentPage(-1);
        SessionManager.getInstance().removeListeners();
        cancelNotification();

        Registry.preferenceStore.setInBackground(true);

        notifyFragmentLifecycle(6);
    }

    /**
     * A new launch while the activity exists replaces the stored intent and its extras. The next
     * onResume after a pause handles them, because onPause clears isForeground.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        intentBundle = null;
        if (intent != null) {
            intentBundle = intent.getExtras();
            fromNotification = intentBundle != null;
        }
    }

    /**
     * Clearing isForeground makes the next onResume treat the return as a fresh entry and handle
     * pending intents.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppPrefsHolder.observers.unregister(this, EnumSet.ObserverType.NOTIFICATION_RECEIVER);
        AppConfig.isForeground = false;//離開主畫面

        ActionDispatcher.getInstance().pause();

        notifyFragmentLifecycle(4);
    }

    /**
     * Handling order is the subclass hook, then the content fragment if it is an EventListener,
     * then the callback stored by requestPermission. Only the first result counts. It is either
     * granted, or denied while the system still allows asking again, or denied with no rationale
     * allowed. The last case sets needSettingGo so the caller can send the user to settings.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (onPermissionResultHandled(requestCode, permissions, grantResults, permissionCallback)) {
            return;
        }

        Fragment f = getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
        boolean bResult = false;
        if ((f != null) && f.isAdded()) {
            if (f instanceof EventListener) {
                bResult = ((EventListener) f).onPermissionResult(requestCode, permissions, grantResults);
            }
        }

        if (bResult == true) {
            return;
        } else if (grantResults.length >= 1) {
            if (permissionCallback != null) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback.onPermissionChecked(true, false, "");
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        permissionCallback.onPermissionChecked(false, false, permissionDisplayName(permissions[0]));
                    } else {
                        //不再詢問，需前往設定頁授權
                        permissionCallback.onPermissionChecked(false, true, permissionDisplayName(permissions[0]));
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        notifyFragmentLifecycle(1);
    }

    /**
     * Checks sub-brokerage login when a push flag is on, and registers for notification bundles
     * before super.onResume. On the first resume after a pause it handles external links, widget
     * actions and saved pushes in that order, or only queries the login flow when login is not
     * complete. It then runs telecom auth once after a telecom login and checks the idle timeout.
     */
    @Override
    protected void onResume() {
        if (viewModel != null
                && AppConfig.getPlatformLevel() >= 2
                && AppConfig.loginInfo != null
                && (AppConfig.quotePushFlag.equals("1") || AppConfig.orderPushFlag.equals("1") || AppConfig.newsPushFlag.equals("1"))) {
            viewModel.checkSubBrokerageLogin();
        }

        // Keep-alive, which onStop may have turned on, is turned off once the app is back in
        // front.
        AppUtils.setKeepAlive(this, false);

        AppPrefsHolder.observers.register(this, EnumSet.ObserverType.NOTIFICATION_RECEIVER);

        super.onResume();

        if (!AppConfig.isForeground) {//是否在前景畫面
            AppConfig.isForeground = true;

            if (AppUtils.isLoginCompleted(MainActivity.this)) {
                handleThirdPartyIntent();
                handleIntentAction();
                handleSavedPush();
            } else {
                FlowManager.getInstance().getState();
            }
        }

        ActionDispatcher.getInstance().resume(this);
        // The logged-in mark is consumed at once, so the telecom auth below runs at most once per
        // login.
        if (SessionManager.getInstance().isLoggedIn() && SessionUtil.isTelecomMode()) {
            SessionManager.getInstance().setLoggedIn(false);

            boolean isLite = AppUtils.isLite(this);
            // Auth runs only for charge 1 on the CHT branch outside lite mode. A successful result
            // is applied; a failed one changes nothing.
            if (SessionUtil.getCharge() == 1 && AppConfig.branch.equals("CHT") && !isLite) {
                if (AppLogger.level > 0) {
                    AppLogger.log("LITE = " + !isLite);
                }

                AuthClient client = new AuthClient();
                client.authenticate(Build.VERSION.RELEASE, Build.DEVICE, this);
                AuthResult result = client.getResult();
                if (result != null && result.isSuccess()) {
                    result.apply();
                }
            }
        }

        if (Registry.configProvider.isSessionTimeoutEnabled()) {
            checkSessionTimeout();
        }

        notifyFragmentLifecycle(3);
    }

    /**
     * Saves state in two places. The bundle gets item lists as strings, push config, server info,
     * custom stock data, times and session state. The static holders are written as JSON to the
     * SAVE_FUNCTION file, which restoreState reads once and deletes.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        if (viewModel != null) {
            viewModel.saveState();
        }

        super.onSaveInstanceState(savedInstanceState);

        if (AppPrefsHolder.appPrefs.containsKey(BundleKeys.APP_INFO_COMPOSITE)) {
            ArrayList<Bundle> userDefineSet = AppPrefsHolder.appPrefs.getParcelableArrayList(BundleKeys.APP_INFO_COMPOSITE);
            if (userDefineSet != null && userDefineSet.size() > 0) {
                for (Bundle bundle : userDefineSet) {
                    // Item lists are stored as strings, and their parcelable lists are removed
                    // from the shared bundles. onStart or restoreState must rebuild them.
                    STKItem slideViewItem = (STKItem) bundle.getParcelable(BundleKeys.SLIDE_ITEM);
                    ArrayList<STKItem> slideViewItemComposite = bundle.getParcelableArrayList(BundleKeys.ITEM_LIST);
                    savedInstanceState.putString(BundleKeys.SLIDE_ITEM_DATA, slideViewItem.serialize());
                    if (slideViewItemComposite != null && !slideViewItemComposite.isEmpty()) {
                        savedInstanceState.putString(BundleKeys.ITEM_LIST_DATA, STKItem.serializeList(slideViewItemComposite));
                    }
                    bundle.remove(BundleKeys.ITEM_LIST);
                }
            }
            savedInstanceState.putParcelableArrayList("AppInfoComposite", userDefineSet);
        }

        savedInstanceState.putBundle("PushConfigure", PushConfig.getInstance().toBundle());

        JSONObject recoveryObject = new JSONObject();
        // Each holder is added separately, so one failing toJson does not stop the others from
        // being saved.
        try {
            recoveryObject.put("AppInfo", AppPrefsHolder.toJson());
        } catch (Exception e1) {
        }

        try {
            recoveryObject.put("CommonInfo", AppConfig.toJson());
        } catch (Exception e2) {
        }

        try {
            recoveryObject.put("PhoneInfo", ConstStrings.toJson());
        } catch (Exception e3) {
        }

        try {
            recoveryObject.put("MobileAuth", TimeUtil.toJson());
        } catch (Exception e4) {
        }

        DebugInfo.write(MainActivity.this, "SAVE_FUNCTION", recoveryObject.toString());

        if (AppConfig.moduleEnabled) {
            // The module may return a different bundle, and later puts go into the returned one.
            savedInstanceState = Registry.appHost.saveState(this, savedInstanceState);
        }
        String serverInfo = networkManager.getServerInfo();
        if (serverInfo != null) {
            if (AppLogger.level > 0) {
                AppLogger.log("SaveServerIP==" + serverInfo);
            }

            savedInstanceState.putString("DratetoServerInfo", serverInfo);
        }
        savedInstanceState.putInt("ChartVersionType", ChartConfig.versionType);

        StockDataRepository repo = getStockDataRepository();

        CustomStockData customStockDataSet = repo.getCustomStockData(this);
        savedInstanceState.putParcelable("CustomStockData", customStockDataSet);

        savedInstanceState.putLong("LastTime", lastTime);

        savedInstanceState.putBundle("NetWorkManager", SessionManager.getInstance().saveState());
    }

    /**
     * Rebuilds item lists from their strings, preferring ITEM_LIST_DATA when present. It then
     * reconnects according to the login flow state and removes the ongoing notification.
     */
    @Override
    protected void onStart() {
        super.onStart();

        ArrayList<Bundle> bundleComposite = AppPrefsHolder.appPrefs.getParcelableArrayList(BundleKeys.APP_INFO_COMPOSITE);

        if (bundleComposite != null && bundleComposite.size() > 0) {
            for (Bundle bundle : bundleComposite) {
                ArrayList<STKItem> itemSet = new ArrayList<STKItem>();
                ArrayList<String> itemSetRecovery = bundle.getStringArrayList(BundleKeys.ITEM_STRINGS);
                // A missing ITEM_STRINGS list counts as empty.
                if (itemSetRecovery == null) {
                    itemSetRecovery = new ArrayList<String>();
                }
                for (int i = 0; i < itemSetRecovery.size(); i++) {
                    STKItem item = new STKItem();
                    String itemString = itemSetRecovery.get(i);
                    String itemContent[] = itemString.split(",");
                    item.code = itemContent[0];
                    item.name = itemContent[1];
                    item.type = itemContent[2];
                    itemSet.add(item);
                }

                bundle.putParcelableArrayList(BundleKeys.ITEM_LIST, itemSet);

                String sid = bundle.getString(BundleKeys.ITEM_LIST_DATA);
                if (sid != null) {
                    ArrayList<STKItem> itemComposite = STKItem.parseList(sid);
                    bundle.putParcelableArrayList(BundleKeys.ITEM_LIST, itemComposite);
                }
            }

            notifyFragmentLifecycle(2);
        }

        // Flow state 3 resets the connection, and state 0 leaves it alone. Any other state
        // reconnects, showing the monkey view only for connection modes 8 and 3, with back
        // navigation from platform level 2.
        if (FlowManager.getInstance().isState(3)) {
            SessionManager.getInstance().resetConnection();
        } else if (FlowManager.getInstance().getState() != 0) {
            ConfigProvider configProvider = Registry.configProvider;
            if (configProvider != null) {
                int netState = configProvider.getConnectionMode();
                if (netState == 8 || netState == 3) {
                    connectNetwork(true, (AppConfig.getPlatformLevel() >= 2), Registry.configProvider.isShowMonkeyView());
                } else {
                    connectNetwork(true, (AppConfig.getPlatformLevel() >= 2), false);
                }
            } else {
                connectNetwork(true, (AppConfig.getPlatformLevel() >= 2), false);
            }
        }

        cancelNotification();
    }

    @Override
    protected void onStop() {
        super.onStop();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isAppOnForeground = powerManager.isInteractive();

        // Keep-alive applies only while the screen is off. Either the Screen preference, which
        // defaults to false here, is on, or custom-list keep-alive is enabled with the custom list
        // shown and a non-empty default group. In every other case, including every stop with the
        // screen still on, the connection drops and the ongoing notification is posted.
        PrefStore prefStore = new PrefStore(this);
        prefStore.load();
        boolean isScreenChecked = prefStore.getBoolean("Screen", false);
        String nowDefaultGroupName = PrefUtil.getString(this, "GID_" + AppConfig.branch + "_" + AppConfig.userName);
        int defaultGroupId = 0;
        if (nowDefaultGroupName != null) {
            defaultGroupId = GroupUtil.getGroupSize(this, nowDefaultGroupName);
        }

        // 如有開啟螢幕恆亮，則不關閉網路
        if ((isScreenChecked && !isAppOnForeground) ||
                (!isAppOnForeground && AppConfig.customListKeepAlive && AppPrefsHolder.appPrefs.getBoolean("IS_CUSTOM") && defaultGroupId > 0)) {
            AppUtils.setKeepAlive(this, true);
        } else {
            AppUtils.setKeepAlive(this, false);
            connectNetwork(false, (AppConfig.getPlatformLevel() >= 2), false);

            showNotification();
        }

        Registry.preferenceStore.setInBackground(true);
        // checkSessionTimeout compares the leave time recorded here against the clock on the next
        // resume.
        Registry.preferenceStore.setLeaveTime(System.currentTimeMillis());

        notifyFragmentLifecycle(5);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);
    }

    protected abstract StockDataRepository getStockDataRepository();

    protected abstract GroupStore getCustomListManager();

    /**
     * Delegates to createFragment with no arguments, so it returns null unless a subclass
     * overrides createFragment.
     */
    public Fragment getFragment(String name) {
        return createFragment(name, null);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Fills the left menu's name and account fields from AppConfig and TimeUtil on the UI thread.
     * The toolbar must be a PopupMenuView whose left menu contains both views.
     */
    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View content = ((PopupMenuView) getToolbar()).getMenuContent(LayoutIds.view_left_menu);
                TextView nameView = (TextView) content.findViewById(ViewIds.left_menu_personal_info_name);
                TextView accountView = (TextView) content.findViewById(ViewIds.left_menu_personal_info_account);
                Button img = (Button) content.findViewById(ViewIds.left_menu_head_img);
                nameView.setText(AppConfig.userName);
                accountView.setText(TimeUtil.getAccount());
            }
        });
    }

    /**
     * A valid push refreshes the content in place when the custom list is shown; otherwise it
     * becomes a system notification.
     */
    @Override
    public void onPushMessage(String message, final String stringContent) {
        Bundle bundle = PushHandler.parse(MainActivity.this, stringContent);
        if (PushHandler.isValid(MainActivity.this, bundle)) {
            if (AppPrefsHolder.appPrefs.getBoolean("IS_CUSTOM", false)) {//目前顯示的是否為自選清單
                refreshContentFragment();
            } else {
                PushHandler.showNotification(MainActivity.this, createMainIntent(), bundle);
            }
        }
    }

    @Override
    public void onOrderStatus(String orderSerialNo, String statusId, byte[] statusContent) {

    }

    @Override
    public void sendAction(String sn, String type, String msgNo) {
        ActionDispatcher.getInstance().send(sn, type, msgNo);
    }

    /**
     * Opens the stock picker and keeps its window in popupWindow so the wrapped listener can close
     * it. A selection closes the window only when the caller's listener returns true. A click
     * always closes it before the caller is told.
     */
    public void showItemPopup(final StockSelectListener listener, final String title, final int i, View anchor) {
        popupWindow = PopupHelper.showStockPopup(this, this, new Bundle(), new StockSelectListener() {
            @Override
            public boolean onItemSelected(STKItem item, ItemDetail stock, int position) {
                boolean isPopupWindowDismiss = listener.onItemSelected(item, stock, position);
                if (isPopupWindowDismiss) {
                    popupWindow.dismiss();
                }
                return isPopupWindowDismiss;
            }

            @Override
            public void onItemClicked(STKItem item, int position) {
                popupWindow.dismiss();
                listener.onItemClicked(item, position);
            }
        }, title, i, anchor);
    }

    /**
     * A new Menu fragment is created on every call.
     */
    @Override
    public Fragment getTopFragment() {
        return new Menu();
    }

    /**
     * Notification bundles from the observer registered in onResume go through the same dispatch
     * as launch bundles.
     */
    @Override
    public void onObserverNotified(EnumSet.ObserverType observerType, Bundle bundle, Bundle bundle2) {
        if (observerType == EnumSet.ObserverType.NOTIFICATION_RECEIVER) {
            handleNotificationBundle(bundle);
        }
    }

    /**
     * The name is sent to the dispatcher as FunctionEvent.
     */
    @Override
    public void setScreenName(String name) {
        Bundle data = new Bundle();
        data.putString("FunctionEvent", name);
        ActionDispatcher.dispatch(MainActivity.this, data);
    }

    /**
     * Same picker as showItemPopup, but without an anchor view.
     */
    @Override
    public void loadTab(final StockSelectListener listener, String title, int i) {
        showItemPopup(listener, title, i, null);
    }

    public void bindActivity(Activity activity) {
        AppUtils.bindActivity(activity, this);
    }

    /**
     * Re-checks the sub-brokerage login info with true. It does nothing before onCreate has
     * created the view model.
     */
    public void refreshViewModel() {
        if (viewModel != null) {
            viewModel.checkSubBrokerageLoginInfo(true);
        }
    }

    public void setYouTubeFullscreen(boolean fullscreen) {
        this.youTubeFullscreen = fullscreen;
    }
}
