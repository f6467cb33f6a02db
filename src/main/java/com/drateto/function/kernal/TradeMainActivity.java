package com.drateto.function.kernal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.drateto.function.ViewIds;
import com.drateto.securities.accounts.IActiveMessage;
import com.drateto.securities.certificate.ICAOrder;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.ActiveMessage;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.order.NewOrderFrame;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.variable.object.DynamicPageView;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.EventListener;
import com.drateto.variable.object.IVariableFunction;
import com.drateto.variable.object.StockSelectListener;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;

import action.ActionEvent;

import app.bridge.MessageHandler;
import app.bridge.MyStockSession;
import app.bridge.Registry;

import app.cell.DialogUtil;

import cache.CacheManager;

import da.StatusListener;

import datastore.GroupStore;
import datastore.StockDataRepository;

import host.TradeResultHost;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The trading host between MainActivity and the product's activity: it routes function events,
 * declares the hooks the product activity fills in (pages, stores, login and certificate
 * answers) and joins the IFunction calls of the pages to them.
 */
public abstract class TradeMainActivity extends MainActivity implements TradeResultHost, IVariableFunction {
    /** The back button of the page shown, which Back presses while it is on screen. */
    private View backButton;
    /** The page shown when backButton was given: the button stands for it only while it is shown. */
    private Fragment backButtonPage;
    private boolean videoFullscreen;

    /**
     * Opens the page a {FunctionType, FunctionEvent, Config} bundle names, as saveState does.
     */
    public void dispatchEvent(Bundle bundle) {
        saveState(bundle);
    }

    protected abstract void applySecureFlag();

    public abstract boolean showUsagePermissionDescription();

    public abstract Intent getMainIntent();

    public abstract GroupStore getGroupStore();

    public abstract StockDataRepository getStockRepository();

    public abstract Fragment createPageFragment(String name);

    public abstract Fragment getFragment(EnumSet.EventType eventType);

    public abstract boolean handleMenuClick(String code, String name, Bundle data);

    public abstract void setupHeader(LinearLayout headerLayout, String titleText);

    public abstract void showNoticeMessage(String text);

    public abstract void showActiveMessage(ActiveMessage activeMessage);

    public abstract void showActiveMessageDialog(Activity activity, ActiveMessage activeMessage);

    public abstract void dispatchMessage(String fragClass, int eventId, String msgText);

    public abstract MyStockSession createStockSession(MessageHandler messageHandler);

    public abstract boolean isValidItemCode(String code);

    public abstract boolean needShowSpreadTab(String code);

    public abstract boolean isOneKeyLogin();

    public abstract String getSubTitle();

    public abstract String getDisplayText(String key);

    public abstract void onLoginReset();

    public abstract boolean needLoginTask();

    public abstract boolean checkUserStatus(UserInfo userInfo, String status);

    public abstract boolean handleTelegram(TPTelegramData tpTelegramData);

    public abstract boolean handleCaMessage(android.os.Message message, Object o);

    public abstract boolean isLoginTelegramOk(TPTelegramData tpTelegramData);

    public abstract boolean checkAccountValid(String subAcc);

    public abstract boolean handleOrderStatus(ICAOrder.Status status, Object o, Bundle bundle);

    public abstract void onEvent(Object object);

    public abstract void setListener(StatusListener statusListener);

    /**
     * MainActivity asks this while the trade-risk agreement is still unread: the product shows
     * its usage-permission page and holds back the first screen.
     */
    @Override
    public boolean needTradeRiskAgreement() {
        return showUsagePermissionDescription();
    }

    @Override
    public Intent createMainIntent() {
        return getMainIntent();
    }

    @Override
    protected StockDataRepository getStockDataRepository() {
        return getStockRepository();
    }

    @Override
    protected GroupStore getCustomListManager() {
        return getGroupStore();
    }

    @Override
    public Fragment findFragment(String key) {
        Fragment fragment = createPageFragment(key);
        if (fragment == null) {
            fragment = getFragment(key);
        }
        return fragment;
    }

    /**
     * The stock order page or a speed order (events ending in "SeldaRex") asked for with no trade
     * user logged in starts the trade login first (the config provider's); the page opens once the
     * login is done. The overseas speed order needs an overseas account, as TPLibAdapter's
     * overseas quote does: without one, OSF_FUNCTION_DISABLE tells the user so.
     */
    @Override
    public void saveState(final Bundle bundle) {
        String event = String.valueOf(bundle.getString("FunctionEvent"));
        if (("SO_Order".equals(event) || event.endsWith("SeldaRex")) && !TradeUtility.isTradeReady()) {
            final TPLibAdapter adapter = TPLibAdapter.getInstance(this);
            adapter.setLoginCallback(new TPLibAdapter.LoginCallback() {
                @Override
                public void onLoginDone() {
                    adapter.setLoginCallback(null);
                    saveState(bundle);
                }
            });
            adapter.resetLoginFlag();
            Registry.configProvider.loadConfig(this);
            return;
        }
        if ("OverSeasSeldaRex".equals(event) && Registry.appHost.findAccount(3) == null) {
            Properties defaults = ConfigLoader.getDefaults(this);
            AlertUtil.showAlert(this, String.format(defaults.getProperty("OSF_FUNCTION_DISABLE"), defaults.getProperty("OVERSEAS_FUTURES", "")));
            return;
        }
        super.saveState(bundle);
    }

