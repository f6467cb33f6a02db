/*
 * Gates WebView resource requests for a trading session, holding back a URL the checker rejects
 * until the user answers a dialog. shouldInterceptRequest runs on the WebView's request thread. A
 * /broker.asp request starts the session and arms one check, and the next qualifying request is
 * checked against an allowed list and BrokerUrlChecker. A rejected URL is posted to a main-looper
 * Handler, which shows a confirm or message dialog while the request thread waits on lock.
 * userConfirmed then decides whether the request passes or gets an empty response, and other
 * requests are handed to BrokerUrlChecker.checkRequest.
 */
package com.drateto.trade.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.cell.DialogUtil;
import security.BrokerUrlChecker;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.utility.ConfigLoader;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 用于拦截WebView的请求处理类
 */
public class WebRequestInterceptor {
    private Context context; // 上下文
    /**
     * Guards userConfirmed and allowedUrls, and is the monitor the request thread waits on and the
     * dialog buttons notify.
     */
    private Object lock; // 互斥锁
    private boolean userConfirmed; // 用户确认结果
    private boolean sessionStarted; // 标识是否已进入交易连接状态
    /**
     * Holds normalized host-plus-path keys, so a confirmed page is not asked about again whatever
     * its query string.
     */
    private ArrayList<String> allowedUrls; // 已确认通过的URL

    private String brokerUrl; // 暂存broker.asp的URL

    private WebView webView; // WebView对象

    /**
     * Set together with sessionStarted by the broker request and cleared when a check starts, so
     * each broker request arms a single check.
     */
    private boolean pendingCheck; // 是否等待检查下一个请求

    /**
     * Serializes prompts, so two blocked requests cannot share one userConfirmed answer.
     */
    private final Object promptLock = new Object(); // 一次只询问一个请求

    public WebRequestInterceptor(Context context) {
        this.context = context;
        this.sessionStarted = false;
        this.pendingCheck = false;
        this.userConfirmed = false;
        this.allowedUrls = new ArrayList<>();
        this.lock = new Object();
    }

    /**
     * Reduces an http or https URL to host plus path, dropping scheme, port, query and fragment:
     * host h and path /a/b give "h/a/b". Null, empty and other schemes come back unchanged, as
     * does any URL the URI parser rejects.
     */
    private String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url))
            return url;
        if (!url.startsWith("http:") && !url.startsWith("https:"))
            return url;

        try {
            URI uri = new URI(url);
            url = uri.getHost() + uri.getPath();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    public WebRequestInterceptor setWebView(WebView v) {
        this.webView = v;
        return this;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String requestUrl = request.getUrl().toString();
        String url = this.normalizeUrl(requestUrl);
        // 散户端第一个送出的接口URL，先存起来，不去处理
        if (requestUrl.contains("/broker.asp")) {
            this.sessionStarted = true; // 进入交易连接模式
            this.pendingCheck = true;
            this.brokerUrl = requestUrl; // 记录下本URL
            return null;
        }

        if (!AppConfig.enableUrlCheck || requestUrl.contains(".js") || requestUrl.contains(".css") || requestUrl.contains(".ico") || !BrokerUrlChecker.isTargetUrl(requestUrl)) {
            // 开关关闭、静态资源及非目标URL不处理
            return null;
        }
        // 已进入交易连接模式且没有待检查的请求时不处理
        if (sessionStarted && !pendingCheck)
            return null;

        // Given the return above, this branch takes an armed check after a broker request, or a
        // POST before any session has started; a GET before any session goes to checkRequest
        // instead.
        if (sessionStarted && pendingCheck || !sessionStarted && !pendingCheck && request.getMethod().equals("POST")) {
            // 已经启动交易模式，等待检查URL

            this.sessionStarted = true; // 首次检查也算进入交易连接模式
            this.pendingCheck = false;

            // 用户确认过的URL直接放行
            synchronized (lock) {
                if (allowedUrls.isEmpty() == false) {
                    if (allowedUrls.contains(url)) {
                        return null;
                    }
                }
            }

            if (BrokerUrlChecker.isTargetUrl(request.getUrl().toString())) {
                if (BrokerUrlChecker.isAllowed(view, request)) {
                    return null;
                } else {
                    boolean confirmed;
                    // 等待使用者选择的结果
                    synchronized (promptLock) {
                        synchronized (lock) {
                            // 判断专属URL是否通过授权，若没通过就禁止加载URL资源
                            // Sent under the lock, so the answer cannot come before the wait.
                            handler.sendMessage(handler.obtainMessage(1, requestUrl));
                            try {
                                // Woken by either dialog button, or by the plain message. An
                                // interrupt ends the wait with userConfirmed unchanged.
                                lock.wait(); // 请求方执行到这里会停住，等待唤醒
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Resetting after the read makes the next prompt start from false, so
                            // a plain-message answer or an interrupt counts as a refusal.
                            confirmed = userConfirmed;
                            userConfirmed = false;
                        }
                    }

                    if (confirmed) {
                        synchronized (lock) {
                            // The normalized key is stored, so later requests for the same host
                            // and path pass the list check above without a prompt.
                            allowedUrls.add(url); // 把允许通过的URL存起来
                        }
                        return null;
                    } else {
                        // A response with no MIME type, encoding or data keeps WebView from
                        // fetching the real resource.
                        return new WebResourceResponse(null, null, null);
                    }
                }
            } else {
                return null;
            }
        }
        // onResult posts message 1 with no object, so the handler's url is null and the verdict is
        // read from brokerUrl whenever hasResult(null) is false.
        return BrokerUrlChecker.checkRequest(view, request, new BrokerUrlChecker.CheckCallback() {
            @Override
            public void onResult() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Runs on the main thread, where dialogs can be shown; message 1 carries the rejected URL as
     * obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1 :
                    String url = (String) msg.obj;
                    String[] array = null;
                    Properties configProp = null;

                    // Parses the verdict from the URL when it carries one, otherwise from the
                    // broker request recorded earlier; element 0 is the flag and element 1 the
                    // text shown.
                    if (BrokerUrlChecker.hasResult(url)) {
                        array = BrokerUrlChecker.parseResult(url);
                    } else {
                        array = BrokerUrlChecker.parseResult(brokerUrl);
                    }
                    if (array[0].equals("Y")) {
                        // 结果为Y时，发出询问给用户
                        configProp = ConfigLoader.load(context);

                        // Both buttons set userConfirmed and wake the waiting request while
                        // holding lock, so the waiter reads the value written here.
                        DialogUtil.createConfirmDialog(context, array[1], configProp.getProperty("YES"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                synchronized (lock) {
                                    userConfirmed = true;
                                    lock.notifyAll();
                                }
                            }
                        }, configProp.getProperty("NO"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                synchronized (lock) {
                                    userConfirmed = false;
                                    lock.notifyAll();
                                }
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        // 否则只显示提示信息
                        DialogUtil.createMessageDialog(context, array[1]).show();
                        // The waiter is woken at once and, with userConfirmed still false, the
                        // request is blocked.
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                    break;
            }
        }
    };

}
