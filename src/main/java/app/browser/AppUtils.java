package app.browser;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.belbezo.R;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.drateto.function.kernal.MainActivity;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import trade.SocketManager;
import trade.SessionManager;

public class AppUtils {
    private static boolean loginCompleted;
    private static boolean keepAlive;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void onLoginComplete(Context context) {
        loginCompleted = true;
    }

    public static boolean isLoginCompleted(Context context) {
        return loginCompleted;
    }

    /**
     * Whether the connections are kept while the app is in the background.
     */
    public static void setKeepAlive(Context context, boolean value) {
        keepAlive = value;
    }

    public static void setKeepScreenOn(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The id of the drawable with this name, or -1 when there is none.
     */
    public static int getDrawableId(String name) {
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return -1;
        }
    }

    /** The value of an integer resource. */
    public static int getIntegerValue(Context context, int id) {
        return context.getResources().getInteger(id);
    }

    /** Hides the soft keyboard that types into the view. */
    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Lets a page's custom action-bar view fill the action bar, before or after it is set there
     * (the bar is a Toolbar, whose children need its own layout params).
     */
    public static void initActionBar(View view) {
        view.setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The name the config gives the function with this code (BUTTON_NAME_V1_DEFAULT beside
     * BUTTON_CODE_V1_DEFAULT), or the code itself when it names none.
     */
    public static String getFunctionName(Context context, String code) {
        Properties config = ConfigLoader.getConfig(context);
        String[] codes = config.getProperty("BUTTON_CODE_V1_DEFAULT", "").split(",");
        String[] names = config.getProperty("BUTTON_NAME_V1_DEFAULT", "").split(",");
        for (int i = 0; i < codes.length && i < names.length; i++) {
            if (codes[i].equals(code)) {
                return names[i];
            }
        }
        return code;
    }

    /**
     * Opens the login manager through the host again, for a third-party login still pending.
     */
    public static void openThirdPartyLogin(Activity activity, IFunction host, boolean back) {
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "LoginManager");
        bundle.putBoolean("Back", back);
        host.saveState(bundle);
    }

    /** The "ws" server's client, which SessionManager made when it connected. */
    public static SocketManager createSmartClient(Context context) {
        return SocketManager.getInstance();
    }

    public static boolean isLite(Context context) {
        return context.getResources().getBoolean(R.bool.IsLite);
    }

