package com.drateto.securities.widget;

import android.webkit.JavascriptInterface;

/**
 * The calls a page makes to the app; each is handed to the callback of the web view that shows
 * the page.
 */
public class DratetoWebViewExt {

    public interface WebViewCallback {
        void onActiveMessageAction(String id, String isFavorite);

        void onActiveMessageShow(String title, String content, String betUrl, String couponUrl, String modetype, String betdata);
    }

    private WebViewCallback activeMessageCallback;

    public void setIActiveMessageCallback(WebViewCallback callback) {
        activeMessageCallback = callback;
    }

    @JavascriptInterface
    public void onActiveMessageAction(String id, String isFavorite) {
        if (activeMessageCallback != null) {
            activeMessageCallback.onActiveMessageAction(id, isFavorite);
        }
    }

    @JavascriptInterface
    public void onActiveMessageShow(String title, String content, String betUrl, String couponUrl, String modetype, String betdata) {
        if (activeMessageCallback != null) {
            activeMessageCallback.onActiveMessageShow(title, content, betUrl, couponUrl, modetype, betdata);
        }
    }
}
