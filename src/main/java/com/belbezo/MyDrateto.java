/*
 * Main activity that plugs this app's behaviour into TradeMainActivity through the LoginHost,
 * StockHost, TPLoginAction and ICAOrder.Listener callbacks. Many callbacks return a fixed value or
 * do nothing. The ones with bodies lazily build the group store and stock repository, turn menu
 * taps and page names into EventManager bundles and fragments, and show certificate dialogs.
 * handleCaMessage opens either the OTP-status dialog or the renewal dialog; both send an
 * OtpAuthVerifyOtpCode event on confirm, and the OTP one restarts the login flow on cancel.
 * onCreate initializes SessionFactory and Startup before the base activity runs its own creation.
 */
package com.belbezo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.market.AgreementPage;
import app.market.AgreementSubPage;
import app.market.EtfPortalFragment;
import app.market.OtpVerifyFragment;
import app.market.PersonalInfoFragment;
import app.market.RiskAgreementFragment;
import app.market.SectionMenuFragment;
import app.market.TradeLoginDialog;
import app.market.WebPageFragment;
import app.bridge.MessageHandler;
import app.bridge.MyStockSession;
import app.bridge.Registry;
import app.cell.DialogUtil;
import app.talmera.LoginHost;

import q9.AppPrefsHolder;

import c9.PrefStore;

import com.drateto.function.EventCenter;
import com.drateto.function.kernal.TradeMainActivity;
import com.drateto.securities.certificate.CaCertificateInfo;
import com.drateto.securities.certificate.ICAOrder;
import com.drateto.securities.model.TPLoginAction;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.ActiveMessage;
import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.object.Message;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginContext;
import com.drateto.securities.phone.login.LoginPolicy;
import com.drateto.securities.phone.login.LoginSession;
import com.drateto.securities.phone.login.LoginTask;
import com.drateto.securities.phone.login.TPLoginDialog;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.trade.account.TradeAccount;
import com.drateto.trade.account.AccountView;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.order.BaseTrade;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.PrefKeys;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.PrefUtil;

import com.belbezo.R;

import session.SessionUtil;

import support.MessageHub;
import support.MessageUi;
import support.SessionFactory;

import callback.CaLoginCallback;

import java.util.List;
import java.util.Properties;

import stock.StockHost;

import log.AppHelper;
import log.CertHelper;

import startup.Startup;

import datastore.GroupStore;
import datastore.StockDataRepository;

import app.talmera.FingerTouchAccountFragment;

import da.StatusListener;

public class MyDrateto extends TradeMainActivity implements LoginHost, StockHost, TPLoginAction, ICAOrder.Listener {
    /**
     * Null until the first getStockRepository call, which builds an AgreementSubPage and keeps it
     * for later calls.
     */
    private StockDataRepository loginHelper;
    /**
     * Null until the first getGroupStore call, which builds an AgreementPage with this activity in
     * both constructor arguments and keeps it.
     */
    private GroupStore notificationHelper;

    @Override
    public GroupStore getGroupStore() {
        if (notificationHelper == null) {
            notificationHelper  = new AgreementPage(this, this);
        }

        return notificationHelper;
    }

    /**
     * Several callbacks from here on return a fixed value without reading their arguments.
     */
    @Override
    public boolean isLoginTelegramOk(TPTelegramData tpTelegramData) {
        return false;
    }

    @Override
    public boolean handleTelegram(TPTelegramData tpTelegramData) {
        return false;
    }

    @Override
    public boolean isAccountSupported(TradeAccount accountSpec) {
        return false;
    }

    @Override
    public boolean needsRelogin() {
        return false;
    }

    @Override
    public boolean checkAccountValid(String s) {
        return false;
    }

