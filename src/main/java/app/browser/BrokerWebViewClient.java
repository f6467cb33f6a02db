/*
 * Decides, for each resource request the WebView makes, whether to let it load or to block it and
 * ask the user through a dialog. shouldInterceptRequest keeps four flags across calls to track
 * whether the broker page and the stock site have been seen. It hands most other non-static
 * requests to BrokerHelper for a pass or block decision. A blocked URL is recorded in BrokerHelper
 * and message 1 is posted to messageHandler. The handler reads BrokerHelper's settings and shows
 * either a Yes/No dialog that reloads the URL or a plain message dialog.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.cell.DialogUtil;
import broker.BrokerHelper;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.utility.ConfigLoader;

import java.util.Properties;

public class BrokerWebViewClient extends WebViewClient {

    private WebView webView;
    private Context context;

    /**
     * brokerPageSeen and brokerPagePending are set together when a /broker.asp URL goes by. The
     * next eligible request clears pending. From then on, seen-and-not-pending makes every request
     * load unchanged until /broker.asp is requested again.
     */
    private boolean brokerPageSeen;
    private boolean brokerPagePending;
    /**
     * stockSiteSeen latches on the first stock-site URL. stockSiteFirstLoad lets only the first
     * request that later reaches the stock-site branch go to BrokerHelper.interceptRequest, then
     * stays false.
     */
    private boolean stockSiteSeen;
    private boolean stockSiteFirstLoad;

    public BrokerWebViewClient(WebView webView) {
        super();
        this.webView = webView;
        this.context = webView.getContext();
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        final String url = request.getUrl().toString();

        // The broker page itself always loads normally. Marking it here arms the next eligible
        // request for the check below, even when interception is off.
        if (url.contains("/broker.asp")) {
            brokerPageSeen = true;
            brokerPagePending = true;
            return super.shouldInterceptRequest(view, request);
        } else if (url.contains("www.google-analytics.com")) {
            return super.shouldInterceptRequest(view, request);
        } else if (url.contains("stocksite.example") && !stockSiteSeen) {
            stockSiteSeen = true;
            stockSiteFirstLoad = true;
        }

        if (!AppConfig.interceptEnabled) {
            return super.shouldInterceptRequest(view, request);
        } else if (url.contains(".js") || url.contains(".css") || url.contains(".ico") || brokerPageSeen && !brokerPagePending) {
            return super.shouldInterceptRequest(view, request);
        }

        if (brokerPageSeen && brokerPagePending || !brokerPageSeen && !brokerPagePending && request.getMethod().equals("POST")) {

            brokerPageSeen = true;
            brokerPagePending = false;

            if (BrokerHelper.shouldPassThrough(view, request)) {
                return super.shouldInterceptRequest(view, request);
            }

            // 記錄被攔截的網址，並通知 handler 顯示對話框
            Handler msgHandler = this.messageHandler;
            BrokerHelper.recordUrl(url, null);
            msgHandler.sendEmptyMessage(1);

            // An empty response with null MIME type, encoding and body is returned instead of
            // letting the WebView fetch this URL.
            return new WebResourceResponse(null, null, null);
        } else if (stockSiteSeen) {
            if (stockSiteFirstLoad) {
                stockSiteFirstLoad = false;
                return BrokerHelper.interceptRequest(view, request, new BrokerHelper.Callback() {

                    @Override
                    public void onBlocked() {
                        BrokerHelper.recordUrl(request.getUrl().toString(), null);
                        messageHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onAllowed() {}
                });
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        } else {
            // With neither broker nor stock-site state, each remaining request is checked by
            // BrokerHelper. A block takes the same record-and-dialog path as above.
            return BrokerHelper.interceptRequest(view, request, new BrokerHelper.Callback() {

                @Override
                public void onBlocked() {
                    BrokerHelper.recordUrl(request.getUrl().toString(), null);
                    messageHandler.sendEmptyMessage(1);
                }

                @Override
                public void onAllowed() {}
            });
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this client.
     * Dialogs are therefore built there, even though shouldInterceptRequest runs on a WebView
     * background thread.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Index 0 of the settings chooses the dialog: "Y" gives Yes/No, anything else
                    // a message-only dialog. Index 1 is the text. Example: text "Open {@Server}?"
                    // with a recorded URL whose host is h becomes "Open h?".
                    String[] confirmMessage = BrokerHelper.getSettings();
                    String message = confirmMessage[1];
                    String newsUrl = BrokerHelper.getUrl();
                    String domain = Uri.parse(newsUrl).getHost();

                    if (message.contains("{@Server}")) {
                        message = message.replace("{@Server}", domain);
                    }

                    if (confirmMessage[0].equals("Y")) {
                        final Properties p = ConfigLoader.loadProperties(context);
                        DialogUtil.createConfirmDialog(context, message, p.getProperty("YES"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes saves the URL recorded in BrokerHelper through saveUrl, then
                                // loads it in the same WebView.
                                String url = BrokerHelper.getUrl();
                                BrokerHelper.saveUrl(url);

                                webView.loadUrl(url);
                            }
                        }, p.getProperty("NO"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        DialogUtil.createMessageDialog(context, message).show();
                    }
                    break;
            }
        }
    };

}
