/*
 * Fetches details for one news item through the news_getnewsinfo action.
 */
package app.news.request;

import android.content.Context;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;
import trade.TelegramCallback;

/**
 * 查詢新聞資訊 --> action 為：news_getnewsinfo<br>
 */
public class NewsInfoRequest extends NewsRequest2 {

    public NewsInfoRequest(Context context) {
        super(context);
    }

    /**
     * 
     * @param newsID 新聞訊息編號。
     * @param uID 用戶帳號。
     */
    public void requestNewsInfo(String newsID, String uID, TelegramCallback callback) {

        // ip and mem fall back to empty strings when null. newsID and uID are appended as given,
        // so a null one is sent as the text "null". platform and device are literals, not the
        // inherited fields.
        StringBuilder builder;

        this.callback = callback;
        action = "news_getnewsinfo";

        builder = new StringBuilder();
        builder.append("ver=2&");
        builder.append("pid=").append(AppConfig.pid).append("&");
        builder.append("newsID=").append(newsID).append("&");
        builder.append("platform=ANDROID&");
        builder.append("ip=").append(ConstStrings.ip == null ? "" : ConstStrings.ip).append("&");
        builder.append("device=PHONE&");
        builder.append("uid=").append(uID).append("&");
        builder.append("mem=").append(AppConfig.memberId == null ? "" : AppConfig.memberId);
        super.params = builder.toString();

        sendRequest();
    }
}
