/*
 * Base for the news requests. A subclass sets action, params and callback, then calls sendRequest,
 * which signs the query and issues a GET on a new thread. The target server is picked from a
 * static list built once per process from PreferenceStore's IP. A static index into that list
 * persists across requests and instances. A failed send advances the index and resends until
 * maxRetryCount sends, then reports a timeout. A reply resets the count and is wrapped in a
 * TelegramResponse carrying a process-wide increasing serial number.
 */
package app.news.request;

import android.content.Context;

import app.news.model.NewsResponse;
import app.news.model.NewsServer;
import codec.HexCodec;
import com.google.gson.Gson;
import prefs.PreferenceStore;
import trade.DateUtil;
import trade.HttpTask;
import trade.RequestParams;
import trade.ResponseCallback;
import trade.ResponseError;
import trade.SessionManager;
import trade.TelegramCallback;
import app.browser.LogUtil;
import trade.TelegramResponse;
import util.StringCodec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class NewsRequest2 {

    protected String apiVersion = "2";
    protected String platform = "ANDROID";
    protected String device = "PHONE";
    protected String action;
    /**
     * Total sends per request, counting the first; the constructor fixes it at 3.
     */
    private final int maxRetryCount;
    private int retryCount = 0;
    /**
     * Shared by all instances and starting at 0, it advances only on failure, so later requests
     * start at the last server switched to.
     */
    private static int serverIndex;
    protected TelegramCallback callback;
    protected String params;
    private static NewsServer[] serverList = null;
    private static final AtomicInteger serialNumber = new AtomicInteger();

    public NewsRequest2(Context context) {
        maxRetryCount = 3;
        loadServers(context);
    }

    // 以時間與金鑰組成字串，經 SHA-256 後轉為十六進位簽章
    private String signRequest(String time) {

        // The key is time, a fixed string, then the characters at indices 0, 2, 4, 6 and 8 of
        // time, so time needs at least nine characters. For example, time "0123456789" appends
        // "02468". The hashed text is key=<key>&<params>&time=<time>, and null is returned if
        // SHA-256 is unavailable.
        byte[] input;
        StringBuffer key = new StringBuffer();

        key.append(time);
        key.append("YOUR_SIGNING_KEY");
        key.append(time.substring(0, 1));
        key.append(time.substring(2, 3));
        key.append(time.substring(4, 5));
        key.append(time.substring(6, 7));
        key.append(time.substring(8, 9));

        StringBuffer sb = new StringBuffer();
        sb.append("key=");
        sb.append(key);
        sb.append("&");
        sb.append(params);
        sb.append("&time=");
        sb.append(time);

        input = StringCodec.encode(sb.toString());

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input);
            new HexCodec();
            return new String(HexCodec.encode(md.digest()));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private void loadServers(Context context) {

        if (serverList == null) {
            // Runs only while serverList is null, so later instances reuse the first list. The
            // stored IP is wrapped as one-entry JSON so Gson fills NewsServer the same way as a
            // server reply.
            String json = "{\"news\":[{\"ip\":\"" + PreferenceStore.instance.getIp() + "\",\"sl\":\"1\"}],\"code\":\"00000\"}";

            if (json != null) {
                Gson gson = new Gson();
                NewsResponse response = gson.fromJson(json, NewsResponse.class);
                serverList = response.news;
            }
        }
    }

    protected void sendRequest() {

        LogUtil.log("Send=RetryCount:" + retryCount + "=ServerIndex:" + serverIndex);

        // 一定要有server list才能發送
        if (serverList == null || serverList.length == 0) {
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {

                String time = null;

                // The time is in seconds: from SessionManager's server date when known, otherwise
                // from the device clock. The same value goes in the request-time header and into
                // the signature.
                if (SessionManager.getInstance().getServerDate() == null) {
                    time = String.valueOf(System.currentTimeMillis() / 1000);
                } else {
                    time = String.valueOf(DateUtil.toMillis(SessionManager.getInstance().getServerDate()) / 1000);
                }

                RequestParams requestParams = new RequestParams();
                requestParams.method = "GET";
                requestParams.mode = 0;
                requestParams.retries = 3;
                // HttpTask is also given retries of 3; the server rotation below is separate from
                // that.
                requestParams.headers = new String[][] { { "request-time", time }, { "tac", signRequest(time) } };

                // serverIndex is read when the thread runs, not when sendRequest was called.
                NewsServer server = serverList[serverIndex];
                requestParams.url = "http://" + server.ip + "/" + action + "?" + params;
                requestParams.callback = new ResponseCallback() {
                    @Override
                    public void onResponse(ResponseError response) {
                        retryCount = 0;
                        if (callback != null) {
                            // HTTP 200 is reported as status 0 and any other code is passed
                            // through unchanged.
                            callback.onResponse(new TelegramResponse(serialNumber.incrementAndGet(), server.ip, action,
                                    response.code == 200 ? 0 : response.code, 0, response.data));
                        }
                    }

                    // A server that gives no reply passes the request to the next one, up to
                    // maxRetryCount sends; then the caller is told of the timeout.
                    @Override
                    public void onFailure(int code, String message) {
                        // Example: with one server the index stays 0. Sends happen at retryCount
                        // 0, 1 and 2. The third failure raises the count to 3, resets it to 0 and
                        // calls onTimeout.
                        serverIndex = (serverIndex + 1) % serverList.length;
                        if (++retryCount < maxRetryCount) {
                            sendRequest();
                        } else {
                            retryCount = 0;
                            if (callback != null) {
                                callback.onTimeout();
                            }
                        }
                    }
                };
                new HttpTask().execute(requestParams);
            }
        }).start();
    }

}
