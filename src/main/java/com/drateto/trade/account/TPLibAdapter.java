/*
 * Connects the hosting Activity to the securities login library and keeps the shared login state
 * as one lazily created singleton. startLogin builds a TPLoginInfo and starts a TPLogin with the
 * loginHelper and fingerprintHelper objects. The library then calls back into loginHelper, which
 * forwards work to the Activity (as LoginHost, IFunction or TPLoginAction), SessionManager,
 * PublishTelegram and FunctionRouter. Screens open by building a Bundle with FunctionType and
 * FunctionEvent and passing it to function.saveState, and uiHandler moves results and fatal errors
 * onto the main thread. Most methods use activity, function or caProvider without a null check, so
 * an Activity that implements IFunction has to be set through getInstance(activity) or setActivity
 * first.
 */
package com.drateto.trade.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drateto.loginflow.AutoLoginTask;
import com.drateto.loginflow.CertLoginTask;
import com.drateto.loginflow.FlowManager;
import com.drateto.loginflow.LoginFlow;
import com.drateto.securities.accounts.AccountsHelper;
import com.drateto.securities.certificate.ICACallBack;
import com.drateto.securities.certificate.ICAOrder;
import com.drateto.securities.model.TPLoginAction;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.FingerprintCallback;
import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.object.Properties;
import com.drateto.securities.object.TPCallback;
import com.drateto.securities.object.TelegramBuilder;
import com.drateto.securities.object.TradeHelper;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.DefaultLoginTask;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginContext;
import com.drateto.securities.phone.login.LoginRequest;
import com.drateto.securities.phone.login.LoginSession;
import com.drateto.securities.phone.login.LoginTask;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginDialog;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.securities.utility.TPParameters;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.object.FlowCallback;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;

