package broker;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.drateto.finance.chart.ChartConfig;
import com.drateto.variable.utility.ConfigLoader;

import java.util.ArrayList;

import security.BrokerUrlChecker;

/**
 * The broker page's URL rules for BrokerWebViewClient: a request passes when BrokerUrlChecker
 * allows its host or the user let its URL through. The refused URL is kept for the client's
 * dialog, whose flag ("Y" = ask, else only tell) and message are the config's BROKER_URL_CHECK.
 */
public class BrokerHelper {

    public interface Callback {
        void onBlocked();

        void onAllowed();
    }

    private static String url;
    private static final ArrayList<String> savedUrls = new ArrayList<>();

    public static boolean shouldPassThrough(WebView view, WebResourceRequest request) {
        return savedUrls.contains(request.getUrl().toString()) || BrokerUrlChecker.isAllowed(view, request);
    }

    public static void recordUrl(String url, Object data) {
        BrokerHelper.url = url;
    }

    /** A request that passes loads (null); another is told through onBlocked and loads nothing. */
    public static WebResourceResponse interceptRequest(WebView view, WebResourceRequest request, Callback callback) {
        if (shouldPassThrough(view, request)) {
            callback.onAllowed();
            return null;
        }
        callback.onBlocked();
        return new WebResourceResponse(null, null, null);
    }

    /** The flag and the message, "flag,message". */
    public static String[] getSettings() {
        return ConfigLoader.getConfig(ChartConfig.application).getProperty("BROKER_URL_CHECK", "N,").split(",", 2);
    }

    public static String getUrl() {
        return url;
    }

    public static void saveUrl(String url) {
        savedUrls.add(url);
    }
}
