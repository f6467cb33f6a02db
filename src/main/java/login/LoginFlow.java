/*
 * Runs the login handshake. startLogin builds a request bundle from saved preferences,
 * configuration properties and the cached custom stock lists, sends it on the "S" channel with
 * this object as callback, and may start a separate member login on the "braum" server. onResponse
 * parses the reply. For the success codes it sets market types, registers quote servers, adjusts
 * IP connections, reconciles the device and server custom-list versions (GSN/GSTKS) and stores the
 * phone numbers, then finishes. Other outcomes go through MessageHandler as dialogs whose buttons
 * report to the shared static FlowCallback. The loginFailed, loginDone and networkBundle fields
 * carry state from bundle preparation to reply handling, so prepareLoginBundle must run before the
 * reply arrives.
 */
package login;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import c9.PrefStore;

import com.google.gson.Gson;
import com.drateto.function.BoolRes;
import com.drateto.function.DetailDrawableIds;
import com.drateto.function.StringIds;
import com.drateto.loginflow.FlowManager;
import com.drateto.telegram.object.mtf.GetLogin;
import com.drateto.telegram.object.mtf.PutLogin;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.object.FlowCallback;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.PrefKeys;
import com.drateto.variable.object.portfolio.CustomStockData;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DebugInfo;
import com.drateto.variable.utility.PrefUtil;
import com.drateto.widget.DratetoWebView;

import trade.ExchangeEvent;
import trade.FileNames;
import trade.SessionManager;
import trade.SocketManager;
import trade.TelegramCallback;
import trade.TelegramListener;
import trade.TelegramResponse;
import trade.AppLogger;

import app.browser.AppUtils;
import app.browser.NewsReadFlags;
import app.bridge.BundleHandler;
import app.bridge.Registry;
import app.cell.DialogUtil;
import session.SessionUtil;
import time.TimeUtil;
import crash.CrashReporter;
import crash.ErrorLogger;
import q9.AppPrefsHolder;
import r9.BundleKeys;
import va.LoginApi;
import request.RequestBuilder;
import datastore.GroupStore;
import stock.ListCountConfig;
import datastore.StockDataRepository;
import sync.SyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Serves as the callback for the main login request; onTimeout and onResponse are called for that
 * request, while nested requests use their own anonymous callbacks.
 */
public class LoginFlow implements TelegramCallback {

    private Activity activity;
    private Properties messages;
    private Properties config;
    /**
     * Built on the activity's main looper, so dialogs requested from network callbacks are created
     * on the UI thread.
     */
    private MessageHandler handler;
    /**
     * Static so that the static logout() can reach it. Each constructor call replaces it, so
     * success and failure go to the callback of the most recently built LoginFlow.
     */
    private static FlowCallback loginCallback;
    StockDataRepository stockRepository;
    GroupStore groupStore;
    /**
     * Compared with the CODE value of the parsed reply. It is also reused as message type 0, which
     * MessageHandler shows as the timeout dialog.
     */
    private final int codeOk = 0;
    /**
     * Handled exactly like codeOk: a reply with this CODE takes the full success path.
     */
    private final int codeNotUnique = 888;
    /**
     * A reply with this CODE becomes message type 2, an HTML notice whose only button exits.
     */
    private final int codeAlert = 502;
    /**
     * A reply with this CODE becomes message type 3, a confirm dialog that offers the upgrade link
     * or exit.
     */
    private final int codeUpgrade = 507;
    /**
     * Payload built for the server group update in syncCustomLists; it stays empty unless the
     * device list version is not older than the server's.
     */
    private String customGroupInfo = "";
    /**
     * Holds the '@'-split device groups from the latest upload branch of syncCustomLists.
     */
    private String[] groupNames;
    /**
     * Built from the NetworkTypeName property in prepareLoginBundle, e.g. "a=x,b=y" gives keys a
     * and b. It stays null when the property is absent and is passed to
     * AppUtils.getNetworkTypeName for each login bundle.
     */
    Bundle networkBundle = null;
    /**
     * Set by syncCustomLists. When true, onResponse sets login state 2 and passes the reply to
     * onCreateBundle. It is cleared while syncCustomLists waits on its own follow-up login.
     */
    boolean loginDone = false;
    /**
     * Set when prepareLoginBundle throws; syncCustomLists then skips all list reconciliation and
     * only marks loginDone.
     */
    boolean loginFailed = false;

    /**
     * The activity must implement IFunction, or the cast below throws ClassCastException. The
     * repository and group store it supplies are used by every list step in this class.
     */
    public LoginFlow(Activity activity, Properties messages, Properties config, FlowCallback loginCallback) {
        this.activity = activity;
        this.messages = messages;
        this.config = config;
        LoginFlow.loginCallback = loginCallback;
        this.handler = new MessageHandler(activity.getMainLooper());

        IFunction functionHelper = (IFunction) activity;
        this.stockRepository = functionHelper.getDataModel();
        this.groupStore = functionHelper.getPresenter();
    }

    /**
     * Repairs the saved SEC_LIST_NAME entry for the current app code and user. Entries are
     * "code:name" pairs joined by commas. An entry with only a code takes its name from
     * NEW_SECURITIES_CUSTOM_LIST_NAME at the index letterToIndex gives, e.g. "B" takes the second
     * name. The value is rewritten only when at least one name was filled in this way.
     */
    private void fixSecListNames() {
        String[] fixCodes = null;
        try {
            String fixCodesStr = PrefUtil.getValue(activity, "SEC_LIST_NAME_" + AppConfig.appCode + "_" + AppConfig.userId);
            fixCodes = fixCodesStr.split(",");
        } catch (Exception e) {
        }
        // fixCodes is still null here when reading or splitting the saved value threw, and the
        // method then changes nothing.
        if (fixCodes != null) {
            ArrayList<String> customGroupCodes = new ArrayList<String>();
            ArrayList<String> customGroupNames = new ArrayList<String>();
            boolean toSave = false;
            for (String fixCode : fixCodes) {
                String[] codeName = fixCode.split(":");
                if (codeName.length > 1) {
                    customGroupCodes.add(codeName[0]);
                    customGroupNames.add(codeName[1]);
                } else {
                    customGroupCodes.add(codeName[0]);
                    customGroupNames.add(ConfigLoader.loadProperties(activity).getProperty("NEW_SECURITIES_CUSTOM_LIST_NAME").split(",")[letterToIndex(codeName[0])]);
                    toSave = true;
                }
            }
            if (toSave) {
                String nameValuePairs = "";
                // Rejoins the pairs in their original order with no trailing comma, e.g. codes A,B
                // with names x,y give "A:x,B:y".
                for (int j = 0; j < customGroupCodes.size(); j++) {
                    nameValuePairs += customGroupCodes.get(j) + ":" + customGroupNames.get(j);
                    if (j < customGroupCodes.size() - 1)
                        nameValuePairs += ",";
                }
                PrefUtil.putValue(activity, "SEC_LIST_NAME_" + AppConfig.appCode + "_" + AppConfig.userId, nameValuePairs);
            }
        }
    }

    /**
     * Resends the same member login with the ktime and kid from a reply that asked for a retry.
     * Code "00000" stores the member data. The "braum" server is removed on every reply and on
     * timeout, and this callback does not retry again.
     */
    private void retryPutLogin(final PutLogin put, GetLogin get){
        LoginApi.retryLogin(put, get.ktime, get.kid, new TelegramCallback() {
            @Override
            public void onTimeout() {
                SessionManager.getInstance().removeServer("braum");
            }

            @Override
            public void onResponse( TelegramResponse responseData) {
                GetLogin getLogin = new Gson().fromJson(responseData.json, GetLogin.class);
                if(getLogin.code.equalsIgnoreCase("00000")) {
                    AppConfig.memberData = getLogin.mem;
                }
                SessionManager.getInstance().removeServer("braum");
            }
        });
    }