    @Override
    public void onStatusChanged(int i, Object obj) {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public boolean checkLoginLevel(UserInfo userInfo, int i) {
        return false;
    }

    @Override
    public boolean handleLoginError(LoginContext loginContext) {
        // Returns true only when the first user's account id equals the SKIP_CACHK_ID text, read
        // through Message.getText with a built-in second argument; user 0 must exist with a
        // non-null account id for the comparison to run.
        boolean isSkip = false;
        String skipId = Message.getInstance().getText("SKIP_CACHK_ID", "A987654321");
        UserInfo user = UserGroup.getInstance().getUser(0);
        String accountId = user.getAccountId();
        if (accountId.equals(skipId)) {
            isSkip = true;
        }
        return isSkip;
    }

    @Override
    public boolean validateLoginPassword(UserInfo userInfo, String s) {
        // Accepts every password: always true, whatever the user and string.
        return true;
    }

    @Override
    public boolean checkUserStatus(UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean verifyCaCertificate(UserInfo userInfo, String s, CaLoginCallback caLoginCallback, CaCertificateInfo caCertificateInfo) {
        return false;
    }

    @Override
    public Intent getMainIntent() {
        // The main intent points back at this same activity class.
        return new Intent(this, MyDrateto.class);
    }

    /**
     * Builds the certificate prompt for the first user. Code 100 sets the apply-for-certificate
     * texts, and code 102 hands off to showCertRenewDialog and returns. If a certificate exists
     * for the account, the expiry check below may overwrite the texts. Any other code with no
     * expiring certificate leaves all three texts empty.
     */
    private void showOtpStatusDialog(String caStatus) {
        UserInfo user = UserGroup.getInstance().getUser(0);
        String tpProdId = ACCInfo.getInstance().getTpProdId();
        String accountId = user.getAccountId();

        String message = "";
        String okText = "";
        String cancelText = "";

        // 100:無效CA
        if (caStatus.equals("100")) {
            message = ACCInfo.getMessageWithKey("OTP_CA_APPLY_MSG", "此裝置無[M1]有效之行動憑證！為保障您的電子交易安全，請立即進行【憑證OTP申請】，若無有效憑證將無法完成登入作業。");
            // [M0] gets the full account id; [M1] gets the masked one.
            message = message.replace("[M0]", user.getAccountId());
            // Masks the id as its first three characters, four stars and characters 7 to 9, so
            // ABC1234567 becomes ABC****567; the id needs at least ten characters or substring
            // throws.
            message = message.replace("[M1]", user.getAccountId().substring(0,3)+"****"+user.getAccountId().substring(7,10));
            okText = ACCInfo.getMessageWithKey("OTP_CA_ORDER_OK", "馬上申請");
            cancelText = ACCInfo.getMessageWithKey("OTP_CA_ORDER_CANCEL", "暫不申請");

        } else if (caStatus.equals("102")) {
            showCertRenewDialog(user);
            return;
        }

        // The certificate check uses a fixed provider key with the first user's id, while
        // getCertData below is keyed by tpProdId.
        boolean hasCert = CertHelper.hasCertificate(this, "ESUN", UserGroup.getInstance().getUser(0).getAccountId());

        if (hasCert) {
            String myDate = CertHelper.getCertData(this, tpProdId, accountId);
            String todayDate = ConfigLoader.getTodayString();

            // When compareDates(today, certificate date) gives zero or less, the expiry texts
            // replace any set for code 100.
            if (AppHelper.compareDates(todayDate, myDate) <= 0) {
                message = ACCInfo.getMessageWithKey("OTP_OUT_OF_EXPDATE_MSG", "[M1]於此裝置的憑證即將到期！為保障您的電子交易安全，請立即進行【憑證OTP申請】，若無有效憑證將無法完成登入作業。");
                message = message.replace("[M0]", user.getAccountId());
                message = message.replace("[M1]", user.getAccountId().substring(0,3)+"****"+user.getAccountId().substring(7,10));
                okText = ACCInfo.getMessageWithKey("OTP_OUT_OF_EXPDATE_OK", "立即更新");
                cancelText = ACCInfo.getMessageWithKey("OTP_OUT_OF_EXPDATE_CANCEL", "暫不更新");
            }
        }

        // Confirm sends an EventManager event named OtpAuthVerifyOtpCode, the name
        // createPageFragment maps to OtpVerifyFragment, with the CA status and the user in its
        // Config bundle. Cancel restarts the login flow.
        Dialog dialog = DialogUtil.createConfirmDialog(this, message, okText, new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("FunctionType", "EventManager");
                bundle.putString("FunctionEvent", "OtpAuthVerifyOtpCode");
                Bundle config = new Bundle();
                config.putString("CASTATUS", caStatus);
                config.putSerializable("user", user);
                bundle.putBundle("Config", config);
                dispatchEvent(bundle);
            }
        }, cancelText, new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restartLoginFlow();
            }
        }, false, false);

        dialog.show();
    }

    /**
     * Renewal prompt for the given user. The message is the first non-empty one of: today's renew
     * text for the account, the account's default renew text, and the CERT_RENEW_MSG1 message
     * text.
     */
    private void showCertRenewDialog(UserInfo user) {
        ACCInfo acc = ACCInfo.getInstance();
        TPLibAdapter adapter = TPLibAdapter.getInstance(this);

        String tpProdId = ACCInfo.getInstance().getTpProdId();
        String okText = ACCInfo.getMessageText("TWCA_UPDATE_OK");
        String cancelText = ACCInfo.getMessageText("TWCA_UPDATE_CANCEL");
        String message = CertHelper.getRenewMessage(this, tpProdId, user.getAccountId(), ConfigLoader.getTodayString());

        if (message.equals("")) {
            message = CertHelper.getRenewDefaultMessage(this, tpProdId, user.getAccountId());
        }

        if (message.equals("")) {
            message = ACCInfo.getMessageText("CERT_RENEW_MSG1");
        }

        final UserInfo userFinal = user;
        Dialog dialog = DialogUtil.createConfirmDialog(this, message, okText, new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("FunctionType", "EventManager");
                        bundle.putString("FunctionEvent", "OtpAuthVerifyOtpCode");
                        Bundle config = new Bundle();
                        // Status is fixed at 102 here, the same code that makes
                        // showOtpStatusDialog hand over to this dialog.
                        config.putString("CASTATUS", "102");
                        config.putSerializable("user", userFinal);
                        bundle.putBundle("Config", config);
                        dispatchEvent(bundle);
                    };
                }, cancelText, new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only shows an explanatory message; unlike the OTP dialog, it does
                        // not restart the login flow.
                        String message = ACCInfo.getMessageText("TWCA_UPDATE_CANCEL_MSG");
                        DialogUtil.createMessageDialog(MyDrateto.this, message).show();

                    };
                }, false, false);

        dialog.show();
    }

    /**
     * Re-initializes Registry.appHost and the charge setting on a new thread, then switches to the
     * UI thread for the fragment work.
     */
    public void restartLoginFlow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Registry.appHost.initialize(MyDrateto.this);
                String charge = PrefUtil.readPref(MyDrateto.this, "charge");
                // A missing or non-numeric charge pref makes parseInt throw, and the catch turns
                // that into 0: a stored 3 gives 3, while null gives 0.
                try {
                    SessionUtil.setCharge(Integer.parseInt(charge));
                } catch (Exception e) {
                    SessionUtil.setCharge(0);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the login manager in content_frame with Back false and startFlow
                        // 5, after isLoginSkipped is cleared.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("Back", false);
                        bundle.putInt("startFlow", 5);
                        AppPrefsHolder.isLoginSkipped = false;
                        EventCenter.show(MyDrateto.this, getSupportFragmentManager(), EnumSet.EventType.LOGIN_MANAGER, bundle, R.id.content_frame);

                        // The login flag is reset only after the login page has been requested.
                        TPLibAdapter.getInstance(MyDrateto.this).resetLoginFlag();
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean isCaRequired(UserInfo userInfo) {
        return false;
    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void onLogout(UserInfo userInfo) {

    }

    @Override
    public void onUserReset(UserInfo userInfo) {

    }

    @Override
    public void onLoginReset() {

    }

    @Override
    public boolean needLoginTask() {
        return false;
    }

    @Override
    public LoginTask createLoginTask(ITPLoginHelper iTPLoginHelper, TPLoginInfo tpLoginInfo, UserInfo userInfo, LoginResultInfo loginResultInfo) {
        return null;
    }

    @Override
    public boolean onHelperLogin(ITPLoginHelper iTPLoginHelper, String s, int i) {
        return true;
    }

    @Override
    public TPLoginDialog createLoginDialog(ITPLoginHelper iTPLoginHelper, LoginSession loginSession, ITPNotification iTPNotification, TPLoginInfo tpLoginInfo, LoginResultInfo loginResultInfo) {
        // Returns a TradeLoginDialog built from all five arguments, passed on unchanged.
        return new TradeLoginDialog(iTPLoginHelper, loginSession, iTPNotification, tpLoginInfo, loginResultInfo);
    }

    @Override
    public void notifyStatus(int i, TPLoginAction.Status status, Object obj) {

    }

    @Override
    public boolean onLoginResponse(Object o, LoginResultInfo loginResultInfo) {
        return false;
    }

    @Override
    public boolean onTelegramLogin(UserInfo userInfo, String s, TPTelegramData tpTelegramData) {
        return false;
    }

    @Override
    public boolean onValidate(String s, String s1, Object o) {
        return false;
    }

    @Override
    public List<String> getLoginNames() {
        return null;
    }

    @Override
    public boolean handleLoginPolicy(UserInfo userInfo, LoginPolicy loginPolicy) {
        return false;
    }

    @Override
    public TPLoginAction getLoginAction() {
        return null;
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public StockDataRepository getStockRepository() {
        if (loginHelper == null) {
            loginHelper = new AgreementSubPage(this, this);
        }
        return loginHelper;
    }

    @Override
    public boolean isValidItemCode(String s) {
        return false;
    }

    @Override
    public AccountView createAccountView(Activity activity) {
        return null;
    }

    @Override
    public boolean needShowSpreadTab(String s) {
        return false;
    }

    @Override
    public int getLayoutId(Activity activity) {
        return 0;
    }

    @Override
    public BaseTrade createTrade(EnumSet.EventType eventType) {
        return null;
    }

    /**
     * The main menu's tap on the item code/name. Only MENU_DIAMOND returns true. It also writes
     * into the caller's data bundle, adding code only when the properties file has that key; data
     * goes as Config, with the item's name as HeaderName for the codes without their own.
     */
    @Override
    public boolean handleMenuClick(String code, String name, Bundle data) {
        // Stays false unless the code is MENU_DIAMOND, and is what the method returns.
        boolean isTade = false;

        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");

        if (code.equals("MENU_DIAMOND")) {
            isTade = true;
            bundle.putString("FunctionEvent", code);
            // The menu code is looked up as a key in the properties ConfigLoader loads; only if
            // that key exists is its value written to data as code.
            Properties properties = ConfigLoader.loadProperties(this);
            if (properties.containsKey(code)) {
                data.putString("code", properties.getProperty(code,""));
            }
            data.putString("name", name);
            bundle.putBundle("Config", data);
        } else {
            // MENU_YUCN and YUCN_ETF_AREA get fixed header titles; any other code is dispatched as
            // its own event with its name as the header.
            if (code.equals("MENU_YUCN")) {
                bundle.putString("FunctionType", "EventManager");
                bundle.putString("FunctionEvent", "MENU_YUCN");
                data.putString("HeaderName", "星河專區");
            } else if (code.equals("YUCN_ETF_AREA")){    //ETF資訊
                bundle.putString("FunctionType", "EventManager");
                bundle.putString("FunctionEvent", "YUCN_ETF_AREA");
                data.putString("HeaderName", "ETF資訊");
            } else {
                bundle.putString("FunctionEvent", code);
                data.putString("HeaderName", name);
            }
            bundle.putBundle("Config", data);
        }

        // Every branch reaches this dispatch, so each tap raises an event whatever the return
        // value.
        dispatchEvent(bundle);

        return isTade;
    }

    @Override
    public Bundle loadBundle(String s) {
        return null;
    }

    @Override
    public Fragment getFragment(EnumSet.EventType eventType) {
        return null;
    }

    @Override
    public Fragment createPageFragment(String s) {
        Fragment fragment = null;

        // Maps six page names to new fragments; any other name returns null.
        switch (s) {
            case "MENU_YUCN":
                fragment = new SectionMenuFragment();
                break;
            case "YUCN_ETF_AREA" :
                fragment = new EtfPortalFragment();
                break;
            case "ShowTradeWebUrl":
                fragment = new WebPageFragment();
                break;
            case "FingerTouch":
                fragment = new FingerTouchAccountFragment();
                break;
            case "OtpAuthVerifyOtpCode":
                fragment = new OtpVerifyFragment();
                break;
            case "PersonalInfo": // 個人資訊
                fragment = new PersonalInfoFragment();
                break;
        }

        return fragment;
    }

    @Override
    public void showNoticeMessage(String s) {
        // The notice is anchored on the activity_root view of this activity's layout.
        MessageUi.showNotice(this, findViewById(R.id.activity_root), s);
    }

    @Override
    public void showActiveMessage(ActiveMessage activeMessage) {
        MessageUi.showActiveMessage(this, activeMessage);
    }

    @Override
    public void showActiveMessageDialog(Activity activity, ActiveMessage activeMessage) {
        // The dialog uses the passed activity, but activity_root is looked up in this activity,
        // not the passed one.
        MessageUi.showMessageDialog(activity, findViewById(R.id.activity_root), activeMessage);
    }

    @Override
    public void setupHeader(LinearLayout headerLayout, String titleText) {
        // The logo drawable becomes the header's background, behind the three text views added
        // below.
        headerLayout.setBackgroundResource(R.drawable.logo);

        TextView textView = new TextView(this);
        // Seven line breaks make a spacer of empty lines ahead of the title.
        textView.setText("\n\n\n\n\n\n\n");
        headerLayout.addView(textView);

        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setId(1100);
        // Sizes go through DisplayUtil.toPixels and are applied as raw pixels: 18 for the title,
        // 12 for the version text.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtil.toPixels(this, 18));
        title.setText(titleText);
        headerLayout.addView(title);

        TextView version = new TextView(this);
        version.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtil.toPixels(this, 12));
        version.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // Version name and code joined by a slash, placed bottom-right in a view that fills the
        // rest of the header.
        version.setText(AppConfig.getVersionName() + "/" + AppConfig.getVersionCode());
        headerLayout.addView(version, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setListener(StatusListener statusListener) {

    }

    @Override
    public MyStockSession createStockSession(MessageHandler messageHandler) {
        // Delegates to SessionFactory, which onCreate initializes before the base activity starts.
        return SessionFactory.createSession(this, messageHandler);
    }

    @Override
    public boolean isOneKeyLogin() {
        return false;
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public String getDisplayText(String s) {
        return null;
    }

    @Override
    public void showMessage(String s, String s1) {

    }

    @Override
    public boolean handleItemClick(View view, String[] strings, STKItem stkItem, Object o, int i) {
        return false;
    }

    @Override
    public void dispatchMessage(String fragClass, int eventId, String msgText) {
        // Forwards the fragment class, event id and text unchanged to the MessageHub instance for
        // this context.
        MessageHub.getInstance(this).dispatch(fragClass, eventId, msgText);
    }

    @Override
    public Drawable loadIcon(String s) {
        return null;
    }

    @Override
    public boolean isEnabledFor(String s) {
        return false;
    }

    @Override
    public boolean handleAction(Context context, String s, int i, Bundle bundle) {
        return false;
    }

    @Override
    public Dialog getDialog() {
        return null;
    }

    @Override
    public ICAOrder.OrderCallback getOrderCallback() {
        return null;
    }

    @Override
    public void onEvent(Object object) {

    }

    // Message 2 asks for the OTP certificate dialog, message 4 for the certificate renewal dialog
    @Override
    public boolean handleCaMessage(android.os.Message message, Object o) {
        int what = message.what;
        if (what == 2) {
            // The CA code travels in the message's data bundle under CACODE.
            showOtpStatusDialog(message.getData().getString("CACODE"));
            return true;
        }
        if (what == 4) {
            // Renewal always targets the first user in UserGroup.
            showCertRenewDialog(UserGroup.getInstance().getUser(0));
            return true;
        }
        return false;
    }

    @Override
    protected void applySecureFlag() {
        PrefStore prefStore = new PrefStore(this);
        prefStore.load();
        // Screen capture is blocked by default. FLAG_SECURE is cleared only when a stored
        // SECURE_SCREEN value exists and is true; a missing key keeps captureAllowed false.
        boolean captureAllowed = false;
        if (prefStore.contains(PrefKeys.SECURE_SCREEN))
            captureAllowed = prefStore.getBoolean(PrefKeys.SECURE_SCREEN, captureAllowed);
        if (captureAllowed)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        else
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public boolean showUsagePermissionDescription() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Back", false);
        // Commits RiskAgreementFragment under USAGE_PERMISSION_DESCRIPTION into content_frame with
        // Back false, then reports the description as shown.
        EventCenter.commitFragment(this, getSupportFragmentManager(), EnumSet.EventType.USAGE_PERMISSION_DESCRIPTION,
                new RiskAgreementFragment(), bundle, null, 0, R.id.content_frame);
        return true;
    }

    @Override
    public boolean onAccountChanged(String s, UserInfo userInfo) {
        return false;
    }

    @Override
    public ICAOrder.Listener getCertificateOrder() {
        return null;
    }

    @Override
    public boolean handleOrderStatus(ICAOrder.Status status, Object o, Bundle bundle) {
        switch (status) {

        }
        return false;
    }

    @Override
    public boolean onCaStatus(ICAOrder.Status status, Object o) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // SessionFactory and Startup are set up before super.onCreate, so both are ready when the
        // base activity's creation code runs.
        SessionFactory.init(this);
        Startup.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