    /**
     * Goes back to the host's top page in content_frame, when no page is left to pop.
     */
    public static void bindActivity(Activity activity, MainActivity host) {
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, host.getTopFragment()).commitAllowingStateLoss();
    }

    /** The file name of the alert conditions ini of a market, read with openFileInput. */
    public static String getAlertIniPath(Context context, String market) {
        return "alert_" + market + ".xml";
    }

    /** Keeps the alert switches of AlertSettingManager in the preferences. */
    public static void saveAlertSettings(Activity activity) {
        android.content.SharedPreferences.Editor editor = activity.getSharedPreferences("AlertSetting", Context.MODE_PRIVATE).edit();
        for (com.drateto.variable.object.AlertSettingManager.AlertSettingItem item
                : com.drateto.variable.object.AlertSettingManager.getInstance().getItems()) {
            editor.putBoolean(item.code, item.enabled);
        }
        editor.apply();
    }

    /** The account code the group server files a user's groups under. */
    public static String getAccountCode(String userId) {
        return userId == null ? "" : userId;
    }

    /** The group names sent with a save: the names when they may be edited, else the group key. */
    public static String buildGroupName(boolean editable, String groupKey, String names) {
        return editable ? names : groupKey;
    }

    /** Keeps the last saved group key of the account. */
    public static void saveGroupCache(Activity activity, String account, String groupKey) {
        activity.getSharedPreferences("CustomList", Context.MODE_PRIVATE).edit()
                .putString("GroupCache_" + account, groupKey).apply();
    }

    private static final android.util.SparseArray<android.os.Bundle> bundles = new android.util.SparseArray<>();

    /** The bundle kept for the owner of key (its hashCode), made empty on first use. */
    public static android.os.Bundle getBundle(int key) {
        android.os.Bundle bundle = bundles.get(key);
        if (bundle == null) {
            bundle = new android.os.Bundle();
            bundles.put(key, bundle);
        }
        return bundle;
    }

    public static void clearBundle(int key) {
        bundles.remove(key);
    }

    public static void hideKeyboard(Activity activity, View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void storeBundle(android.os.Bundle bundle, int key) {
        bundles.put(key, bundle);
    }

    /** A comma-separated list of the app properties; empty when the key is not there. */
    private static String[] getList(Context context, String key) {
        String value = ConfigLoader.getProperties(context).getProperty(key);
        return value == null || value.length() == 0 ? new String[0] : value.split(",");
    }

    /** The stock detail menu of a stock type: function codes, titles and frame keys, one per item. */
    public static String[] getCodes(Activity activity, String type, String code, String name) {
        return getList(activity, "STOCK_DETAIL_FUNCTION_CODES_" + type);
    }

    public static String[] getTitles(Activity activity, String type, String code, String name) {
        return getList(activity, "STOCK_DETAIL_FUNCTION_TITLES_" + type);
    }

    public static String[] getFrameKeys(Activity activity, String type, String code, String name) {
        return getList(activity, "STOCK_DETAIL_FUNCTION_FRAMES_" + type);
    }

    /** The menu of the new frame layout. */
    public static String[] getCodesNew(Activity activity, String type, String code, String name) {
        return getList(activity, "STOCK_DETAIL_FUNCTION_CODES_NEW_" + type);
    }

    public static String[] getTitlesNew(Activity activity, String type, String code, String name) {
        return getList(activity, "STOCK_DETAIL_FUNCTION_TITLES_NEW_" + type);
    }

    public static String[] getFrameKeysNew(Activity activity, String type, String code, String name) {
        return getList(activity, "STOCK_DETAIL_FUNCTION_FRAMES_NEW_" + type);
    }

    /** The functions of the stock's type that open in a window of their own. */
    public static String[] getNewWindowFunctions(Activity activity, com.drateto.variable.object.STKItem item) {
        return getList(activity, "STOCK_DETAIL_NEW_WINDOW_FUNCTIONS_" + item.type);
    }

    /** The functions listed under key, e.g. STOCK_DETAIL_FRAME_V2_NEW_UP_DEFAULT_FUNCTIONS. */
    public static String[] getDefaultFunctions(Activity activity, com.drateto.variable.object.STKItem item, String key) {
        return getList(activity, key);
    }

    /**
     * The active network's type name ("WIFI", "MOBILE", ...) as the login reports it: the value
     * networkBundle (the config's NetworkTypeName) gives that name, else the name itself; "" with
     * no network.
     */
    public static String getNetworkTypeName(Context context, Bundle networkBundle) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        String name = info.getTypeName();
        if (networkBundle != null && networkBundle.containsKey(name)) {
            return networkBundle.getString(name);
        }
        return name;
    }

    /** The active network's type and subtype ("MOBILE/LTE"), "" with no network. */
    public static String getConnectionInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        return info.getSubtypeName() == null || info.getSubtypeName().length() == 0 ? info.getTypeName()
                : info.getTypeName() + "/" + info.getSubtypeName();
    }

    /**
     * The GSTKS of a group update: the group string groups ("name1:..@name2:..@") before the
     * groups' codes when names are sent, else the codes alone.
     */
    public static String buildGroupPayload(boolean withNames, String gstks, String groups) {
        String codes = gstks == null ? "" : gstks;
        return withNames ? groups + codes : codes;
    }

    /**
     * Keeps the lists' version and codes under GSN_ and LIST_STK_, and their group ids
     * ("1,2,...", one per codes entry) under LIST_ID_, each followed by <appCode>_<userId>.
     */
    public static void saveListIds(Context context, String gsn, String gstks) {
        String key = AppConfig.appCode + "_" + AppConfig.userId;
        StringBuilder ids = new StringBuilder();
        int group = 0;
        for (String entry : gstks.length() == 0 ? new String[0] : gstks.split("@")) {
            if (!entry.startsWith("name")) {
                group++;
                ids.append(ids.length() == 0 ? "" : ",").append(group);
            }
        }
        PrefUtil.putValue(context, "GSN_" + key, gsn);
        PrefUtil.putValue(context, "LIST_STK_" + key, gstks);
        PrefUtil.putValue(context, "LIST_ID_" + key, ids.toString());
    }

    /** The app's page in the store, where an upgrade is had. */
    public static String getUpgradeUrl(Activity activity) {
        return "market://details?id=" + activity.getPackageName();
    }

    /** The server's clock plus offset milliseconds, as yyyyMMddHHmmss. */
    public static String formatTime(long offset) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(SessionManager.getInstance().getServerTime() + offset));
    }
}