    /**
     * Appends the name entry for 1-based group i. A cached custom name becomes
     * "name<i>:<URL-encoded name>". Otherwise the i-th entry of the '@'-split default names is
     * used, and if that is empty too a fallback built from the default label and i is used. Any
     * exception is printed and swallowed, so nothing is appended for that group.
     */
    private void appendGroupName(int i, StringBuilder gstksBuffer) {
        try {
            CustomStockData msd = stockRepository.getCached(activity);
            String customGroupName = null;
            if (msd.groupNameMap.containsKey(String.valueOf(i))) {
                String name = msd.groupNameMap.get(String.valueOf(i));
                customGroupName = "name" + i + ":" + URLEncoder.encode(name, "UTF-8");
            } else {
                String customGroupNameStr = msd.getDefaultGroupNames(activity);
                if (!TextUtils.isEmpty(customGroupNameStr)) {
                    String[] customGroupNames = customGroupNameStr.split("@");
                    // Subtracts 1 because group numbers start at 1 while the array starts at 0.
                    customGroupName = customGroupNames[i - 1];
                }
            }
            if (TextUtils.isEmpty(customGroupName)) {
                customGroupName = "name" + i + ":" + URLEncoder.encode("自選群組" + i) + "@";
            }
            // An '@' separator is added first unless the builder already ends with one, so callers
            // may pass a builder with or without a trailing '@'.
            if (gstksBuffer.toString().endsWith("@")) {
                gstksBuffer.append(customGroupName);
            } else {
                gstksBuffer.append("@");
                gstksBuffer.append(customGroupName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any IPA code is in the IPX stock set, and false when either is null or
     * nothing matches.
     */
    private boolean hasMatchingCodes() {
        Set<String> ipxStocks = Registry.preferenceStore.getIpxStocks();
        String[] ipaCode = Registry.preferenceStore.getIpaCodes();
        if (ipxStocks != null && ipaCode != null) {
            for (int c = 0; c < ipaCode.length; c++) {
                if (ipxStocks.contains(ipaCode[c])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs only when hasMatchingCodes is true. If the session is ready, it drops one name of each
     * plain/TLS pair, then connects the remaining IP-type names. The stored code IPs are reset to
     * null afterwards, whether or not the session was ready.
     */
    private void adjustIpConnections() {
        if (hasMatchingCodes()) {
            String[] codeIp = Registry.preferenceStore.getCodeIps();
            ArrayList<String> connectIps = SessionManager.getInstance().getHostKeys();
            SessionManager st = SessionManager.getInstance();
            PrefStore prefStore = new PrefStore(activity);
            prefStore.open();
            if (st.isReady()) {
                ArrayList<String> tlsIps = Registry.moduleCallbacks.getTlsIps();
                // The loop walks a separate list, pruneIps, so the removals from connectIps do not
                // shift the indices being iterated.
                ArrayList<String> pruneIps = new ArrayList<String>(connectIps);
                for (int i = 0; i < pruneIps.size(); i++) {
                    String strIp = pruneIps.get(i);
                    // ManualIpIPX decides which name of a pair survives. For example, with "IPA"
                    // and "TLSIPA" both listed, manual mode drops "TLSIPA" and the other mode
                    // drops "IPA".
                    if (prefStore.getBoolean("ManualIpIPX", false)) {
                        if (strIp.matches("^IP[A-Za-z0-9]")) {
                            // 手動連線時移除對應的TLS IP
                            if (connectIps.contains("TLS" + strIp)) {
                                connectIps.remove("TLS" + strIp);
                            }
                        }
                    } else {
                        if (strIp.matches("^TLSIP[A-Za-z0-9]")) {
                            // TLS IP存在時移除對應的一般IP
                            if (connectIps.contains(strIp.replace("TLS", ""))) {
                                connectIps.remove(strIp.replace("TLS", ""));
                            }
                        }
                    }
                }
                // Only names listed in tlsIps are connected. With codeIp set, a name is skipped
                // when it equals any of the codes.
                if (codeIp != null) {
                    List<String> codes = Arrays.asList(codeIp);
                    for (int j = 0; j < connectIps.size(); j++) {
                        String strIp = connectIps.get(j);
                        if (strIp.matches("^IP[A-Za-z0-9]") || strIp.matches("^TLSIP[A-Za-z0-9]")) {
                            if (!codes.contains(strIp)) {
                                if (tlsIps.contains(strIp)) {
                                    //判斷設定檔是否有設定TLS的連線 有的話進行加密連線
                                    st.connectServer(strIp, prefStore.getBoolean("ipaTlsConnect", false));
                                }
                            }
                        }
                    }
                } else {
                    for (int i2 = 0; i2 < connectIps.size(); i2++) {
                        String strIp = connectIps.get(i2);
                        if (strIp.matches("^IP[A-Za-z0-9]") || strIp.matches("^TLSIP[A-Za-z0-9]")) {
                            if (tlsIps.contains(strIp)) {
                                st.connectServer(strIp, prefStore.getBoolean("ipaTlsConnect", false));
                            }
                        }
                    }
                }
            }
            Registry.preferenceStore.setCodeIps(null);
        }
    }

    /**
     * Adds servers "E" and "e" to the session only when the preference store enables extra topics.
     */
    private void subscribeExtraTopics()
    {
        if (Registry.preferenceStore.isExtraTopicEnabled()) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.addServer("E");
            sessionManager.addServer("e");
        }
    }

    /**
     * Sets the HK, US and CN market types to "0", "1" or "2" and then registers quote servers.
     * When manual IP is allowed, the manual live flag gives "1" and the manual delay flag gives
     * "2", and both win over the HKT, UST and SST values in the reply. With none of these the type
     * is "0".
     */
    private void applyMarketSettings(Bundle b)
    {
        PrefStore prefStore = new PrefStore(activity);
        prefStore.open();
        if (AppConfig.allowManualIp) {
            if (prefStore.getBoolean("ManualIpHK", false))
                AppConfig.hkMarketType = "1";
            else if (prefStore.getBoolean("ManualIpHKDelay", false))
                AppConfig.hkMarketType = "2";
            else if (b.containsKey("HKT"))
                AppConfig.hkMarketType = b.getString("HKT");
            else
                AppConfig.hkMarketType = "0";
        } else {
            if (b.containsKey("HKT"))
                AppConfig.hkMarketType = b.getString("HKT");
            else
                AppConfig.hkMarketType = "0";
        }

        if (AppConfig.allowManualIp) {
            if (prefStore.getBoolean("ManualIpUS", false)) {
                AppConfig.usMarketType = "1";
            } else if (prefStore.getBoolean("ManualIpUSDelay", false)) {
                AppConfig.usMarketType = "2";
            } else if (b.containsKey("UST"))
                AppConfig.usMarketType = b.getString("UST");
            else
                AppConfig.usMarketType = "0";

        } else {
            if (b.containsKey("UST"))
                AppConfig.usMarketType = b.getString("UST");
            else
                AppConfig.usMarketType = "0";
        }

        if (AppConfig.allowManualIp) {
            if (prefStore.getBoolean("ManualIpCN", false)) {
                AppConfig.cnMarketType = "1";
            } else if (prefStore.getBoolean("ManualIpCNDelay", false)) {
                AppConfig.cnMarketType = "2";
            } else if (b.containsKey("SST"))
                AppConfig.cnMarketType = b.getString("SST");
            else
                AppConfig.cnMarketType = "0";
        } else {
            if (b.containsKey("SST"))
                AppConfig.cnMarketType = b.getString("SST");
            else
                AppConfig.cnMarketType = "0";
        }
        // Product 100001 applies the app host's non-empty market types last, overriding both the
        // manual flags and the reply values.
        if (AppConfig.productType == 100001){
            if (!TextUtils.isEmpty(Registry.appHost.getHkMarketType())){
                AppConfig.hkMarketType = Registry.appHost.getHkMarketType();
            }
            if (!TextUtils.isEmpty(Registry.appHost.getUsMarketType())){
                AppConfig.usMarketType = Registry.appHost.getUsMarketType();
            }
            if (!TextUtils.isEmpty(Registry.appHost.getCnMarketType())){
                AppConfig.cnMarketType = Registry.appHost.getCnMarketType();
            }
        }
        // With pending order-launch data, the IFunction activity's cache is cleared and the method
        // returns before any quote server is added.
        if (AppConfig.orderLaunchData != null && !AppConfig.orderLaunchData.isEmpty()){
            if (activity instanceof IFunction){
                ((IFunction) activity).clearCache();
                return;
            }
            return;
        }
        SessionManager sessionManager = SessionManager.getInstance();
        // The three arrays line up by index as HK, US, CN. Type "1" adds the live pair and "2" the
        // delayed pair; any other value adds nothing. For example, usMarketType "2" adds DUSQ and
        // DUSP.
        String appIpServer[] = {AppConfig.hkMarketType, AppConfig.usMarketType, AppConfig.cnMarketType};
        String quoteHeader[][] = {{"HKQ", "HKP"}, {"USQ", "USP"}, {"SSQ", "SSP"}};
        String delayQuoteHeader[][] = {{"DHKQ", "DHKP"}, {"DUSQ", "DUSP"}, {"DSSQ", "DSSP"}};
        for (int i = 0; i < appIpServer.length; i++) {
            // 即時
            if (appIpServer[i].equalsIgnoreCase("1")) {
                sessionManager.addServer(quoteHeader[i][0]);
                sessionManager.addServer(quoteHeader[i][1]);
            } else if (appIpServer[i].equalsIgnoreCase("2")) {// 延遲
                sessionManager.addServer(delayQuoteHeader[i][0]);
                sessionManager.addServer(delayQuoteHeader[i][1]);
            }
        }
    }

    /**
     * Wraps a dialog type and its payload for MessageHandler, whose handleMessage chooses the
     * dialog from the type.
     */
    private Message newMessage(int type, Object data) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = data;
        return msg;
    }

    /**
     * Collects ID, GSN, GSTKS and the network type name, and refreshes AppConfig.connectionInfo as
     * a side effect. networkBundle must already be set by prepareLoginBundle for the configured
     * name mapping to apply.
     */
    private Bundle buildLoginBundle(Activity activity, String gsn, String gstks) {
        Bundle loginBundle = new Bundle();
        loginBundle.putString("ID", loginId());
        loginBundle.putString("GSN", gsn);
        loginBundle.putString("GSTKS", gstks);
        loginBundle.putString("NETWORK_TYPE_NAME", AppUtils.getNetworkTypeName(activity, networkBundle));
        AppConfig.connectionInfo = AppUtils.getConnectionInfo(activity);

        // A BundleHandler activity may replace the bundle; a null result from it falls back to the
        // bundle built here.
        if (activity instanceof BundleHandler) {
            Bundle handlerBundle = ((BundleHandler) activity).buildBundle(loginBundle);
            return handlerBundle != null ? handlerBundle : loginBundle;
        }
        return loginBundle;
    }

    /**
     * Runs only when member login is enabled. It makes sure the "braum" server is added and waits
     * for its first event with status 0.
     */
    private void startMemberLogin() {
        if (AppPrefsHolder.appPrefs.getBoolean(BundleKeys.ENABLE_MEMBER_LOGIN)) {
            final SessionManager session = SessionManager.getInstance();
            if (!session.hasServer("braum")) {
                session.addServer("braum");
            }
            // The listener removes itself on that first status-0 "braum" event, so the member
            // login request is sent only once per call.
            session.addListener("DratetoLogin", new TelegramListener() {
                @Override
                public void onEvent(ExchangeEvent event) {
                    if (event.server.equals("braum")) {
                        if (event.status == 0) {
                            session.removeListener("DratetoLogin");
                            String getAccount = AppConfig.useHostAccount ? Registry.appHost.getAccount() : AppConfig.userId;
                            //社群登入
                            if(Registry.configProvider.isSocialLogin()) {
                                getAccount = Registry.appHost.getAccount();
                            }
                            String socialType = Registry.configProvider.getSocialType();
                            final String date = TimeUtil.today();
                            // Declared final so the retry path in the callback can resend the same
                            // request.
                            final PutLogin putLogin = LoginApi.buildPutLogin(activity, getAccount, "", date, socialType);

                            LoginApi.sendLogin(putLogin, new TelegramCallback() {
                                @Override
                                public void onTimeout() {
                                    SessionManager.getInstance().removeServer("braum");
                                }

                                @Override
                                public void onResponse( TelegramResponse responseData) {
                                    AppLogger.debug("BraumTelegram.getPutLogin() callback == " + responseData.json);
                                    GetLogin getLogin = new Gson().fromJson(responseData.json, GetLogin.class);
                                    // Code "00000" stores the member data and "90085" hands off to
                                    // retryPutLogin. Any other code, or a timeout, removes the
                                    // "braum" server; on the retry path the server stays until the
                                    // retry's reply.
                                    if(getLogin.code.equalsIgnoreCase("00000")) {
                                        AppConfig.memberData = getLogin.mem;
                                        SessionManager.getInstance().removeServer("braum");
                                    }else if(getLogin.code.equalsIgnoreCase("90085")) {
                                        retryPutLogin(putLogin, getLogin);
                                    }else {
                                        SessionManager.getInstance().removeServer("braum");
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns server group entries into a full '@'-terminated list with one name per group from 1 to
     * groupCount. For each index, the first entry containing "name<index>" is used, and missing
     * ones are filled by appendGroupName. For example, groupCount 2 with ["name1:a","name2:b"]
     * gives "name1:a@name2:b@".
     */
    private String buildGroupList(String[] groupData) {
        CustomStockData msd;
        // Null, empty or name-less input gives "", and a list is built only when some entry starts
        // with "name1:".
        if (groupData == null || groupData.length == 0) {
            return "";
        }
        boolean isStoreGstksFormat = false;
        for (String group : groupData) {
            if (group.startsWith("name1:")) {
                isStoreGstksFormat = true;
                break;
            }
        }
        if (!isStoreGstksFormat)
            return "";
        StringBuilder groupBuilder = new StringBuilder();
        msd = stockRepository.getCached(activity);
        int groupCount = msd.groupCount;
        for (int i = 0; i < groupCount; i++) {
            int groupIndex = i + 1;
            boolean isHasGroup = false;
            for (String group : groupData) {
                if (group.indexOf("name" + groupIndex) != -1) {
                    isHasGroup = true;
                    groupBuilder.append(group);
                    groupBuilder.append("@");
                    break;
                }
            }
            if (!isHasGroup) {
                appendGroupName(groupIndex, groupBuilder);
            }
        }
        return groupBuilder.toString();
    }

    /**
     * Prepares per-user preferences and returns the login request bundle; every key is suffixed
     * with the app code and user id. Order: default GID, config load, default, securities and OSF
     * list names, list counts, networkBundle, then GSN and GSTKS. Any exception sets loginFailed
     * and returns a bundle with empty GSN and GSTKS.
     */
    private Bundle prepareLoginBundle(final Activity activity) {
        Bundle b = null;
        try {
            // A missing or empty GID is seeded with "1"; an existing one is left as is.
            String gid = PrefUtil.getValue(activity, "GID_" + AppConfig.appCode + "_" + AppConfig.userId);
            if (gid == null || gid.equals("")) {
                PrefUtil.putValue(activity, "GID_" + AppConfig.appCode + "_" + AppConfig.userId, "1");
            }
            if (config == null) {
                config = ConfigLoader.loadProperties(activity);
            }
            String codeStr = config.getProperty("CUSTOMER_Code", null);
            String nameStr = config.getProperty("CUSTOMER_Name", null);

            //預設自選股群組名稱
            if (Registry.preferenceStore.useDefaultListNames() == true) {
                // Codes and names are paired by index, e.g. "1,2" with "x,y" gives "1:x,2:y". A
                // names list shorter than the codes list throws here and ends in the catch below.
                if (codeStr != null && nameStr != null) {
                    String[] codes = codeStr.split(",");
                    String[] names = nameStr.split(",");
                    StringBuffer pairs = new StringBuffer();
                    for (int i = 0; i < codes.length; i++) {
                        pairs.append(codes[i]);
                        pairs.append(":");
                        pairs.append(names[i]);
                        pairs.append(",");
                    }
                    // Removes the trailing comma left by the loop.
                    pairs.deleteCharAt(pairs.length() - 1);
                    PrefUtil.putValue(activity, "LIST_NAME_" + AppConfig.appCode + "_" + AppConfig.userId, pairs.toString());
                } else {
                    // Without both properties, five default groups with codes 1 to 5 are written.
                    PrefUtil.putValue(activity, "LIST_NAME_" + AppConfig.appCode + "_" + AppConfig.userId, "1:自選群組一,2:自選群組二,3:自選群組三,4:自選群組四,5:自選群組五");
                }
            }

            //新版自選股群組名稱
            String codeStr2 = config.getProperty("NEW_SECURITIES_CUSTOM_LIST_CODE", null);
            String nameStr2 = config.getProperty("NEW_SECURITIES_CUSTOM_LIST_NAME", null);
            if (codeStr2 != null && nameStr2 != null) {
                String[] codes2 = codeStr2.split(",");
                String[] names2 = nameStr2.split(",");
                StringBuffer customListNames = new StringBuffer();
                for (int i = 0; i < codes2.length; i++) {
                    customListNames.append(codes2[i]);
                    customListNames.append(":");
                    customListNames.append(names2[i]);
                    customListNames.append(",");
                }
                customListNames.deleteCharAt(customListNames.length() - 1);
                // && binds tighter than ||. The pairs are written when neither the preference
                // store nor CUSTOM_LIST_EDITABLE (default "N") allows editing, or when no saved
                // value exists yet. So an editable list keeps the user's saved names.
                if (!Registry.preferenceStore.isSecListEditable() && config.getProperty("CUSTOM_LIST_EDITABLE", "N").equals("N") || PrefUtil.findValue(activity, "SEC_LIST_NAME_" + AppConfig.appCode + "_" + AppConfig.userId) == null) {
                    PrefUtil.putValue(activity, "SEC_LIST_NAME_" + AppConfig.appCode + "_" + AppConfig.userId, customListNames.toString());
                }
            } else {
                // Without both properties, the saved securities list names are removed.
                PrefUtil.removeValue(activity, "SEC_LIST_NAME_" + AppConfig.appCode + "_" + AppConfig.userId);
            }

            String setCode = config.getProperty("CUSTOM_LIST_OSF_A_CODE", null);
            String setName = config.getProperty("CUSTOM_LIST_OSF_A_NAME", null);
            if(setCode != null && setName != null){
                String[] codes = setCode.split(",");
                String[] names = setName.split(",");
                StringBuffer pairs = new StringBuffer();
                for(int i = 0; i < codes.length; i++){
                    pairs.append(codes[i]);
                    pairs.append(":");
                    pairs.append(names[i]);
                    pairs.append(",");
                }
                pairs.deleteCharAt(pairs.length()-1);
                PrefUtil.putValue(activity, "OSF_LIST_NAME_" + AppConfig.appCode +"_"+ AppConfig.userId, pairs.toString());

            }else{
                PrefUtil.removeValue(activity, "OSF_LIST_NAME_" + AppConfig.appCode +"_"+ AppConfig.userId);
            }

            //初始自選股組數
            String count_1 = config.getProperty("CUSTOM_LIST_COUNT", null);
            // Integer.valueOf throws on a non-numeric value, which ends in the catch and marks
            // loginFailed.
            if(!TextUtils.isEmpty(count_1))
                ListCountConfig.customListCount = Integer.valueOf(count_1);
            //新版自選股初始組數
            String count_2 = config.getProperty("SECURITIES_CUSTOM_LIST_COUNT", null);
            if(!TextUtils.isEmpty(count_2))
                ListCountConfig.securitiesListCount = Integer.valueOf(count_2);

            if (config.containsKey("NetworkTypeName")) {
                String networkTypeName = config.getProperty("NetworkTypeName");
                String[] sp = networkTypeName.split(",");
                networkBundle = new Bundle();
                // Each comma-separated item must be "key=value"; an item without '=' throws at
                // s[1] and ends in the catch.
                for (int j = 0; j < sp.length; j++) {
                    String[] s = sp[j].split("=");
                    networkBundle.putString(s[0], s[1]);
                }
            }

            // Loads the custom stock data before the fix-up and the GSN/GSTKS reads, which use the
            // loaded values.
            CustomStockData msd = stockRepository.load(activity);
            // fixSecListNames runs only for one specific app_pid string resource value.
            if (activity.getString(StringIds.app_pid).equals("MEGA")) {
                fixSecListNames();
            }
            String gsn = msd.gsn;
            String gstks = msd.gstks;

            // GSN falls back from the cached data to the GSN preference and then to "". GSTKS
            // falls back from the cached data to the group store, then to the LIST_STK preference,
            // then to "".
            if (gsn == null) {
                gsn = PrefUtil.getValue(activity, "GSN_" + AppConfig.appCode + "_" + AppConfig.userId);
            }

            if (gsn == null)
                gsn = "";
            if (gstks == null) {
                gstks = groupStore.getStockIds(activity, AppConfig.appCode, AppConfig.userId);
                if (gstks == null) {
                    gstks = PrefUtil.getValue(activity, "LIST_STK_" + AppConfig.appCode + "_" + AppConfig.userId);
                }
            }
            if (gstks == null)
                gstks = "";
            b = buildLoginBundle(activity, gsn, gstks);

        } catch (Exception e) {
            // loginFailed is set here so that syncCustomLists later skips reconciliation; the
            // fallback bundle still lets the request be sent.
            handleError(e, activity);
            loginFailed = true;
            b = buildLoginBundle(activity, "", "");
        }
        return b;
    }

    /**
     * Moves FlowManager to step 6, marks login finished and reports onSuccess(0, null) to the
     * shared callback. loginCallback is null until some LoginFlow has been constructed.
     */
    public static void logout() {
        FlowManager.getInstance().setStep(6);
        Registry.preferenceStore.setLoginFinished(true);
        loginCallback.onSuccess(0, null);
    }

    /**
     * Ends a successful login. A missing unique id triggers a one-time notice, then trade mode is
     * switched off and stored after-login data is cleared before the bundle or logout path is
     * chosen.
     */
    private void finishLogin() {
        if (!AppConfig.hasUniqueId) {
            PrefStore prefStore = new PrefStore(activity);
            prefStore.open();
            // The notice is shown only when both the showNoUniqueMsg preference is absent and
            // SHOW_NO_UNIQUE_MSG is false; setting the flag first keeps it from showing again.
            if (PrefUtil.getValue(activity, AppConfig.appCode + "showNoUniqueMsg") == null && prefStore.getBoolean("SHOW_NO_UNIQUE_MSG", false) == false) {
                prefStore.putBoolean("SHOW_NO_UNIQUE_MSG", true);
                DialogUtil.createMessageDialog(activity, String.format(messages.getProperty("CAN_NOT_GET_UNIQUE", ""), ConstStrings.productName), null).show();
            }
        }
        SessionUtil.setTradeMode(activity, false);
        PrefStore prefStore = new PrefStore(activity);
        prefStore.clearStore("NativeAfterSP");
        prefStore.remove("commonFourSeasonTimeIndex");
        // The bundle path is taken when the activity is a BundleHandler and either its
        // after-login mode is other than "N" or isAfterLoginForced is true.
        if (activity instanceof BundleHandler && (Registry.preferenceStore.getAfterLoginMode() != null && !"N".equals(Registry.preferenceStore.getAfterLoginMode()) || Registry.preferenceStore.isAfterLoginForced())) {
            ((BundleHandler) activity).clearBundle();
        } else {
            logout();
        }
    }

    /**
     * For social login, the user id is prefixed with a letter for FB, LINE, GP or APPLE, e.g. LINE
     * with user "123" gives "L123"; other social types add no prefix. Otherwise it returns the
     * plain user id.
     */
    private String loginId() {
        //社群登入
        if (Registry.configProvider.isSocialLogin()) {
            String socialType = Registry.configProvider.getSocialType();
            String socialLogo = socialType.equalsIgnoreCase("FB") ? "F" : socialType.equalsIgnoreCase("LINE") ? "L" : socialType.equalsIgnoreCase("GP") ? "G" : socialType.equalsIgnoreCase("APPLE") ? "A" : "" ;
            return socialLogo + AppConfig.userId;
        }
        return AppConfig.userId;
    }

    /**
     * Maps "A" to "E" to 0 to 4 and returns -1 for anything else.
     */
    private int letterToIndex(String letter){
        switch (letter){
            case "A":
                return 0;
            case "B":
                return 1;
            case "C":
                return 2;
            case "D":
                return 3;
            case "E":
                return 4;
        }

        return -1;
    }

    /**
     * Reconciles the custom stock lists after a successful reply. When the bundle was not
     * restored, it compares the device GSN with the reply's SYSGSN. A missing device GSN or a
     * larger SYSGSN takes the stock ids from the reply; otherwise the device groups may be
     * uploaded. Without SYSGSN, missing GSN or GSTKS trigger a follow-up login. Every non-failed
     * path then pushes stock ids, migrates list ids and TTS flags, and starts SyncTask.
     */
    private void syncCustomLists(Boolean isOnCreateBundle ,PrefStore ps, Bundle b){

        try {
            if (loginFailed) {
                loginDone = true;
                return;
            }
            CustomStockData msd = stockRepository.load(activity);

            // loginDone is set before the work, so onResponse proceeds to onCreateBundle unless
            // the follow-up-login branch clears it.
            loginDone = true;
            if (isOnCreateBundle == false) {
                StringBuilder databaseSave = new StringBuilder();
                boolean isNewGroup = false; //原手機端是否已存自選群組
                boolean isGroupEdit = activity.getResources().getBoolean(BoolRes.IsOpenEditGroupName);

                //取得手機端的自選股
                String app_phone_stockIds = msd.getGroupString(false);
                isNewGroup = !app_phone_stockIds.equals(""); //若自選股有值,即isNewGroup=true

                if (isNewGroup == false) {  //若沒有自選股,改從偏好設定取得手機端的自選股
                    // An empty accountKey gives no preference key to read, so the device counts as
                    // having no groups.
                    if (TextUtils.isEmpty(msd.accountKey)) {
                        app_phone_stockIds = "";
                        isNewGroup = false;
                    } else {
                        app_phone_stockIds = ps.getString(msd.accountKey + PrefKeys.CUSTOM_LIST_KEY, "");
                        isNewGroup = !app_phone_stockIds.equals(""); //若自選股有值,即isNewGroup=true
                    }
                    // Groups found in preferences are copied into the cached data, so later steps
                    // see them through getGroupString.
                    if (isNewGroup == true) {
                        msd.setGroupString(ps.getString(msd.accountKey + PrefKeys.CUSTOM_LIST_KEY, ""), false);
                    }
                }

                AppLogger.debug("SYSGSN=" + b.getString("SYSGSN"));
                AppLogger.debug("GSTKS=" + b.getString("GSTKS"));

                if (!TextUtils.isEmpty(b.getString("SYSGSN"))) { // 有SYSGSN代表內容異動資料有異動版本
                    String physicalGsn = msd.gsn;
                    String localGstks = msd.gstks;
                    if (isGroupEdit) {
                        if (isNewGroup) {
                            AppLogger.log("$$", "手機端已有存自選股");
                            // Long.parseLong throws on a non-numeric GSN, which ends in the outer
                            // catch. Equal GSNs take the else branch and load the server names.
                            if (physicalGsn != null && !physicalGsn.isEmpty() && (Long.parseLong(physicalGsn) > Long.parseLong(b.getString("SYSGSN")))) {
                                //Server的GSN比較小時就用自己的值
                                AppLogger.log("$$", "NimbusServer的GSN比較小時就用自己的值");
                                String gstks = msd.getGroupString(false);
                                ps.putString(msd.accountKey + PrefKeys.CUSTOM_LIST_KEY, gstks);
                            } else {
                                //原手機端版本小於Server版本 資料需要被更新
                                //Server的GSN比較大
                                AppLogger.log("$$", "NimbusServer的GSN比較大"+"  bundle.getString(GSTKS) = "+b.getString("GSTKS"));
                                String gstks = b.getString("GSTKS");
                                String storeGstks;
                                if (!TextUtils.isEmpty(gstks) && gstks.contains("name")) {
                                    storeGstks = buildGroupList(gstks.split("@"));
                                } else {
                                    storeGstks = msd.getGroupString(false);
                                }
                                msd.setGroupString(storeGstks, false);
                                ps.putString(msd.accountKey + PrefKeys.CUSTOM_LIST_KEY, storeGstks);
                            }
                        } else { //原手機端沒有自選股資訊
                            AppLogger.log("$$", "手機端沒存自選股");
                            String gstks = b.getString("GSTKS"); //登入電文GSTKS
                            String storeGstks;
                            // Server names are rebuilt only when GSTKS contains "name1:";
                            // otherwise the default group names are stored.
                            if (!TextUtils.isEmpty(gstks) && gstks.contains("name1:")) {
                                storeGstks = buildGroupList(gstks.split("@"));
                            } else {
                                storeGstks = msd.getDefaultGroupNames(activity);
                            }
                            // This comparison only chooses a log line; storeGstks is saved the
                            // same way in both cases.
                            if (physicalGsn != null && !physicalGsn.isEmpty() && Long.parseLong(physicalGsn) > Long.parseLong(b.getString("SYSGSN"))) {
                                //原手機端版本大於Server版本
                                AppLogger.log("$$", "Server的GSN比較小，要自己存預設值");
                            } else {
                                //原手機端版本小於Server版本, Server的GSN比較大
                                AppLogger.log("$$", "Server的GSN比較大"+ "   bundle.getString(GSTKS) = "+b.getString("GSTKS"));
                            }
                            msd.setGroupString(storeGstks, false);
                            ps.putString(msd.accountKey + PrefKeys.CUSTOM_LIST_KEY, storeGstks);
                        }
                    }

                    // For example, device GSN "5" with SYSGSN "7" takes this branch: GSN becomes
                    // 7, and only entries without "name", the stock ids, are kept, each followed
                    // by '@'. Device "7" with server "5" takes the else branch.
                    if (physicalGsn == null || physicalGsn.length() == 0 || (Long.parseLong(b.getString("SYSGSN")) > Long.parseLong(physicalGsn))) {
                        // for 登入電文回傳SYSGSN大於現在的GSN  這種情況就要以Server端回傳的自選股為主要GSTKS,並進行解析
                        physicalGsn = b.getString("SYSGSN");
                        msd.gsn = physicalGsn;

                        // splitGstks may return null, in which case a plain '@' split of GSTKS is
                        // used.
                        String[] storeGstks = Registry.moduleCallbacks.splitGstks(activity, b.getString("GSTKS"));
                        if (storeGstks == null) {
                            storeGstks = b.getString("GSTKS").split("@");
                        }
                        for (String stk : storeGstks) {
                            if (stk.indexOf("name") == -1) databaseSave.append(stk + "@");
                        }
                        AppLogger.debug("dataBaseSave = " + databaseSave.toString());
                        msd.gstks = databaseSave.toString();

                    } else {
                        //這裡處理原手機版本資料較新異動版本較舊case
                        if (!AppConfig.useHostAccount || AppConfig.productType == 100003) {
                            AppLogger.debug("更新自選到server");
                            try {
                                StringBuilder groupBuilder = new StringBuilder();
                                String[] groups = msd.getGroupString(false).split("@");
                                groupNames = groups;
                                if (groups != null) {
                                    for (String group : groups) {
                                        groupBuilder.append(group);
                                        groupBuilder.append("@");
                                    }
                                } else {
                                    groupBuilder.append("");
                                }
                                // The flag passed is the edit-group resource value ANDed with not
                                // using the host account; the non-short-circuit & evaluates both
                                // sides.
                                customGroupInfo = AppUtils.buildGroupPayload(activity.getResources().getBoolean(BoolRes.IsOpenEditGroupName) & !AppConfig.useHostAccount,
                                        localGstks, groupBuilder.toString());
                                // An empty local GSTKS is recorded through ErrorLogger with the
                                // group and list summaries, but the upload still goes out.
                                if (localGstks != null && localGstks.equals("")) {
                                    ErrorLogger.record(new Exception("Custom Empty : NimbusLogin"), groupStore.getSummary() + "," + stockRepository.getCached(activity).listSummary);
                                }
                                // Sent on "S" with a null callback, so its result is not handled
                                // here.
                                PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildGroupUpdate(activity, AppConfig.appCode, physicalGsn, customGroupInfo, ""), (TelegramCallback) null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorLogger.record(e, "Custom update : NimbusLogin");
                            }
                        }
                    }

                    // Saves the groups, publishes GSN and GSTKS to AppConfig and stores them in
                    // the repository.
                    msd.saveGroups(activity, physicalGsn, b.getString("GSTKS"));
                    String storeGstks = msd.gstks;
                    AppConfig.setGsn(physicalGsn);
                    AppConfig.setGstks(storeGstks);
                    stockRepository.save(activity, physicalGsn, storeGstks, null);
                    // saveListIds runs on a new thread and reads the AppConfig values just set, so
                    // it must come after setGsn and setGstks.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.saveListIds(activity, AppConfig.getGsn(), AppConfig.getGstks());
                        }
                    }).start();
                } else {
                    AppLogger.log("$$", " SYSGSN 沒變");
                    if (isGroupEdit) {
                        if (isNewGroup) {
                            AppLogger.log("$$", " 有存就不做但要檢查");

                            ps.putString(msd.accountKey + PrefKeys.CUSTOM_LIST_KEY, msd.getGroupString(false));
                        } else {
                            AppLogger.log("$$", " 沒存自己設預設");
                            String storeGstks = msd.getDefaultGroups(activity);
                            msd.setGroupString(storeGstks, false);
                            ps.putString(msd.accountKey + PrefKeys.CUSTOM_LIST_KEY, storeGstks);
                        }
                    }

                    // With missing GSN or GSTKS, loginDone is cleared so onResponse skips
                    // onCreateBundle. The follow-up login, sent with empty GSN and GSTKS, sets
                    // login state 2 and calls onCreateBundle itself when it succeeds; its timeout
                    // does nothing.
                    if (msd.gsn == null || msd.gstks == null) {
                        loginDone = false;
                        Bundle memorySaveGsnGstks = new Bundle();
                        memorySaveGsnGstks.putString("ID", loginId());
                        memorySaveGsnGstks.putString("GSN", "");
                        memorySaveGsnGstks.putString("GSTKS", "");
                        memorySaveGsnGstks.putString("NETWORK_TYPE_NAME", AppUtils.getNetworkTypeName(activity, networkBundle));
                        PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildLogin(activity, memorySaveGsnGstks), new TelegramCallback() {
                            @Override
                            public void onTimeout() {
                            }

                            @Override
                            public void onResponse(TelegramResponse tr) {

                                // On success, the names are rebuilt from "name1:" entries or from
                                // the defaults, entries without "name" are kept as stock ids, and
                                // GSN, stock ids and names are saved together.
                                if (tr.errorCode == 0 && tr.resultCode == 0) {
                                    Bundle bundle = ParserTelegram.parseLogin(activity, tr.data);
                                    CustomStockData msd = stockRepository.getCached(activity);

                                    msd.gsn = bundle.getString("SYSGSN");
                                    String[] storeGstks = Registry.moduleCallbacks.splitGstks(activity, bundle.getString("GSTKS"));
                                    if (storeGstks == null) {
                                        storeGstks = bundle.getString("GSTKS").split("@");
                                    }
                                    boolean isStoreGstksFormat = false;
                                    for (String group : storeGstks) {   //判斷存檔的自選股格式
                                        if (group.startsWith("name1:")) {
                                            isStoreGstksFormat = true;
                                            break;
                                        }
                                    }
                                    if (isStoreGstksFormat) {
                                        msd.setGroupString(buildGroupList(storeGstks), false);
                                    } else {
                                        msd.setGroupString(msd.getDefaultGroupNames(activity), false);
                                    }

                                    StringBuilder sb = new StringBuilder();
                                    for (String stk : storeGstks) {
                                        if (stk.indexOf("name") == -1) sb.append(stk + "@");
                                    }
                                    msd.gstks = sb.toString();
                                    stockRepository.save(activity, msd.gsn, msd.gstks, msd.getGroupString(false));
                                    AppConfig.setLoginState(2);
                                    if (activity instanceof BundleHandler) {
                                        ((BundleHandler) activity).onCreateBundle(bundle);
                                    }
                                }
                            }
                        });

                        // Runs right after the send, not in the callback, so it uses the values
                        // cached at this moment.
                        msd.saveGroups(activity, msd.gsn, msd.gstks);
                    } else {
                        // Groups are saved again and AppConfig and the repository refreshed only
                        // when the cached item count differs from the stored count.
                        if (msd.stockItems.size() != CustomStockData.loadStockItems(activity).size()) {
                            msd.saveGroups(activity, msd.gsn, msd.gstks);
                            AppConfig.setGsn(msd.gsn);
                            AppConfig.setGstks(msd.gstks);
                            stockRepository.save(activity, msd.gsn, msd.gstks, null);
                        }
                    }
                }
                // The reply bundle is saved only on this non-restored path.
                if (activity instanceof BundleHandler) {
                    ((BundleHandler) activity).saveBundle(b);
                }
            }

            // Reached on every path that does not throw, including restored bundles, so the module
            // always receives the current stock ids.
            Registry.moduleCallbacks.updateStockIds(activity, msd.gstks);

            // One-time migration: when no LIST_ID entry exists, list ids are built from the GSN
            // and LIST_STK preferences, and failures are ignored.
            if (PrefUtil.getValue(activity, "LIST_ID_" + AppConfig.appCode + "_" + AppConfig.userId) == null) {
                String gsn = PrefUtil.getValue(activity, "GSN_" + AppConfig.appCode + "_" + AppConfig.userId);
                String gstks = PrefUtil.getValue(activity, "LIST_STK_" + AppConfig.appCode + "_" + AppConfig.userId);
                if (gsn != null && gstks != null) {
                    try {
                        AppUtils.saveListIds(activity, gsn, gstks);
                    } catch (Exception e) {
                    }
                }
            }

            // TTS flags are read under the user key, then under the broker and account key when
            // the host exists.
            String tts_key = "TTS_" + AppConfig.appCode + "_" + AppConfig.userId;
            String tts_value = PrefUtil.getValue(activity, tts_key);
            if (tts_value == null && Registry.appHost != null) {
                tts_key = "TTS_" + AppConfig.appCode + "_" + Registry.appHost.getBrokerId() + Registry.appHost.getAccountId();
                tts_value = PrefUtil.getValue(activity, tts_key);
            }

            // Value format is "market:id1,id2;market2:id3", e.g. "M:1,2" marks ids 1 and 2 of
            // market M as read. Items without ':' are skipped, and the key is removed once
            // processed.
            if (tts_value != null) {
                String[] data = tts_value.split(";");
                for (int i = 0; i < data.length; i++) {
                    String[] setting = data[i].split(":");
                    if (setting.length >= 2) {
                        String market = setting[0];
                        String[] prodId = setting[1].split(",");
                        for (int j = 0; j < prodId.length; j++)
                            NewsReadFlags.saveFlag(activity, market, prodId[j], true);
                    }
                }
                PrefUtil.removeValue(activity, tts_key);
            }
            SyncTask syncTask = new SyncTask(activity);
            syncTask.execute();
        } catch (Exception e) {
            // On failure the error is reported and the data model reset, and loginDone is still
            // set, so onResponse continues to the state-2 step.
            handleError(e, activity);
            loginDone = true;
        }
    }

    /**
     * Prints the stack trace, writes it to a file, saves and sends a crash report, then resets the
     * data model when the activity is an IFunction.
     */
    private static void handleError(Exception e, Activity activity) {
        e.printStackTrace();
        saveStackTrace(e, activity);
        CrashReporter.saveReport(activity);
        CrashReporter.sendReport(activity);
        if (activity instanceof IFunction) {
            ((IFunction) activity).getDataModel().reset(activity);
        }
    }

    /**
     * Writes a file only when log mode is 0. The file holds a version line, a model line, the
     * stack trace and memory info, in that order. Write failures are printed and swallowed.
     */
    private static void saveStackTrace(Exception e, Activity activity) {
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        if (SessionUtil.getLogMode() == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // The file name is derived from the session's server time, and each file gets
                    // the ".stacktrace" extension.
                    String fileName = FileNames.toFileName(SessionManager.getInstance().getServerTime());
                    String folderName = "Documents/" + AppConfig.appCode + "Exception";
                    String mimeType = "text/plain";
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".stacktrace");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, folderName);

                    // On Android Q and later the file is created through MediaStore under
                    // Documents/<appCode>Exception.
                    Uri uri = activity.getContentResolver().insert(MediaStore.Files.getContentUri("external"), contentValues);
                    OutputStream outputStream = activity.getContentResolver().openOutputStream(uri);

                    String versionName = "version:" + AppConfig.getVersionName() + "\n";
                    String modelName = "model:" + Build.MODEL + "\n";
                    String memDiagString = new String(DebugInfo.getMemoryInfo(activity), StandardCharsets.UTF_8) + "\n";

                    outputStream.write(versionName.getBytes());
                    outputStream.write(modelName.getBytes());
                    outputStream.write(errors.toString().getBytes());
                    outputStream.write(memDiagString.getBytes());
                    outputStream.close();
                } catch (Exception io) {
                    io.printStackTrace();
                }
            } else {
                // Before Android Q the file goes under the app's private files directory; mkdirs
                // creates the folder on first use.
                OutputStream stream;
                String folderName = activity.getFilesDir().getAbsolutePath() + "/" + AppConfig.appCode + "Exception";
                File dir = new File(folderName);
                String fileName = FileNames.toFileName(SessionManager.getInstance().getServerTime());
                File f = new File(dir, fileName + ".stacktrace");

                try {
                    dir.mkdirs();
                    stream = new FileOutputStream(f);

                    String versionName = "version:" + AppConfig.getVersionName() + "\n";
                    String modelName = "model:" + Build.MODEL + "\n";
                    String memDiagString = new String(DebugInfo.getMemoryInfo(activity), StandardCharsets.UTF_8) + "\n";

                    stream.write(versionName.getBytes());
                    stream.write(modelName.getBytes());
                    stream.write(errors.toString().getBytes());
                    stream.write(memDiagString.getBytes());
                    stream.close();
                } catch (Exception io) {
                    io.printStackTrace();
                }
            }
        }
    }

    /**
     * A timeout of the main login posts message type 0, shown as the timeout dialog whose button
     * reports onFail.
     */
    @Override
    public void onTimeout() {
        sendMessage(newMessage(codeOk, null));
    }

    /**
     * Maps message types to dialogs: 0 timeout, 1 plain alert with the text, 2 HTML alert, 3
     * upgrade confirm, and 4 HTML notice. Every button calls onFail(0, null) except type 4's OK,
     * which continues to finishLogin.
     */
    class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == codeOk) {
                DialogUtil.createAlertDialog(activity, -999,  messages.getProperty("MSG_NOTIFICATION"), messages.getProperty("DRATETO_LOGIN_TIMEOUT"), messages.getProperty("EXIT_PROGRAM"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginCallback.onFail(0, null);
                    }
                }, false).show();
            } else if (msg.what == 2) {
                // The HTML is loaded with base "about:blank", and link clicks are handled by
                // LinkWebViewClient.
                DratetoWebView infoView = new DratetoWebView(activity);
                infoView.setWebViewClient(new LinkWebViewClient());
                infoView.loadDataWithBaseURL("about:blank", (String) msg.obj, "text/html", "utf-8", null);
                DialogUtil.createViewDialog(activity,  DetailDrawableIds.ic_alert_icon, messages.getProperty("MSG_NOTIFICATION"),
                        infoView, messages.getProperty("EXIT_PROGRAM"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginCallback.onFail(0, null);
                            }
                        }, null, null, false).show();
            } else if (msg.what == 3) {
                DialogUtil.createConfirmDialog(activity, (String) msg.obj, messages.getProperty("OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the upgrade URL in an external viewer, then ends the flow with
                        // onFail.
                        Uri uri = Uri.parse(AppUtils.getUpgradeUrl(activity));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                        loginCallback.onFail(0, null);
                    }
                }, messages.getProperty("EXIT_PROGRAM"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginCallback.onFail(0, null);
                    }
                }).show();
            } else if (msg.what == 4) {
                DratetoWebView infoView = new DratetoWebView(activity);
                infoView.setWebViewClient(new LinkWebViewClient());
                infoView.loadDataWithBaseURL("about:blank", (String) msg.obj, "text/html", "utf-8", null);
                DialogUtil.createViewDialog(activity, DetailDrawableIds.ic_alert_icon, messages.getProperty("MSG_NOTIFICATION"), infoView,
                        messages.getProperty("OK"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This is the only dialog button that continues the login instead
                                // of failing it.
                                finishLogin();
                            }
                        }, null, null, false).show();
            } else if (msg.what == 1) {
                DialogUtil.createAlertDialog(activity, -999, messages.getProperty("MSG_NOTIFICATION"), (String) msg.obj, messages.getProperty("EXIT_PROGRAM"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginCallback.onFail(0, null);
                    }
                }, false).show();
            }
        }
    }



