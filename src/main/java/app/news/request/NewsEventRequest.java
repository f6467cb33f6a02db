/*
 * Posts a named event with a value string to the news_postevent action through NewsRequest2's
 * signed send.
 */
package app.news.request;

import android.content.Context;

import com.drateto.variable.object.AppConfig;
import trade.TelegramCallback;

/**
 * 新聞事件紀錄 --> action 為：news_postevent<br>
 * 
 */
public class NewsEventRequest extends NewsRequest2 {

    public NewsEventRequest(Context context) {
        super(context);
    }

    /**
     * Platform and device are written as literals here rather than taken from the inherited
     * fields, which default to the same values. Example: event "open" and callParams "x" with a
     * null memberId give ver=2&pid=P&platform=ANDROID&device=PHONE&mem=&event=open&value=x.
     */
    public void postEvent(String event, String callParams, TelegramCallback callback) {
        StringBuilder builder;

        this.callback = callback;
        action = "news_postevent";
        builder = new StringBuilder();
        builder.append("ver=2&");
        builder.append("pid=").append(AppConfig.pid).append("&");
        builder.append("platform=ANDROID&");
        builder.append("device=PHONE&");
        // A null memberId is sent as an empty value. event and callParams are not
        // URL-encoded.
        builder.append("mem=").append(AppConfig.memberId == null ? "" : AppConfig.memberId).append("&");
        builder.append("event=").append(event).append("&");
        builder.append("value=").append(callParams);
        super.params = builder.toString();

        sendRequest();
    }
}
