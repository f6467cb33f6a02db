package com.drateto.loginflow;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The certificate login's first step: checks the network when asked to, finds the device's IP
 * address and hands it to the callbacks, then reports the result. Run it through trade.Client.
 */
public class CertLoginTask implements Runnable {

    public interface CertCallbacks {
        boolean isCheckEnabled();

        void setClientIp(String ip);

        boolean isMultiSecurities();
    }

    public interface CertResultListener {
        void onError(int requestType, CertError error);

        void onResult(int requestType, CertResult data);
    }

    public static class CertError {
        public int code;
        public String message;
    }

    public static class CertResult {
        public int code;
        public Object data;
        public String message;
        public Object extra;
    }

    private final Activity activity;
    private final String mode;
    private final CertCallbacks callbacks;
    private CertResultListener resultListener;

    public CertLoginTask(Activity activity, String mode, CertCallbacks callbacks) {
        this.activity = activity;
        this.mode = mode;
        this.callbacks = callbacks;
    }

    public void setResultListener(CertResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void run() {
        int requestType = callbacks.isMultiSecurities() ? 1 : 0;
        if (callbacks.isCheckEnabled() && !isConnected()) {
            CertError error = new CertError();
            error.code = -1;
            error.message = mode;
            if (resultListener != null) {
                resultListener.onError(requestType, error);
            }
            return;
        }
        String ip = findLocalIp();
        callbacks.setClientIp(ip);
        CertResult result = new CertResult();
        result.data = ip;
        result.extra = mode;
        if (resultListener != null) {
            resultListener.onResult(requestType, result);
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private String findLocalIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