import action.ActionEvent;
import app.bridge.TradeListener;
import app.browser.AppUtils;
import app.bridge.Registry;
import app.bridge.StringCallback;
import ca.Certificate;
import ca.CaProvider;
import app.cell.DialogUtil;
import fingerprint.FingerprintCompat;
import fingerprint.FingerprintHelper;
import functions.CaProviderImpl;
import functions.FunctionRouter;
import log.AppLog;
import c9.PrefStore;
import request.RequestBuilder;
import session.SessionUtil;
import telegram.CommandBuilder;
import talmera.CustomLoginFragment;
import app.talmera.LoginHost;
import trade.Client;
import trade.ExchangeEvent;
import trade.HashtableListener;
import trade.HttpExecutor;
import trade.MenuItemData;
import trade.RequestParams;
import trade.RequestTask;
import trade.ResponseCallback;
import trade.ResponseError;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramListener;
import trade.TelegramResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class TPLibAdapter implements ICACallBack, AccountsHelper.AccountsReplyCallback, TPCallback {

    /**
     * Host Activity, replaced on each setActivity call; methods test it with instanceof and use
     * its LoginHost, ICAOrder or StringCallback sides only when it implements them.
     */
    private Activity activity;
    private MainHelper mainHelper;
    private AccountManager accountManager;
    /**
     * The activity cast to IFunction, or null when the activity does not implement it; it opens
     * screens through saveState and rebuilds views through initViews.
     */
    private IFunction function;
    /**
     * When set, finishSelf calls it instead of recording in AppConfig.hasAccounts whether accounts
     * exist.
     */
    private LoginCallback loginCallback;
    /**
     * Holds the last successful accounts reply, with its css name already turned into a file name
     * by onAccountsReply.
     */
    private AccountsObject accountsObject;
    /**
     * Opaque login result that loginHelper.setLoginResult stores and getLoginResult returns
     * unchanged.
     */
    private Object loginData;
    /**
     * Receives the fingerprint start, cancel and success events once fingerprintHelper.setCallback
     * has been called; it stays null until then.
     */
    private FingerprintCallback fingerprintCallback;
    /**
     * Set by registerNotification when the custom login screen takes over, and cleared when login
     * message 6 arrives.
     */
    public TPLogin tpLogin;
    /**
     * Rebuilt from function on every setActivity call and created lazily by getCaProvider;
     * dispatchCommand uses it directly.
     */
    public CaProvider caProvider;
    /**
     * Only used to report exit when loginHelper handles message 6.
     */
    private TradeListener listener;
    /**
     * Kept so uiHandler shows at most one fatal error dialog at a time; a new error is dropped
     * while the current one is still showing.
     */
    private Dialog errorDialog;
    /**
     * Explicit overrides: when non-null they take priority over anything the activity provides in
     * resolveLoginAction, getOrderAction and getSecondaryOrderAction.
     */
    public TPLoginAction loginAction;
    public ICAOrder.Order orderAction;
    public ICAOrder.SecondaryOrder secondaryOrderAction;

    /**
     * Shared ACCInfo singleton; some callbacks fetch it again from ACCInfo.getInstance() before
     * they use it.
     */
    private ACCInfo accInfo;

    /**
     * Default texts from ConfigLoader.getDefaults, read for the CAN_NOT_CONNECT and GetFileTimeout
     * messages.
     */
    private java.util.Properties properties;

    /**
     * Makes sure the TLHelper connection listener reports a connection only once per login
     * attempt; resetLoginFlag and loginHelper.reconnect set it back to false.
     */
    private boolean loginDone = false;

    /**
     * Creates the instance with no activity; activity, function and caProvider stay null, while
     * the helpers are still built with a null activity.
     */
    private TPLibAdapter() {
        this(null);
    }

    private TPLibAdapter(Activity activity) {
        // With a null activity setActivity is skipped, so function and caProvider are not created
        // here.
        if (activity != null) {
            setActivity(activity);
        }

        // At this point setActivity has run while mainHelper was still null, so the activity
        // reaches MainHelper only through this constructor argument.
        mainHelper = new MainHelper(activity, this);
        accountManager = new AccountManager(activity);
        properties = ConfigLoader.getDefaults(activity);
        accInfo = ACCInfo.getInstance();

        // Every property table pushed by the session layer is forwarded to mainHelper.
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.setPropertiesListener(new HashtableListener() {
            @Override
            public void onUpdate(Hashtable<String, String> properties) {
                mainHelper.updateProperties(properties);
            }
        });

        // Registered under the key "TPLibAdapter": each time channel "p" reports status 0 the
        // default address is registered again, so a reconnect restores it.
        sessionManager.addListener("TPLibAdapter", new TelegramListener() {
            @Override
            public void onEvent(ExchangeEvent event) {
                if (event.type.equals("p")) {
                    if (event.status == 0) {
                        registerIpAddress();
                    }
                }
            }
        });

        // Runs once per singleton, because the constructor runs only when the instance is created.
        TelegramBuilder.init(AppConfig.getAppCode());
    }

    /**
     * Created by the first getInstance call and never replaced afterwards.
     */
    private static TPLibAdapter instance;

    /**
     * Returns the single instance and creates it without an activity if none exists; a later
     * setActivity is then needed before activity-dependent calls.
     */
    public synchronized static TPLibAdapter getInstance() {
        if (instance == null) {
            synchronized (TPLibAdapter.class) {
                if (instance == null) {
                    instance = new TPLibAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * The activity is used only when this call creates the instance; once an instance exists the
     * argument is ignored, so setActivity is the way to change it.
     */
    public synchronized static TPLibAdapter getInstance(Activity activity) {
        if (instance == null) {
            synchronized (TPLibAdapter.class) {
                if (instance == null) {
                    if (activity != null) {
                        instance = new TPLibAdapter(activity);
                    } else {
                        instance = new TPLibAdapter();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Looks the key up in the config for the current product id; loginHelper.isValidAccount relies
     * on this, passing an account as the key.
     */
    @Override
    public boolean containsProperty(String key) {
        java.util.Properties config = ConfigLoader.getConfig(activity, ACCInfo.getInstance().getTpProdId());
        return config.containsKey(key);
    }

    /**
     * Missing and empty values both fall back: if a key maps to "", the default is returned.
     */
    @Override
    public String getPropertyOrDefault(String key, String defaultValue) {
        String value = getPropertyString(key);
        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }

    /**
     * Posts to the UI thread so network callbacks off the main thread can show messages.
     */
    private void showMessage(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.createMessageDialog(activity, message).show();
            }
        });
    }

    /**
     * Returns false when no login action resolves; otherwise the login action decides.
     * resolveLoginAction is evaluated again for the call.
     */
    public boolean handleLogin(Context context, LoginContext task) {
        return resolveLoginAction() != null && resolveLoginAction().handleLoginError(task);
    }

    @Override
    public void onProcessed(String name, String data) {
    }

    /**
     * Views are rebuilt before the reply is checked, so this happens even for failed or unrelated
     * replies.
     */
    @Override
    public void onAccountsReply(Object result) {
        function.initViews();

        TPTelegramData data = (TPTelegramData) result;

        // Only replies with zero peter and gateway codes and function id W1234 or W1111 are
        // stored; anything else is ignored.
        if (data.peterCode == 0 && data.gatewayCode == 0) {
            if (data.funcID.equals("W1234") || data.funcID.equals("W1111")) {
                AccountsObject accountsObject = (AccountsObject) data.tp;
                // An empty css name becomes "ACCOUNTS.css"; any other name gets ".css" appended,
                // so "BLUE" becomes "BLUE.css".
                String css = ("".equals(accountsObject.getCss()) ? "ACCOUNTS.css" : accountsObject.getCss() + ".css");
                this.accountsObject = accountsObject;
                this.accountsObject.setHtml(accountsObject.getHtml());
                this.accountsObject.setCss(css);
                this.accountsObject.setCap(accountsObject.getCap());
                // Message 2 makes uiHandler open the ShowHtmlPage screen on the main thread with
                // the current user attached.
                uiHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Sub-commands always close all screens after dispatch; the second argument is not passed on.
     */
    @Override
    public void onSubCommand(String command, String expressNews) {
        dispatchCommand(command, true);
    }

    /**
     * The account id and mp come from the current user in UserGroup and the product id from
     * ACCInfo, not from the arguments.
     */
    @Override
    public void onLoginReady(String data, String elecVote, String inbox) {
        UserInfo info = UserGroup.getInstance().getCurrentUser();
        getMainHelper().checkAccount(info.getAccountId(), info.getMp(), ACCInfo.getInstance().getTpProdId());
    }

    @Override
    public void onError(String error) {
    }

    /**
     * Events are passed on only when the activity is a LoginHost; otherwise they are dropped.
     */
    @Override
    public void onAction(ActionEvent event) {
        if (activity instanceof LoginHost) {
            ((LoginHost) activity).onAction(event);
        }
    }

    /**
     * A LoginHost may supply its own task; when it does not, or returns null, a DefaultLoginTask
     * is built with the same arguments.
     */
    public LoginTask createLoginFlow(ITPLoginHelper helper, TPLoginInfo info,
                                     UserInfo userInfo, LoginResultInfo gbackString) {

        LoginTask loginFlow = null;

        if (activity instanceof LoginHost) {
            loginFlow = ((LoginHost) activity).createLoginTask(helper, info, userInfo, gbackString);
        }


        if (loginFlow == null) {
            loginFlow = new DefaultLoginTask(helper, info, userInfo, gbackString);
        }

        return loginFlow;
    }

    /**
     * Finishes the activity and then ends the whole process with System.exit(0), so nothing after
     * this call runs.
     */
    public void exitApp() {
        activity.finish();
        System.exit(0);
    }

    /**
     * Registers the default user-info address for the current product with SessionManager, and
     * also as an "IPB" server when the session is ready.
     */
    public void registerIpAddress() {
        String url = accInfo.getDefaultUserInfo();

        // A null or empty address registers nothing.
        if (url != null && url.length() > 0) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.addAddress(accInfo.getTpProdId(), url, 1);

            if (sessionManager.isReady()) {
                String defaultHostKey = Registry.preferenceStore.getDefaultHost();

                // The extra "IPB" server is skipped when the stored default host key is "CBS".
                if (!defaultHostKey.equals("CBS")) {
                    sessionManager.addServer(accInfo.getTpProdId(),
                            url, "IPB", 1);
                }
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The arguments are ignored: the account id, mp and key come from the current user, and the
     * product id comes from ACCInfo.
     */
    public void requestCertificate(String account, String mp, String key, String tpid) {
        AppLog.log("TPLIB getCA(String id, String pw, String KEY, String pid) 1234");
        // For this one product id, MainHelper's skisMode flag is cleared before the certificate
        // flow starts.
        if (accInfo.getTpProdId().equals("SKIS")) {
            getMainHelper().skisMode = false;
        }

        UserInfo info = UserGroup.getInstance().getCurrentUser();
        getMainHelper().startCertificate(this, info.getAccountId(), info.getMp(),
                info.getKey(), ACCInfo.getInstance().getTpProdId());
    }

    /**
     * Built on first use from the current function when setActivity has not already created it.
     */
    public CaProvider getCaProvider() {
        if (caProvider == null) {
            caProvider = new CaProviderImpl(function);
        }

        return caProvider;
    }

    /**
     * Resolution order: the explicit orderAction field, then the LoginHost's order callback when
     * non-null, then the activity itself if it implements ICAOrder.Order; otherwise null.
     */
    public ICAOrder.Order getOrderAction() {
        if (orderAction != null) {
            return orderAction;
        }

        if (activity instanceof LoginHost && ((LoginHost) activity).getOrderCallback() != null) {
            return ((LoginHost) activity).getOrderCallback();
        }

        if (activity instanceof ICAOrder.Order) {
            return (ICAOrder.Order) activity;
        }

        return null;
    }

    /**
     * Same order as getOrderAction: explicit field, then the LoginHost's certificate order, then
     * the activity itself, then null.
     */
    public ICAOrder.SecondaryOrder getSecondaryOrderAction() {
        if (secondaryOrderAction != null) {
            return secondaryOrderAction;
        }
        if (activity instanceof LoginHost) {
            if (((LoginHost) activity).getCertificateOrder() != null)
                return ((LoginHost) activity).getCertificateOrder();
        }
        if (activity instanceof ICAOrder.SecondaryOrder) {
            return (ICAOrder.SecondaryOrder) activity;
        }

        return null;
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    /**
     * Never returns null: an empty key, a missing key or an empty value all give "".
     */
    public String getPropertyString(String key) {

        if (TextUtils.isEmpty(key)) {
            return "";
        }

        java.util.Properties config = ConfigLoader.getConfig(activity, ACCInfo.getInstance().getTpProdId());

        String value = config.getProperty(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        return "";
    }

    /**
     * Splits the configured value on commas, so "A,B,C" returns a String[] of three entries; an
     * empty key or a missing or empty value returns null.
     */
    public Object getPropertyObject(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        java.util.Properties config = ConfigLoader.getConfig(activity, ACCInfo.getInstance().getTpProdId());

        String value = config.getProperty(key);
        if (!TextUtils.isEmpty(value)) {
            return value.split(",");
        }

        return null;
    }

    public IFunction getFunction() {
        return function;
    }

    public MainHelper getMainHelper() {
        return mainHelper;
    }

    /**
     * Resolution order: the explicit loginAction field, then the LoginHost's login action when
     * non-null, then the activity itself if it implements TPLoginAction, else null.
     */
    public TPLoginAction resolveLoginAction() {
        if (loginAction != null) {
            return loginAction;
        }

        if (activity instanceof LoginHost && ((LoginHost) activity).getLoginAction() != null) {
            return ((LoginHost) activity).getLoginAction();
        }

        if (activity instanceof TPLoginAction) {
            return (TPLoginAction) activity;
        }

        return null;
    }

    /**
     * False when no login action exists; otherwise the login action's handling decides the result.
     */
    public boolean dispatchLoginMessage(Message msg, Object data) {
        return resolveLoginAction() != null && resolveLoginAction().onLoginMessage(msg, data);
    }

    /**
     * Starts a TPLogin that is wired to this adapter's loginHelper and fingerprintHelper.
     */
    public void startLogin(int timeout, String gbackString) {
        TPLoginInfo info = new TPLoginInfo();
        // The serial is "G:" followed by the product id and the device suffix; the time margin
        // comes from SessionManager.
        info.SN = "G:" + accInfo.getTpProdId() + AppConfig.getDeviceSuffix();
        info.TimeMargin = SessionManager.getInstance().timeMargin;
        info.PhoneModel = ConstStrings.phoneModel;
        info.PhoneIMEI = ConstStrings.imei;

        // The server back string is passed on only in single-securities mode and only when it is
        // non-null.
        if (!ACCInfo.getInstance().isMultiSecurities()) {
            if (gbackString != null) {
                info.GetServerBackString = gbackString;
            }
        }

        TPLogin login = new TPLogin(loginHelper, info, fingerprintHelper);
        // A timeout of 0 starts mode 0 and 1 starts mode 8; any other value builds the TPLogin but
        // never starts it.
        if (timeout == 0) {
            login.startWithMode(0);
        } else if (1 == timeout) {
            login.startWithMode(8);
        }
    }

    /**
     * Replaces the activity every time, but MainHelper is told only when no activity was set
     * before, so it keeps the first one.
     */
    public void setActivity(Activity activity) {
        if (this.activity == null) {
            if (mainHelper != null) {
                mainHelper.setActivity(activity);
            }
        }

        this.activity = activity;

        // If the activity is not an IFunction the cast throws, function becomes null and
        // caProvider keeps its previous value.
        try {
            function = (IFunction) activity;
            caProvider = new CaProviderImpl(function);

        } catch (ClassCastException e) {
            function = null;
        }
    }

    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    public void setListener(TradeListener listener) {
        this.listener = listener;
    }

    /**
     * Writes into the Properties object that ConfigLoader returns for the current product id;
     * loginHelper.setExtra routes here with the account as key and mp as value.
     */
    public void setProperty(String key, String value) {
        java.util.Properties config = ConfigLoader.getConfig(activity, ACCInfo.getInstance().getTpProdId());
        config.setProperty(key, value);
    }

    /**
     * 清除登入狀態。
     */
    public void clearLoginState() {
        //清空已登入的帳號資料
        UserGroup.clear();
        //清除快取的參數
        TPParameters.clear();
    }

    /**
     * 去除命令中 "]" 或 "}" 之前的前綴，再交由 CaProvider 處理。
     *
     * @param command String
     * @param doClear 是否關閉所有畫面
     */
    public void dispatchCommand(String command, boolean doClear) {
        // Null and empty commands are ignored before caProvider or function is touched.
        if (command == null || command.equals("")) {
            return;
        }

        // Cuts up to the first "]", or if there is none up to the first "}": "[X]GOTO" gives
        // "GOTO", and "a]b}c" gives "b}c" because "]" is checked first.
        if (command.indexOf("]") != -1) {
            command = command.substring(command.indexOf("]") + 1);
        } else if (command.indexOf("}") != -1) {
            command = command.substring(command.indexOf("}") + 1);
        }

        caProvider.dispatch(this, command);

        // With doClear set, every open screen is closed after the command is handed over.
        if (doClear) {
            function.closeAll();
        }
    }

    /**
     * Lets the TLHelper listener report a connection again on the next successful "p" event.
     */
    public void resetLoginFlag() {
        loginDone = false;
    }

    /**
     * Puts two fingerprint implementations behind one LoginResultInfo: FingerprintCompat for
     * biometric login and FingerprintHelper for fingerprint touch. Queries report true when either
     * one reports it.
     */
    public LoginResultInfo fingerprintHelper = new LoginResultInfo() {
        @Override
        public void prepare(Context context) {
            // Each implementation is prepared only when its ACCInfo flag is on and the device runs
            // API 23 (M) or later, where FingerprintManager exists.
            if (ACCInfo.getInstance().isBiometric() &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintCompat.prepare(context);
            }

            if (ACCInfo.getInstance().isFingerTouch() &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintHelper.prepare(context);
            }
        }

        @Override
        public boolean isSupported() {
            return FingerprintCompat.enabled || FingerprintHelper.isAvailable();
        }

        @Override
        public boolean isDeviceLocked() {
            return FingerprintHelper.isLocked();
        }

        @Override
        public void checkReady() {
            FingerprintHelper.isReady();
        }

        @Override
        public void setEnabled(boolean enabled) {
            FingerprintHelper.setEnabled(enabled);
        }

        @Override
        public boolean isEnabled() {
            return FingerprintCompat.enabled || FingerprintHelper.enabled;
        }

        @Override
        public boolean isActive() {
            // Active state is tracked only by FingerprintHelper, even when FingerprintCompat is
            // the one enabled.
            return FingerprintHelper.active;
        }

        @Override
        public void startAuthentication() {
            FingerprintHelper.authenticate();
        }

        @Override
        public void cancel() {
            FingerprintHelper.cancel();
        }

        @Override
        public void setActive(boolean isActive) {
            FingerprintHelper.active = isActive;
        }

        // A single listener shared by both implementations; it checks for null because fingerprint
        // events can arrive before any callback has been set.
        FingerprintHelper.Callback fingerprintListener = new FingerprintHelper.Callback() {
            @Override
            public void onStart() {
                if (fingerprintCallback != null) {
                    fingerprintCallback.onStart();
                }
            }

            @Override
            public void onCancel() {
                if (fingerprintCallback != null) {
                    fingerprintCallback.onCancel();
                }
            }

            @Override
            public void onSuccess() {
                if (fingerprintCallback != null) {
                    fingerprintCallback.onSuccess();
                }
            }
        };

        // Stores the callback and registers the shared listener with both implementations, so
        // events from either reach the same callback.
        @Override
        public void setCallback(FingerprintCallback callback) {
            fingerprintCallback = callback;
            FingerprintHelper.setCallback(fingerprintListener);
            FingerprintCompat.setCallback(fingerprintListener);
        }

        @Override
        public void init(FragmentActivity activity) {
            FingerprintCompat.init(activity);
        }

        // Signs the credentials only when FingerprintCompat is enabled, returning true; otherwise
        // nothing is stored and it returns false.
        @Override
        public boolean sign(String account, String password) {
            if (FingerprintCompat.enabled) {
                FingerprintCompat.sign(account, password);
                return true;
            }

            return false;
        }

        @Override
        public void reset() {
            FingerprintHelper.reset();
        }

        @Override
        public void authenticate(FingerprintManager.CryptoObject cryptoObject) {
            FingerprintHelper.authenticate(cryptoObject);
        }

        @Override
        public void setDialog(Dialog dialog) {
            FingerprintHelper.setDialog(dialog);
        }
    };

    /**
     * Login library callback object: it links library requests to the activity, session
     * connections, telegram sending and screen navigation, and some of its members do nothing.
     */
    public ITPLoginHelper loginHelper = new ITPLoginHelper() {
        // Counts failed "p" connection attempts inside setLoginListener; a successful connection
        // sets it back to 0.
        private int reconnectCount;

        @Override
        public TPLoginAction getLoginAction() {
            return TPLibAdapter.this.resolveLoginAction();
        }

        @Override
        public boolean isValidAccount(String account) {
            return TPLibAdapter.this.containsProperty(account);
        }

        // The activity is cast to LoginHost without a check, so it must implement LoginHost when
        // this is called.
        @Override
        public void onLoginStarted() {
            ((LoginHost) getActivity()).dismissDialog();
        }

        @Override
        public void onLoginCompleted() {
            if (function != null) {
                function.initViews();
            }
        }

        @Override
        public void onLoginFailed(LoginSession dialog, String tag) {
            if (dialog == null || tag == null) {
                return;
            }

            // The tag chooses the type: "AccountEditor" closes an AccountEditor; any other tag
            // treats the session as a LoginView and dismisses it.
            if (tag.equals("AccountEditor")) {
                AccountEditor editor = (AccountEditor) dialog;
                editor.closeEditor();
            } else {
                LoginView loginDialog = (LoginView) dialog;
                loginDialog.dismissView();
            }
        }

        @Override
        public void logLoginEvent(String context, String account) {
            SessionManager.getInstance().logEvent(context, account);
        }

        // Registers loginFlowHandler with FlowManager, then starts an AutoLoginTask whose progress
        // goes to telegramHandler; the value is passed straight through to the task.
        @Override
        public void showToast(String value) {
            FlowManager.getInstance().setLoginFlowCallback(loginFlowHandler);
            new AutoLoginTask(getHostActivity(), telegramHandler, AppConfig.loginType, value).start();
        }

        // Runs a certificate login task and converts its error or result into a TPLogin.Result for
        // the given callback.
        @Override
        public void bindResultListener(String mode, final TPLogin.ResultListener callback) {
            FlowManager.getInstance().setLoginFlowCallback(loginFlowHandler);
            CertLoginTask task = new CertLoginTask(getHostActivity(), mode, new CertLoginTask.CertCallbacks() {
                @Override
                public boolean isCheckEnabled() {
                    return AppConfig.networkCheck;
                }

                @Override
                public void setClientIp(String ip) {
                    ACCInfo.getInstance().setClientIp(ip);
                }

                @Override
                public boolean isMultiSecurities() {
                    return ACCInfo.getInstance().isMultiSecurities();
                }
            });
            task.setResultListener(new CertLoginTask.CertResultListener() {
                @Override
                public void onError(int requestType, CertLoginTask.CertError error) {
                    // Errors carry only code and message; data and extra stay at their defaults.
                    TPLogin.Result result = new TPLogin.Result();
                    result.code = error.code;
                    result.message = error.message;
                    callback.onResult(requestType, result);
                }

                @Override
                public void onResult(int requestType, CertLoginTask.CertResult data) {
                    TPLogin.Result result = new TPLogin.Result();
                    result.code = data.code;
                    result.data = data.data;
                    result.message = data.message;
                    result.extra = data.extra;

                    callback.onResult(requestType, result);
                }
            });
            // The task is sent only after its result listener is attached, so no reply is missed.
            Client.send(task);
        }

        // Only codes 0, 4, 5 and 6 do anything; other codes, such as 1 and 3 forwarded by
        // telegramHandler, are logged and ignored.
        @Override
        public void handleLoginMessage(Message msg) {
            AppLog.log("ITPLoginHelper:doTPLoginUI --> " + msg.what);
            switch (msg.what) {
                case 0:
                    // For code 0, msg.obj must be an Integer status, otherwise the cast throws.
                    FlowManager.getInstance().onStatusChanged((Integer) msg.obj);
                    break;
                case 4:
                    // Code 4 closes all screens through setUserId; code 5 rebuilds views through
                    // onLoginCompleted.
                    TPLibAdapter.getInstance(activity).loginHelper.setUserId("");
                    break;
                case 5:
                    TPLibAdapter.getInstance(activity).loginHelper.onLoginCompleted();
                    break;
                case 6:
                    if (listener != null) {
                        listener.onExit();
                    }
                    // Code 6 reports exit and drops the stored TPLogin, so registerNotification
                    // has to store a new one.
                    tpLogin = null;
                    break;
            }
        }

        // True only when the host has the CustomTpLogin feature and the current fragment is a
        // CustomLoginFragment that reports it is ready; every other case is false.
        @Override
        public boolean isLoggedIn() {
            AppLog.log("TPLibAdapter:ITPLoginHelper:sendSecuritiesLoginTelegram()");

            if (activity instanceof LoginHost &&
                    ((LoginHost) activity).hasFeature("CustomTpLogin")) {
                Fragment fragment = function.getCurrentFragment();

                if (fragment instanceof CustomLoginFragment) {
                    return ((CustomLoginFragment) fragment).isLoginReady();
                }
            }

            return false;
        }

        @Override
        public String getSessionKey() {
            return AppConfig.userId;
        }

        @Override
        public ICAOrder.Order getOrderInfo() {
            return TPLibAdapter.this.getOrderAction();
        }

        @Override
        public ICAOrder.SecondaryOrder getOrderStatus() {
            return TPLibAdapter.this.getSecondaryOrderAction();
        }

        // Returns the field as it is, so this can be null when setActivity has not created a
        // provider.
        @Override
        public CaProvider getCertificateInfo() {
            return caProvider;
        }

        @Override
        public int getErrorCode(int code) {
            return 0;
        }

        @Override
        public boolean isLoginInProgress() {
            return true;
        }

        @Override
        public Object getLoginResult() {
            return loginData;
        }

        @Override
        public void setLoginResult(Object data) {
            loginData = data;
        }

        // Reconnects the IP-type hosts only when ACCInfo has an ipx map and none of those hosts is
        // connected; the host list is cleared in every case.
        @Override
        public void resetLogin() {
            SessionManager sessionManager = SessionManager.getInstance();
            ArrayList<String> keys = sessionManager.getHostKeys();
            String[] hostIds = Registry.preferenceStore.getHostIds();
            boolean connected = false;
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                // String.matches must match the whole key, so only three-character keys such as
                // "IPB" count; "IPB2" does not.
                if (key.matches("^IP[A-Za-z0-9]")) {
                    connected = connected || sessionManager.isConnected(key);
                }
            }
            // Channels "E" and "e" are reconnected before the IP hosts.
            if (accInfo.getIpxMap() != null && !connected) {
                sessionManager.connectServer("E", false);
                sessionManager.connectServer("e", false);
                // With no stored host ids, every matching key is connected. With stored host ids,
                // only matching keys that are not among them are connected and added.
                if (hostIds == null) {
                    for (int i = 0; i < keys.size(); i++) {
                        String key = keys.get(i);
                        if (key.matches("^IP[A-Za-z0-9]")) {
                            sessionManager.connectServer(key, false);
                            String localIp = Registry.appHost.getLocalIp();
                            sessionManager.addServer(Registry.preferenceStore.getDefaultHost(), localIp, key, 1);
                        }
                    }
                } else {
                    for (int j = 0; j < keys.size(); j++) {
                        String key = keys.get(j);
                        if (key.matches("^IP[A-Za-z0-9]") && !Arrays.asList(hostIds).contains(key)) {
                            sessionManager.connectServer(key, false);
                            String localIp = Registry.appHost.getLocalIp();
                            sessionManager.addServer(Registry.preferenceStore.getDefaultHost(), localIp, key, 1);
                        }
                    }
                }
            }
            // Runs whether or not a reconnect happened.
            accInfo.setHostList(null);
        }

        @Override
        public void finishSelf() {
            // Without a callback, AppConfig.hasAccounts becomes true only for a non-null,
            // non-empty account list; null and empty both give false.
            if (loginCallback == null) {
                if (UserGroup.getInstance().getAccounts() != null) {
                    if (UserGroup.getInstance().getAccounts().size() != 0) {
                        AppConfig.hasAccounts = true;
                    } else {
                        AppConfig.hasAccounts = false;
                    }
                } else {
                    AppConfig.hasAccounts = false;
                }
            } else {
                loginCallback.onLoginDone();
            }
        }

        // Returns false when no login action exists; otherwise the action's result is returned.
        @Override
        public boolean handleCertificateStatus(ICAOrder.Status status, Object object) {
            if (getLoginAction() != null) {
                return getLoginAction().onCaStatus(status, object);
            }

            return false;
        }

        @Override
        public boolean isUserLoggedOut() {
            return SessionUtil.isLoggedOut();
        }

        // The user info is handed to the login action's onLogout.
        @Override
        public void updateUserInfo(UserInfo info) {
            if (getLoginAction() != null) {
                getLoginAction().onLogout(info);
            }
        }

        @Override
        public void setProgressVisible(boolean visible) {
            // The current caProvider is passed along, so it reflects the latest setActivity call.
            TradeHelper.setProgressVisible(activity, caProvider, visible);
        }

        @Override
        public void refreshSession() {
            // Sends status 6 to FlowManager.
            FlowManager.getInstance().onStatusChanged(6);
        }

        @Override
        public boolean isServerConnected() {
            return false;
        }

        // Builds and sends a login request on channel "S" only when the area is "CHT" and a serial
        // is present; otherwise only the logging runs.
        @Override
        public void sendLoginRequest(LoginRequest handler, int type, String tag, String info, String serial) {
            AppLog.log("ITPLoginHelper::sendSysLoginCommand(" + handler + ")");
            AppLog.log("ITPLoginHelper::type=" + type);
            AppLog.log("ITPLoginHelper::gsn=" + tag);
            AppLog.log("ITPLoginHelper::gstks=" + info);
            AppLog.log("ITPLoginHelper::tpid=" + serial);

            if (AppConfig.area.equals("CHT") && serial != null) {
                Bundle data = new Bundle();
                Bundle conf = new Bundle();

                // The request is built from the user id and the three login values, plus the
                // network type name that AppUtils reports for the activity.
                conf.putString("ID", AppConfig.userId);
                conf.putString("GSN", tag);
                conf.putString("GSTKS", info);
                conf.putString("TPID", serial);
                conf.putString("NETWORK_TYPE_NAME",
                        AppUtils.getNetworkTypeName(activity, data));

                String telecomm = RequestBuilder.getInstance().buildLogin(activity, conf);

                PublishTelegram.getInstance().send("S", telecomm, new TelegramCallback() {
                    @Override
                    public void onResponse(TelegramResponse result) {
                        if (result.gatewayCode == 0 && result.peterCode == 0) {
                            result.body.indexOf("000");
                        }
                    }

                    @Override
                    public void onTimeout() {

                    }
                });
            }

        }

        // Sends the command on channel "p" to TP_SERVER for the current product and routes the
        // parsed reply back to the request.
        @Override
        public void processLoginResponse(final LoginRequest request, String command) {
            AppLog.log("ITPLoginHelper::publishTPCommand(" + request + "," + command + ")");
            accInfo = ACCInfo.getInstance();

            PublishTelegram.getInstance().send("p", "TP_SERVER", accInfo.getTpProdId(),
                    command, new TelegramCallback() {
                        @Override
                        public void onResponse(TelegramResponse result) {
                            if (result.isSuccess()) {
                                AppLog.log("callback==" + "peterCode(" + result.peterCode + ")," +
                                        "gatewayCode(" +
                                        result.gatewayCode + ")");

                                TPTelegramData data = TelegramParser.parse(activity, result);
                                // A successful reply reaches the request only when the request and
                                // the parsed data are both non-null.
                                if (request != null && data != null) {
                                    request.onResult(data);
                                }
                            } else {
                                // On failure the views are rebuilt first, then the error message
                                // decides what happens; an empty message ends handling here.
                                onLoginCompleted();
                                function.initViews();

                                if (!TextUtils.isEmpty(result.errorMessage)) {
                                    String errorCode = result.functionId;

                                    // Error function ids W7003, W7004 and W7005 are still parsed
                                    // and given to the request; any other id shows the message in
                                    // a dialog.
                                    if (!TextUtils.isEmpty(errorCode) && (
                                            errorCode.equals("W7003")
                                                    || errorCode.equals("W7005")
                                                    || errorCode.equals("W7004"))) {
                                        TPTelegramData data = TelegramParser.parse(activity,
                                                result);
                                        request.onResult(data);
                                    } else {
                                        showMessage(result.errorMessage);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onTimeout() {
                            // On timeout the request receives empty strings for both values.
                            onLoginCompleted();
                            request.onTimeout("", "");
                        }
                    });

        }

        @Override
        public boolean parseLoginTelegram(TPTelegramData data) {
            return getLoginAction() != null && getLoginAction().isLoginTelegramOk(data);
        }

        // Despite storing nothing, this shows value on the UI thread: for key "DIALOG_EXIT" an
        // alert whose button exits the app, and for any other key a plain message dialog.
        @Override
        public void saveUserPreference(final String key, final String value) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (key.equals("DIALOG_EXIT")) {
                        Dialog dialog = DialogUtil.createAlertDialog(activity, value, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exitApp();
                            }
                        }, false);

                        dialog.show();
                    } else {
                        showMessage(value);
                    }
                }
            });
        }

        // The key is not stored; this only closes all screens when function exists.
        @Override
        public void setUserId(String sessionKey) {
            if (function != null)
                function.closeAll();
        }


        @Override
        public void setTitle(String title) {
            ((LoginHost) getActivity()).showToast(title);
        }


        @Override
        public void bindLoginService(Context context) {
            function.goBack();
        }

        @Override
        public void releaseResources() {
            exitApp();
        }

        @Override
        public void setRetryEnabled(boolean enabled) {
        }

        // The bottom icon is 58 and the top icon 78 units scaled by DisplayUtil; any other key
        // returns 100 unscaled.
        @Override
        public int getIconWidth(String key) {
            float textSize;
            if (key.equals("BUTTOM_ICON_WIDTH")) {
                textSize = DisplayUtil.getScaledSize(activity, 58);
            } else if (key.equals("TOP_ICON_WIDTH")) {
                textSize = DisplayUtil.getScaledSize(activity, 78);
            } else {
                return 100;
            }

            return (int) textSize;
        }

        @Override
        public void showPermissionRationale(String[] permissions) {
        }

        // Only in multi-securities mode: it clears loginDone so the TLHelper listener can report
        // again, then resets the session connection.
        @Override
        public void reconnect() {
            if (ACCInfo.getInstance().isMultiSecurities()) {
                loginDone = false;
                SessionManager.getInstance().resetConnection();
            }
        }

        @Override
        public void setLoginEnabled(boolean enabled) {
        }

        @Override
        public LoginTask createLoginTask(TPLoginInfo info, UserInfo user, LoginResultInfo handler) {
            return createLoginFlow(this, info, user, handler);
        }

        // Builds login info as startLogin does, except the time margin is taken from AppConfig
        // rather than SessionManager.
        @Override
        public TPLoginDialog createLoginDialog(
                LoginSession handler,
                ITPNotification listener,
                LoginResultInfo handler2) {

            TPLoginInfo info = new TPLoginInfo();

            info.SN = "G:" + ACCInfo.getInstance().getTpProdId() + AppConfig.getDeviceSuffix();
            info.TimeMargin = AppConfig.timeMargin;
            info.PhoneModel = ConstStrings.phoneModel;
            info.PhoneIMEI = ConstStrings.imei;

            // The fingerprint helper is prepared against the host activity before any dialog
            // exists.
            if (handler2 != null) {
                handler2.prepare(getActivity());
            }

            TPLoginDialog dialog = null;

            // A LoginHost may supply its own dialog; when it does not, or returns null, the
            // default TPLoginDialog is built.
            if (activity instanceof LoginHost) {
                dialog = ((LoginHost) activity).createLoginDialog(this, handler, listener, info,
                        handler2);
            }

            if (dialog == null) {
                dialog = new TPLoginDialog(this, handler, listener,
                        info, handler2);
            }

            return dialog;
        }

        // Registers the url as a server for the current product under the given key; setLoginTag
        // calls it with a null key.
        public void sendTelegram(String url, String peterNo) {
            SessionManager.getInstance().addServer(accInfo.getTpProdId(), url, peterNo, 1);
        }

        @Override
        public boolean handleMessageResult(Message msg, Object object) {
            return dispatchLoginMessage(msg, object);
        }

        @Override
        public void setPassword(String password) {
        }

        @Override
        public void setAutoLogin(boolean isAuto) {
        }

        // Opens the screen named by the URL-call code in ACCInfo; an empty code or "frobots" does
        // nothing.
        @Override
        public void startLogin() {
            String code = ACCInfo.getInstance().getUrlcallappCode();
            String param = ACCInfo.getInstance().getUrlcallappParam();
            AppLog.log("urlcallappPARAM == " + code);
            AppLog.log("urlcallappPARAM == " + param);
            Bundle bundle = new Bundle();

            if (!TextUtils.isEmpty(code) && !code.equals("frobots")) {
                // A code that starts with "@" and comes with a parameter is routed through
                // FunctionRouter; with an empty parameter it falls through to the name checks and,
                // unless it matches one, to the StringCallback branch.
                if (code.startsWith("@") && !TextUtils.isEmpty(param)) {
                    FunctionRouter.getInstance(function).select(code);
                    FunctionRouter.getInstance(function).navigate(param, 100121, code);

                } else if (code.equals("IndexQuotation")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "IndexQuoteFrame");

                    function.saveState(bundle);
                } else if (code.equals("SlideTypeList")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "TypeQuoteFrame");

                    function.saveState(bundle);
                } else if (code.equals("PortfolioQuotation")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "FinanceListManager");

                    Bundle conf = new Bundle();
                    conf.putBoolean("Custom", true);
                    bundle.putBundle("Config", conf);

                    function.saveState(bundle);
                } else if (code.equals("FutureQuotation")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "FutureFrame");

                    function.saveState(bundle);
                } else if (code.equals("OptionQuotation")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "OptionFrameList");

                    function.saveState(bundle);
                } else if (code.equals("HongKongQuotation")) {
                    // Hong Kong quotes open only when the status is non-null and not "0";
                    // otherwise the HK_MARKET_DISABLE text, or the built-in default, is shown.
                    String status = AppConfig.hkQuoteStatus;
                    if (status != null && !status.equals("0")) {
                        bundle.putString("FunctionType", "EventManager");
                        bundle.putString("FunctionEvent", "TypeQuoteHK");

                        function.saveState(bundle);
                    } else {
                        Dialog dilg = DialogUtil.createMessageDialog(activity, ConfigLoader.getDefaults(activity).getProperty("HK_MARKET_DISABLE", "很抱歉，港股報價暫不開放。"));
                        dilg.show();
                    }

                } else if (code.equals("AmericanQuotation")) {
                    String status = AppConfig.usQuoteStatus;
                    if (status != null && !status.equals("0")) {
                        bundle.putString("FunctionType", "EventManager");
                        bundle.putString("FunctionEvent", "TypeQuoteUS");
                        function.saveState(bundle);
                    } else {
                        Dialog dilg = DialogUtil.createMessageDialog(activity, ConfigLoader.getDefaults(activity).getProperty("US_MARKET_DISABLE", "很抱歉，美股報價暫不開放。"));
                        dilg.show();
                    }
                } else if (code.equals("EFutureQuotation")) {

                    // Overseas futures open only when Registry.appHost.findAccount(3) returns an
                    // account.
                    if (Registry.appHost.findAccount(3) != null) {
                        bundle.putString("FunctionType", "EventManager");
                        bundle.putString("FunctionEvent", "OverSeaMenu");
                        function.saveState(bundle);
                    } else {
                        // The OSF_FUNCTION_DISABLE template is filled by String.format with the
                        // OVERSEAS_FUTURES name, which defaults to "".
                        String message = String.format(ConfigLoader.getDefaults(activity).getProperty("OSF_FUNCTION_DISABLE"), ConfigLoader.getDefaults(activity).getProperty("OVERSEAS_FUTURES", ""));
                        AlertUtil.showAlert(activity, message);
                    }
                } else if (code.equals("TradingFunction")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "Accounts");

                    function.saveState(bundle);
                } else if (code.equals("SmartTrade")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "MENU_ONLINE");
                    bundle.putString("HeaderName", "雲端下單");

                    function.saveState(bundle);
                } else if (code.equals("TWSEAuction")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "WebAuction");

                    function.saveState(bundle);
                } else if (code.equals("StockSubscription")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "SubscriptionPrefecture");

                    function.saveState(bundle);
                } else if (code.equals("WarrantQuotation")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "StockOption");

                    function.saveState(bundle);
                } else if (code.equals("AfterHourInfomation")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "AfterMarketInfoFrame");

                    function.saveState(bundle);
                } else if (code.equals("FinancialNews")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "NewsFrame");
                    function.saveState(bundle);
                } else if (code.equals("SmartQuotation")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "SmartChooseStock");

                    function.saveState(bundle);
                } else if (code.equals("WinnerQuotation")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "DecisionFrame");

                    function.saveState(bundle);
                } else if (code.equals("FundQuotation")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "FundationInfoFrame");

                    function.saveState(bundle);
                } else if (code.equals("ForeignQuotation")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "InternationalFrame");

                    function.saveState(bundle);
                } else if (code.equals("NotificationCenter")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "PersonalMessageList");

                    function.saveState(bundle);
                } else if (code.equals("AlertsCenter")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "AlertConditionSetting");

                    function.saveState(bundle);
                } else if (code.equals("ElectronicVoting")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "ElecVote");

                    function.saveState(bundle);
                } else if (code.equals("SystemSetting")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "SystemSettingCustom");

                    function.saveState(bundle);
                } else if (code.equals("SA") || code.equals("FA") || code.equals("GA")) {
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "Accounts");

                    Bundle conf = new Bundle();
                    conf.putString("DratetoActionCode", code);
                    bundle.putBundle("Config", conf);

                    function.saveState(bundle);
                } else if (code.equals("ussapplyform")) {
                    // The parameter is parsed as a URI, and only its wvprops query value is passed
                    // to the sub-brokerage screen.
                    Uri uri = Uri.parse(param);

                    Bundle conf = new Bundle();
                    conf.putString("wvprops", uri.getQueryParameter("wvprops"));
                    conf.putBoolean("Back", true);

                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "SubBrokerageOrder");
                    bundle.putBundle("Config", conf);

                    function.saveState(bundle);
                } else if (code.equals("FBSMC")) {

                    // The hasMCData flag is cleared before the message center web view opens.
                    PrefStore preferenceStore = new PrefStore(activity);
                    preferenceStore.open();
                    preferenceStore.putBoolean("hasMCData", false);

                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "FBS_PostWebView");

                    Bundle conf = new Bundle();
                    conf.putString("FUTURE_NAME", "FBSMC");
                    conf.putString("TXID", "FBSMC");
                    conf.putString("PLATFORM", "A");
                    conf.putString("TITLE", "訊息中心");
                    bundle.putBundle("Config", conf);
                    function.saveState(bundle);
                } else {
                    // Unknown codes go to the activity as a StringCallback value; if it is not
                    // one, the code is dropped.
                    if (activity instanceof StringCallback) {
                        ((StringCallback) activity).onValue(code);
                    }
                }
            }
        }

        @Override
        public Activity getHostActivity() {
            return activity;
        }

        @Override
        public void clearCredentials() {

        }

        @Override
        public void saveSessionKey(String param) {
        }

        // Connects the non-IP hosts and installs a one-time TLHelper listener that reports the
        // first "p" connection to the login listener or, after repeated failures, shows a fatal
        // error.
        @Override
        public void setLoginListener(final TPLogin.LoginListener listener) {
            SessionManager sessionManager = SessionManager.getInstance();

            ArrayList<String> keys = sessionManager.getHostKeys();

            // First pass: keys that fully match neither the three-character IP form nor the
            // six-character TLSIP form are connected before the listener exists.
            for (String key : keys) {
                //IP 或是 TLSIP
                if (!key.matches("^IP[A-Za-z0-9]") && !key.matches("^TLSIP[A-Za-z0-9]")) {
                    sessionManager.connectServer(key, false);
                }
            }

            sessionManager.addListener("TLHelper", new TelegramListener() {
                @Override
                public void onEvent(ExchangeEvent event) {
                    AppLog.log("TPLibAdapter:TLHelper->onNetworkStatusChanged(" + event.type + ") : " + event.status);
                    if (event.type.equals("p")) {
                        if (event.status == 0) {
                            reconnectCount = 0;

                            // Only the first successful connection since loginDone was cleared is
                            // reported.
                            if (!loginDone) {
                                loginDone = true;

                                Message msg = Message.obtain();

                                accInfo = ACCInfo.getInstance();

                                // Message 4 is sent unless direct login is on or the product id is
                                // ESUN or TSS, in which case 3 is sent.
                                if (!Properties.getInstance().directLogin && !accInfo.getTpProdId().equals("ESUN") && !accInfo.getTpProdId().equals("TSS")) {
                                    msg.what = 4;
                                } else {
                                    msg.what = 3;
                                }

                                listener.onConnected(msg);

                                // The listener removes itself after reporting, so later reconnects
                                // do not log in again.
                                SessionManager.getInstance().removeListener("TLHelper");
                            }
                        } else if (event.status == 1) {
                            SessionManager mgr = SessionManager.getInstance();

                            // Each failure retries while the counter is below 6, which allows six
                            // reconnect attempts; the seventh failure shows the error.
                            if (reconnectCount < 6) {
                                reconnectCount++;

                                mgr.connectServer(event.type, false);
                            } else {
                                MenuItemData entry = mgr.getHost(event.type);
                                // replaceAll treats "[M0]" as a character class, so every 'M' and
                                // every '0' in the template is replaced by the host's display
                                // text.
                                String message = properties.getProperty("CAN_NOT_CONNECT")
                                        .replaceAll("[M0]", mgr.getHostDisplay(entry.address));

                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = message;

                                // Code 3 makes uiHandler show a dialog whose button exits the app.
                                uiHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            });

            // Second pass, after the listener is attached: every key that is not a three-character
            // IP key is connected, including TLSIP keys and the keys connected in the first pass.
            for (String host : keys) {
                if (!host.matches("^IP[A-Za-z0-9]")) {
                    sessionManager.connectServer(host, false);
                }
            }
        }

        @Override
        public void setLoginTag(String loginTag) {
            sendTelegram(loginTag, null);
        }

        // The quote user is the trade user: the quote server's login runs again as that user and
        // brings the user's groups. The page on screen stays.
        @Override
        public void setServerAddress(String param) {
            // Stored in AppConfig.userId first, so the new LoginFlow and getSessionKey see it.
            AppConfig.userId = param;
            new login.LoginFlow(activity, ConfigLoader.getMessages(activity), ConfigLoader.getConfig(activity), new FlowCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                }

                @Override
                public void onFail(int code, Object data) {
                }
            }).startLogin();
        }

        @Override
        public String getLoginMessage() {
            return AppConfig.area;
        }

        // Named keys map to 18, 22, 12 or 16 units scaled by DisplayUtil; any other key returns
        // 100 unscaled.
        @Override
        public int getTextSize(String key) {
            float textSize;
            if (key.equals("TEXT_SIZE")) {
                textSize = DisplayUtil.getScaledSize(activity, 18);
            } else if (key.equals("TABLE_TEXT_SIZE")) {
                textSize = DisplayUtil.getScaledSize(activity, 22);
            } else if (key.equals("ICON_TEXT_SIZE")) {
                textSize = DisplayUtil.getScaledSize(activity, 12);
            } else if (key.equals("TEXT_SIZE_SMALL")) {
                textSize = DisplayUtil.getScaledSize(activity, 16);
            } else {
                return 100;
            }
            return (int) textSize;
        }

        // Either editor name opens the AccountEditor screen with Back set to false; any other name
        // does nothing.
        @Override
        public void notifyLoginResult(String name, LoginSession screen, String[] args) {
            if (TextUtils.equals(name, "AccountEditor") || TextUtils.equals(name, "EDIT_ACCOUNT")) {
                new Bundle();
                Bundle bundle = new Bundle();
                bundle.putString("FunctionType", "EventManager");
                bundle.putString("FunctionEvent", "AccountEditor");
                Bundle conf = new Bundle();
                conf.putBoolean("Back", false);
                bundle.putBundle("Config", conf);
                function.saveState(bundle);
            }
        }

        @Override
        public boolean isOfflineMode() {
            return false;
        }

        // loginCallbackFinish goes to onStatusChanged; every other flag, including loginCallback,
        // goes to notifyStatus; without a login action nothing happens.
        @Override
        public void updateLoginStatus(int status, TPLoginAction.Status flags, Object msg) {
            if (getLoginAction() != null) {
                TPLoginAction action = getLoginAction();
                switch (flags) {
                    case loginCallback:
                        action.notifyStatus(status, flags, msg);
                        break;
                    case loginCallbackFinish:
                        action.onStatusChanged(status, msg);
                        break;
                    default:
                        action.notifyStatus(status, flags, msg);
                        break;
                }
            }
        }

        @Override
        public Dialog getLoginDialog() {
            // Null unless the activity is a LoginHost.
            if (activity instanceof LoginHost) {
                return ((LoginHost) activity).getDialog();
            }

            return null;
        }

        @Override
        public void clearLoginState() {
        }

        @Override
        public void showMessage(String message) {
            TPLibAdapter.this.showMessage(message);
        }

        @Override
        public Object getExtra(String key) {
            return TPLibAdapter.this.getPropertyObject(key);
        }

        /**
         * 取得券商伺服器時間（系統時間加上伺服器時差）。
         */
        @Override
        public long getLoginTimestamp() {
            // For example, a clock of 1,000,000 ms with a margin of -500 gives 999,500.
            SessionManager mgr = SessionManager.getInstance();

            AppLog.log("getServerTime() == " + (System.currentTimeMillis() + mgr.timeMargin));
            return System.currentTimeMillis() + mgr.timeMargin;
        }

        @Override
        public void showNotice(String dialog) {
        }

        // One progress dialog is reused: created on first show as non-cancelable, its message is
        // replaced on each call, and hide only dismisses it.
        private ProgressDialog loadingDialog;

        @Override
        public void showLoading(String message) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(activity);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }

        @Override
        public void hideLoading() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void requestPermissions(String[] permissions) {
        }

        @Override
        public void storeUserCredentials(String account, String mp, String key, String productId) {
            // The arguments reach requestCertificate, which reads the credentials from the current
            // user instead.
            requestCertificate(account, mp, key, productId);
        }

        @Override
        public void downloadCert(String id, String password, String prodId) {
            // Passes an empty key, which requestCertificate ignores just as it ignores the other
            // arguments.
            requestCertificate(id, password, "", prodId);
        }

        @Override
        public void setExtra(String account, String mp) {
            setProperty(account, mp);
        }

        @Override
        public boolean canStartLogin(Context context, LoginContext loginContext) {
            return TPLibAdapter.this.handleLogin(context, loginContext);
        }

        @Override
        public void cancelLogin() {
        }

        @Override
        public void clearInputFields() {
        }

        @Override
        public void setOfflineMode(boolean debugMode) {
            // Stores the flag as ACCInfo.isTrail.
            ACCInfo.getInstance().isTrail = debugMode;
        }

        @Override
        public boolean isCertificateValid() {
            // Valid when FlowManager holds status 5.
            return FlowManager.getInstance().hasStatus(5);
        }

        @Override
        public void showLoginError(String loginTag, String requestCode, String dateTime) {
            // The three strings are passed to onLoginReady in order.
            onLoginReady(loginTag, requestCode, dateTime);
        }

        @Override
        public void showDialogWithDismiss(String message, DialogInterface.OnDismissListener listener) {
        }

        // Opens the custom login screen when the LoginHost needs a relogin or has the
        // CustomTpLogin feature, and returns whether it did.
        @Override
        public boolean registerNotification(int milliseconds, ITPNotification handler, LoginResultInfo handler2) {
            boolean isHost = activity instanceof LoginHost;
            boolean isCustomTp = false;
            String key = null;
            if (isHost) {
                if (((LoginHost) activity).needsRelogin()
                        || ((LoginHost) activity).hasFeature("CustomTpLogin")) {
                    isCustomTp = true;
                }
                if (isCustomTp) {
                    key = "CustomTpLogin";
                }
            }

            if (isCustomTp) {
                Bundle extras;
                if (activity instanceof LoginHost) {
                    // Extras saved by the host under "CustomTpLogin" are reused; a null result
                    // becomes an empty Bundle.
                    extras = ((LoginHost) activity).loadBundle(key);

                    if (extras == null) {
                        extras = new Bundle();
                    }
                } else {
                    extras = new Bundle();
                }

                // The handler must be a TPLogin, or this cast throws; it is kept so the custom
                // screen's login can continue.
                tpLogin = (TPLogin) handler;

                activity.runOnUiThread(new TpLoginRunnable(extras));
            }
            return isCustomTp;
        }

        @Override
        public void finishLogin() {
        }

        @Override
        public void setLoginMessage(String message) {
        }

        // Always returns false.
        @Override
        public boolean verifyCertificate(UserInfo data, Certificate certificate, ICACallBack.CAType type, String prodId, int requestCode) {
            return false;
        }
    };

    /**
     * Turns AutoLoginTask progress into login UI messages: 0→3 and 1→1 carry the text, 2→4 carries
     * the DATA_LOAD text and 3→5 carries nothing; loginHelper acts only on 4 and 5.
     */
    public AutoLoginTask.ProgressListener telegramHandler = new AutoLoginTask.ProgressListener() {

        private void sendUIMessage(int what, Object obj) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            loginHelper.handleLoginMessage(msg);
        }

        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    sendUIMessage(3, (String) msg.obj);
                    break;

                case 1:
                    sendUIMessage(1, (String) msg.obj);
                    break;

                case 2:
                    ACCInfo.getInstance();
                    sendUIMessage(4, ACCInfo.getMessageText("DATA_LOAD"));
                    break;

                case 3:
                    sendUIMessage(5, null);
                    break;
            }
        }
    };

    /**
     * Login-flow callback object registered with FlowManager before the auto and certificate login
     * tasks start.
     */
    public LoginFlow.Callback loginFlowHandler = new LoginFlow.Callback() {
        @Override
        public void onSessionReady(LoginFlow.Session session) {
            // Keeps the session so telelgramCallback can deliver downloaded files to it.
            loginFlowResult = session;
        }

        @Override
        public void sendRequest(String name, boolean logRequest, LoginFlow.ReplyListener reply) {
            // Requests without an explicit timeout use 30000 ms.
            sendRequestWithTimeout(name, logRequest, 30000, reply);
        }

        // Builds a file request and sends it on channel "S"; its reply goes to telelgramCallback.
        @Override
        public void sendCommand(String network, String op, String tag, String serverIp) {
            String data = CommandBuilder.getInstance().getFile(network, op, tag, serverIp);
            PublishTelegram.getInstance().send("S", data, telelgramCallback);
        }

        @Override
        public void sendRequestWithTimeout(String name, boolean logRequest, int timeout, final LoginFlow.ReplyListener reply) {
            RequestParams params = new RequestParams();
            params.url = name;

            // Logged requests use mode 1 and format 3; others use mode 0 and format 2.
            if (logRequest) {
                params.mode = 1;
                params.format = 3;
            } else {
                params.mode = 0;
                params.format = 2;
            }

            // Each request sends the current session token in the sessionToken header.
            params.headers = new String[][] { { "sessionToken", AppConfig.getSessionToken() } };
            params.timeout = timeout;

            params.callback = new ResponseCallback() {
                @Override
                public void onResponse(ResponseError data) {
                    if (reply != null) {
                        // Success reports the response code and message; failure passes the
                        // integer code as a string, so 404 becomes "404".
                        reply.onSuccess(data.code, data.message);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (reply != null) {
                        reply.onFailure(Integer.toString(code), message);
                    }
                }
            };

            RequestTask task = new RequestTask(params);
            HttpExecutor.execute(task);
        }
    };

    /**
     * Null until the login flow supplies a session; received files are dropped while it is null.
     */
    private LoginFlow.Session loginFlowResult;

    private TelegramCallback telelgramCallback = new TelegramCallback() {
        @Override
        public void onResponse(TelegramResponse result) {
            // Any non-zero gateway or peter code shows GetFileTimeout in a dialog whose button
            // ends the process.
            if ((result.gatewayCode == 0) && (result.peterCode == 0)) {
                // The file is unpacked into NAME, STATUS, VERSION and DATA, which are passed to
                // the session in that order.
                Bundle bundle = ParserTelegram.parseFile(result.rawData);
                if (loginFlowResult != null) {
                    loginFlowResult.onFileReceived(bundle.getString("NAME"),
                            bundle.getByte("STATUS"),
                            bundle.getByteArray("VERSION"),
                            bundle.getByteArray("DATA"));
                }
            } else {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = properties.getProperty("GetFileTimeout");
                uiHandler.sendMessage(msg);
            }
        }

        @Override
        public void onTimeout() {
            // On timeout the alert is requested and the process ends right away through exitApp.
            AlertUtil.showAlert(activity, properties.getProperty("GetFileTimeout"));
            exitApp();
        }
    };

    /**
     * Bound to the main looper, so dialogs and screen changes from network threads run on the UI
     * thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 2 opens ShowHtmlPage with the current user serialized into the screen
                // config.
                case 2:
                    Bundle bundle = new Bundle();
                    bundle.putString("FunctionType", "EventManager");
                    bundle.putString("FunctionEvent", "ShowHtmlPage");
                    Bundle conf = new Bundle();
                    conf.putSerializable("user", UserGroup.getInstance().getCurrentUser());
                    bundle.putBundle("Config", conf);
                    function.saveState(bundle);
                    break;

                case 3:
                    // Code 3 is ignored when no activity is set or the activity is finishing.
                    if (activity == null || activity.isFinishing()) return;
                    // A new dialog is built only when none exists or the last one is closed; its
                    // button exits the app.
                    if (errorDialog == null || !errorDialog.isShowing()) {
                        errorDialog = DialogUtil.createAlertDialog(activity,
                                (String) msg.obj, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        exitApp();
                                    }
                                }, false);

                        errorDialog.show();
                    }
                    break;
            }
        }
    };

    public interface Token {
    }

    /**
     * Used by finishSelf to report that login is finished instead of updating
     * AppConfig.hasAccounts.
     */
    public interface LoginCallback {
        void onLoginDone();
    }

    /**
     * Opens the CustomTpLogin screen with the host's saved extras; it runs on the UI thread from
     * registerNotification.
     */
    class TpLoginRunnable implements Runnable {
        Bundle args;

        public TpLoginRunnable(Bundle args) {
            this.args = args;
        }

        @Override
        public void run() {
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("FunctionType", "EventManager");
            bundle.putString("FunctionEvent", "CustomTpLogin");
            // Back is forced to false in the given bundle itself, which is then used as the screen
            // config.
            args.putBoolean("Back", false);
            bundle.putBundle("Config", args);
            function.saveState(bundle);
        }
    }
}