    /**
     * The order frame for the stock order event; the product's pages come first (findFragment).
     */
    @Override
    public Fragment createFragment(String name, Bundle bundle) {
        if ("SO_Order".equals(name)) {
            return new NewOrderFrame();
        }
        return super.createFragment(name, bundle);
    }

    /**
     * The result of an order sent from an order page.
     */
    @Override
    public void showResult(String message) {
        DialogUtil.createMessageDialog(this, message).show();
    }

    /**
     * An order or deal report that the trade server pushed: the page shown takes it when it takes
     * reports (the order page turns to its report tab, the speed order updates its ladder), and
     * with active pop messages on the host shows it (its pop-up dialog, and the bill-report page).
     */
    @Override
    public void onOrderStatus(String orderSerialNo, String statusId, byte[] statusContent) {
        ActiveMessage message = new ActiveMessage(new String(statusContent, StandardCharsets.UTF_8));
        Fragment page = getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
        if (page instanceof IActiveMessage) {
            ((IActiveMessage) page).onActiveMessage(message.isOrderNotice() ? IActiveMessage.ActiveType.ORDER
                    : IActiveMessage.ActiveType.DEAL, message);
        }
        if (ACCInfo.getInstance().isActivePopMsg()) {
            showActiveMessage(message);
            showActiveMessageDialog(this, message);
        }
    }

    @Override
    public GroupStore getPresenter() {
        return getGroupStore();
    }

    @Override
    public StockDataRepository getDataModel() {
        return getStockRepository();
    }

    @Override
    public Fragment getFragmentForEvent(EnumSet.EventType type) {
        return getFragment(type);
    }

    @Override
    public EnumSet.EventType parseEventType(String name) {
        return getEventType(name);
    }

    @Override
    public boolean navigate(String functionType, String functionEvent, Bundle bundle) {
        return onFunctionEvent(functionType, functionEvent, bundle);
    }

    @Override
    public void attachActivity(Activity activity) {
        bindActivity(activity);
    }

    @Override
    public void addHeader(LinearLayout layout, String text) {
        setupHeader(layout, text);
    }

    @Override
    public void sendRequest(String sn, String type, String msgNo) {
        sendAction(sn, type, msgNo);
    }

    @Override
    public void openPage(int index, Bundle bundle) {
        pushFragment(bundle, index, null);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void setLeftButton(View view) {
        setBackButton(view);
    }

    @Override
    public void setBackButton(View view) {
        backButton = view;
        backButtonPage = getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
    }

    @Override
    public void setYouTubeFullscreen(boolean fullscreen) {
        super.setYouTubeFullscreen(fullscreen);
        videoFullscreen = fullscreen;
    }

    /**
     * Back leaves a fullscreen video first (MainActivity); else it is the shown page's back button.
     */
    @Override
    public void onBackPressed() {
        if (backButton != null && backButton.isShown() && !videoFullscreen
                && backButtonPage == getSupportFragmentManager().findFragmentById(ViewIds.content_frame)) {
            backButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finishPage() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void clearCache() {
        CacheManager.getInstance().clear();
    }

    @Override
    public boolean checkEmulator(OnSecurityCheckListener securityCheckListener) {
        return false;
    }

    @Override
    public boolean checkUsbDebug(OnSecurityCheckListener securityCheckListener) {
        return false;
    }

    /**
     * The login host's answers that the product activity does not give: no session check, no
     * extra features, no permission listener.
     */
    public boolean isSessionValid() {
        return false;
    }

    public boolean hasFeature(String cmd) {
        return false;
    }

    public void setListener(EventListener listener) {
    }

    public void onAction(ActionEvent event) {
        onEvent(event);
    }

    /**
     * TPLoginAction's login answers, joined to the hooks the product activity fills in.
     */
    public boolean onLoginMessage(android.os.Message msg, Object data) {
        return handleCaMessage(msg, data);
    }

    public boolean isLoginSuccess(TPTelegramData rcvData) {
        return isLoginTelegramOk(rcvData);
    }

    public boolean isLoginAllowed(String accountNo) {
        return checkAccountValid(accountNo);
    }

    public boolean saveLoginState(UserInfo userInfo, String accPrefix) {
        return false;
    }

    public void loadTab(DynamicPageView baseView, String title, int index) {
        if (baseView instanceof StockSelectListener) {
            loadTab((StockSelectListener) baseView, title, index);
        }
    }
}
