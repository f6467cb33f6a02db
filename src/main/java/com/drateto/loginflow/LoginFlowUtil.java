package com.drateto.loginflow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import trade.AppLogger;

/**
 * Helpers of the login flow's server requests.
 */
public class LoginFlowUtil {

    public interface RequestCallback {
        void onSuccess(String data, byte[] bytes);

        void onError(String code, String message);
    }

    public static class Logger {
        public static void log(String message) {
            AppLogger.debug(message);
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** A query parameter value, URL-encoded as UTF-8. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