    /**
     * A URL containing "tel:" anywhere opens the dialer. http and https URLs load inside the same
     * view. Other URLs get the default WebViewClient handling.
     */
    private class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.indexOf("tel:") > -1) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * Handles the main login reply. Transport or result errors show type 1 with tr.message. CODE 0
     * or 888 runs the full success path; 502, 507 and any other code become types 2, 3 and 1 with
     * the reply's MSG.
     */
    @Override
    public void onResponse( TelegramResponse tr) {
        if(tr.resultCode == 0 && tr.errorCode == 0 ) {
            Bundle b = ParserTelegram.parseLogin(activity, tr.data);
            if (activity instanceof BundleHandler) {
                // When the BundleHandler already holds this reply, it is dropped with no dialog or
                // callback.
                if (((BundleHandler) activity).hasBundle(b)) {
                    return;
                }
            }
            // The connection mode is applied before the CODE check, so it is set for failed
            // replies too.
            SessionManager.getInstance().setConnectionMode(Registry.configProvider.getConnectionMode());
            if (b.getInt("CODE") == codeOk || b.getInt("CODE") == codeNotUnique) {
                AppConfig.setMarkets(b.getStringArray("MARKET"));
                AppConfig.markets = b.getStringArray("MARKET");
                // Order: market types and quote servers, then extra topics and IP connections,
                // then the "P" server, plus "ws" when a WebSocket is used.
                applyMarketSettings(b);
                subscribeExtraTopics();
                adjustIpConnections();
                PrefStore prefStore = new PrefStore(activity);
                prefStore.open();
                SessionManager sessionManager = SessionManager.getInstance();
                sessionManager.addServer("P");
                if(SocketManager.getInstance().isWebSocket()) {
                    sessionManager.addServer("ws"); // 用WS連了,要追蹤
                }
                // Appends the reply's GUID and a login time to the shared request parameter
                // string.
                AppConfig.requestParams = AppConfig.requestParams + "&GUID=" + b.getString("GUID") + "&LOGIN_T=" + AppUtils.formatTime(0L);
                PrefUtil.putValue(activity, "AppWidgetUID" + AppConfig.appCode, AppConfig.userId);

                // Seeded once from the legacy value, inverted: it stores true unless that value is
                // exactly "true", e.g. legacy "true" stores false.
                if (!prefStore.contains("inOutShowEnable")) {
                    String inOutShowEnable = PrefUtil.getValue(activity, "inOutShowEnable");
                    prefStore.putBoolean("inOutShowEnable", inOutShowEnable == null || inOutShowEnable.equals("") || !inOutShowEnable.equals("true") ? true : false);
                }

                // Seeded once: an empty legacy value uses SYSTEM_SETTING_DEFAULT_FINANCEKBAR
                // (default "false"), and otherwise the legacy value is inverted as for
                // inOutShowEnable.
                if (!prefStore.contains("kBarShowEnable")) {
                    String kBarShowEnable = PrefUtil.getValue(activity, "kBarShowEnable");
                    if(TextUtils.isEmpty(kBarShowEnable)) {
                        String defaultKBarShowEnable = config.getProperty("SYSTEM_SETTING_DEFAULT_FINANCEKBAR", "false").toString().trim();
                        prefStore.putBoolean("kBarShowEnable", Boolean.parseBoolean(defaultKBarShowEnable));
                    }else{
                        prefStore.putBoolean("kBarShowEnable",  !kBarShowEnable.equals("true") ? true : false);
                    }
                }

                // onRestoreBundle returning true marks a restored bundle, and syncCustomLists then
                // skips the device/server comparison.
                boolean isOnCreateBundle = false;
                if (activity instanceof BundleHandler) {
                    isOnCreateBundle = ((BundleHandler) activity).onRestoreBundle(b);
                }

                syncCustomLists(isOnCreateBundle,prefStore,b);

                // Priority: config SERVICE_TEL, then the reply's value, then the preference
                // store's. The chosen number is written to both SERVICE_TEL and CSTel.
                String tmpTelNo = b.getString("SERVICE_TEL");
                if (config.containsKey("SERVICE_TEL")) {
                    String tel = config.getProperty("SERVICE_TEL");
                    prefStore.putString("SERVICE_TEL", tel);
                    prefStore.putString("CSTel", tel);
                } else if (tmpTelNo != null) {
                    prefStore.putString("SERVICE_TEL", tmpTelNo);
                    prefStore.putString("CSTel", tmpTelNo);
                } else if (!TextUtils.isEmpty(Registry.preferenceStore.getServiceTel())) {
                    String tel = Registry.preferenceStore.getServiceTel();
                    prefStore.putString("SERVICE_TEL", tel);
                    prefStore.putString("CSTel", tel);
                }

                tmpTelNo = b.getString("ORDER_TEL");
                // When the reply has ORDER_TEL, a config value wins. Otherwise "@" rewrites the
                // stored number if there is one, and any other value is stored as given. Each
                // choice goes to ORDER_TEL, OrderTel and the OrderTel preference.
                if (tmpTelNo != null) {
                    if (config.containsKey("ORDER_TEL")) {
                        if (prefStore.getString("ORDER_TEL", "").equals("")) {
                            String tel = config.getProperty("ORDER_TEL");
                            prefStore.putString("ORDER_TEL", tel);
                            prefStore.putString("OrderTel", tel);
                            PrefUtil.putValue(activity, "OrderTel", tel);
                        } else  {
                            String tel = config.getProperty("ORDER_TEL");
                            prefStore.putString("ORDER_TEL", tel);
                            prefStore.putString("OrderTel", tel);
                            PrefUtil.putValue(activity, "OrderTel", tel);
                        }
                    } else if (tmpTelNo.equals("@")) {
                        if (prefStore.getString("ORDER_TEL", "").equals("")) {
                            if (config.containsKey("ORDER_TEL")) {
                                String tel = config.getProperty("ORDER_TEL");
                                prefStore.putString("ORDER_TEL", tel);
                                prefStore.putString("OrderTel", tel);
                                PrefUtil.putValue(activity, "OrderTel", tel);
                            }
                        } else {
                            String tel = prefStore.getString("ORDER_TEL", "");
                            prefStore.putString("ORDER_TEL", tel);
                            prefStore.putString("OrderTel", tel);
                            PrefUtil.putValue(activity, "OrderTel", tel);
                        }
                    } else {
                        prefStore.putString("ORDER_TEL", tmpTelNo);
                        prefStore.putString("OrderTel", tmpTelNo);
                        PrefUtil.putValue(activity, "OrderTel", tmpTelNo);
                    }
                } else if (Registry.preferenceStore.getOrderTels() != null) {
                    // With no ORDER_TEL in the reply, the first of the preference store's order
                    // numbers is used, if any.
                    String[] tels = Registry.preferenceStore.getOrderTels();
                    if (tels.length > 0) {
                        prefStore.putString("ORDER_TEL", tels[0]);
                        prefStore.putString("OrderTel", tels[0]);
                        PrefUtil.putValue(activity, "OrderTel", tels[0]);
                    }
                }
                // Commas in REGMSG become CRLF line breaks before it is stored.
                if (b.containsKey("REGMSG")) //註冊訊息
                    PublishTelegram.getInstance().setRegisterMessage(b.getString("REGMSG").replaceAll(",", "\r\n"));
                AppUtils.onLoginComplete(activity);
                // loginDone gates the state-2 step; it is false while syncCustomLists waits on its
                // follow-up login, which then does this step itself.
                if (loginDone) {
                    AppConfig.setLoginState(2);
                    if (activity instanceof BundleHandler) {
                        ((BundleHandler) activity).onCreateBundle(b);
                    }
                }
                // A non-empty MSG shows the type 4 notice and leaves finishLogin to its OK button;
                // otherwise login finishes at once.
                if (b.getString("MSG") != null && !b.getString("MSG").equals("")) {
                    sendMessage(newMessage(4, b.getString("MSG")));
                } else {
                    finishLogin();
                }
            } else if (b.getInt("CODE") == codeAlert) {
                // The HTML message ends the flow through the exit button, as do types 3 and 1
                // below.
                sendMessage(newMessage(2, b.getString("MSG")));
            } else if (b.getInt("CODE") == codeUpgrade) {
                sendMessage(newMessage(3, b.getString("MSG")));
            } else {
                sendMessage(newMessage(1, b.getString("MSG")));
            }
        }else{
            // A non-zero result or error code shows the transport message as a plain alert.
            sendMessage(newMessage(1, tr.message));
        }
    }

    /**
     * Posts to the main-looper handler, so it can be called from any thread.
     */
    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    /**
     * Entry point. The bundle is built first because that step sets networkBundle and loginFailed
     * for later use. The login is sent on channel "S" with this object as callback, and the member
     * login starts on its own afterwards without waiting for the reply.
     */
    public void startLogin() {
        Bundle loginBundle = prepareLoginBundle(activity);
        PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildLogin(activity, loginBundle), this);
        startMemberLogin();
    }
}
