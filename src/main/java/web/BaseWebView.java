package web;

import android.app.Activity;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.securities.widget.DratetoWebViewExt;

/**
 * A web view that sets itself up, tells its subclass when a page has finished, and runs the page's
 * JavaScript functions.
 */
public abstract class BaseWebView extends WebView {
    protected final Activity activity;
    protected final DratetoWebViewExt webViewExt = new DratetoWebViewExt();
    protected boolean pageLoaded;

    public BaseWebView(Activity activity) {
        super(activity);
        this.activity = activity;
        setupWebView();
        // the page's calls to the app (the name the sub-brokerage page's bridge has)
        addJavascriptInterface(webViewExt, "external");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BaseWebView.this.onPageFinished(url);
            }
        });
    }

    protected void onPageFinished(String url) {
    }

    /**
     * The page is loaded: the messages held back for it go in now.
     */
    protected void handlePageLoaded() {
    }

    /**
     * Calls the page's function with the value, handing its result to callback.
     */
    public void executeJs(ValueCallback<String> callback, String value, String function) {
        evaluateJavascript(function + "('" + (value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")) + "')", callback);
    }

    /**
     * Hands the page a message: its function named by the action gets the content.
     */
    public void sendActiveMessage(String action, String content, ValueCallback<String> callback) {
        executeJs(callback, content, action);
    }

    public abstract String getWebClubUrl();

    public abstract void reload(boolean clearCache);

    public abstract void setupWebView();

    public abstract String getChannel();
}
