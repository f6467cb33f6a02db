package app.browser;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.belbezo.R;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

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

    public static boolean isKeepAlive() {
        return keepAlive;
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

    /** Lets a page's custom action-bar view fill the action bar. */
    public static void initActionBar(View view) {
        view.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
