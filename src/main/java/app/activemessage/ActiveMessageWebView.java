/*
 * Web view that hosts the active-message page and turns its callbacks into ActiveMessageManager
 * calls: a favourite flag of "1" shows the dialog and anything else dismisses it; a mode type of
 * "1" shows the floating icon and anything else removes it through refreshFloating. It only ever
 * loads activeMessageUrl.
 */
package app.activemessage;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.drateto.securities.widget.DratetoWebViewExt;

import web.BaseWebView;

public class ActiveMessageWebView extends BaseWebView implements
        DratetoWebViewExt.WebViewCallback {

    private String activeMessageUrl = "";

    ActiveMessageWebView(Activity activity) {
        super(activity);
        // Registers with the inherited webViewExt so the page's callbacks arrive here.
        webViewExt.setIActiveMessageCallback(this);
    }

    @Override
    protected void onPageFinished(String url) {
        // Handles the load once: only a finished load whose URL contains activeMessageUrl, while
        // pageLoaded is still false, calls handlePageLoaded.
        if (!pageLoaded && url.contains(activeMessageUrl)) {
            pageLoaded = true;
            handlePageLoaded();
        }
    }

    @Override
    public void onActiveMessageAction(String id, String isFavorite) {
        if ("1".equals(isFavorite)) {
            ActiveMessageManager.getInstance().showDialog();
        } else {
            ActiveMessageManager.getInstance().dismissDialog();
        }
    }


    @Override
    public void onActiveMessageShow(String title, String content, String betUrl, String couponUrl, String modetype, String betdata) {
        if("1".equals(modetype)){
            ActiveMessageManager.getInstance().showFloatingMessage(title, content, betUrl, couponUrl);
        }else{
            ActiveMessageManager.getInstance().refreshFloating();
        }

    }

    public String getActiveMessageUrl() {
        return activeMessageUrl;
    }

    @Override
    public String getWebClubUrl() {
        return activeMessageUrl;
    }

    public void setActiveMessageUrl(String url) {
        activeMessageUrl = url;
    }

    /**
     * Ignores clearCache and reloads by loading activeMessageUrl again.
     */
    @Override
    public void reload(boolean clearCache) {
        loadUrl(activeMessageUrl);
    }

    @Override
    public void setupWebView() {
        setFocusableInTouchMode(true);
        requestFocus(View.FOCUS_DOWN);
        getSettings().setSupportZoom(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setDomStorageEnabled(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setAllowFileAccess(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this,true);//允许第三方cookie
        clearCache(true);
        clearHistory();
    }

    @Override
    public String getChannel() {
        return null;
    }
}
