package app.browser;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.belbezo.R;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.drateto.variable.utility.ConfigLoader;

import java.util.Properties;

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

    /** The value of an integer resource. */
    public static int getIntegerValue(Context context, int id) {
        return context.getResources().getInteger(id);
    }

    /** Hides the soft keyboard that types into the view. */
    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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
}
