package security;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import broker.BrokerHelper;

import java.util.ArrayList;

import trade.SessionManager;

/**
 * The trade web page's URL rules for WebRequestInterceptor: every http(s) URL is checked, and it
 * is allowed when its host is one the app knows from its server list. A refusal's flag and
 * message are BrokerHelper's settings, "{@Server}" being the refused URL's host.
 */
public class BrokerUrlChecker {

    public interface CheckCallback {
        void onResult();

        void onComplete();
    }

    public static boolean isTargetUrl(String url) {
        return url.startsWith("http:") || url.startsWith("https:");
    }

    public static boolean isAllowed(WebView view, WebResourceRequest request) {
        String host = request.getUrl().getHost();
        SessionManager session = SessionManager.getInstance();
        for (ArrayList<String> addresses : session.parseServerInfo(session.getServerInfo()).values()) {
            for (String address : addresses) {
                if (session.getHostDisplay(address).equals(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An allowed request loads (null); another is told through onResult and loads nothing. */
    public static WebResourceResponse checkRequest(WebView view, WebResourceRequest request, CheckCallback callback) {
        if (isAllowed(view, request)) {
            callback.onComplete();
            return null;
        }
        callback.onResult();
        return new WebResourceResponse(null, null, null);
    }

    public static boolean hasResult(String url) {
        return url != null;
    }

    /** The flag ("Y" = ask the user) and the message about the URL. */
    public static String[] parseResult(String url) {
        String[] settings = BrokerHelper.getSettings();
        String host = url == null ? "" : Uri.parse(url).getHost();
        return new String[] {settings[0], settings[1].replace("{@Server}", host)};
    }
}
