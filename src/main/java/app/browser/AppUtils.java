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

import com.drateto.function.kernal.MainActivity;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.utility.ConfigLoader;

import java.util.Properties;

import trade.SocketManager;

public class AppUtils {
    private static boolean loginCompleted;
    private static boolean keepAlive;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The active network's type name ("WIFI", "MOBILE", ...), or "" without one. The bundle gets
     * the type and subtype names.
     */
    public static String getNetworkTypeName(Context context, Bundle bundle) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        String name = info == null ? "" : info.getTypeName();
        if (bundle != null) {
            bundle.putString("TYPE_NAME", name);
            bundle.putString("SUBTYPE_NAME", info == null ? "" : info.getSubtypeName());
        }
        return name;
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
}
