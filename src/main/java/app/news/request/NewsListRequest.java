/*
 * Requests a news list through news_getnewslist. The list is chosen by a client command, with
 * lastNewsID passed when given.
 */
package app.news.request;

import android.content.Context;

import com.drateto.variable.object.AppConfig;
import trade.TelegramCallback;

import java.net.URLEncoder;

/**
 * 查詢新聞列表
 */
public class NewsListRequest extends NewsRequest2 {

    public NewsListRequest(Context context) {
        super(context);
    }

    public void requestNewsList(String clientCmd, String lastNewsID, TelegramCallback callback) {

        StringBuilder builder;

        // 紀錄callback
        this.callback = callback;

        // 組參數url字串
        action = "news_getnewslist";
        builder = new StringBuilder();
        builder.append("ver=2&");
        builder.append("pid=").append(AppConfig.pid).append("&");
        builder.append("platform=").append(platform).append("&");
        builder.append("device=").append(device).append("&");
        builder.append("mem=").append(AppConfig.memberId == null ? "" : AppConfig.memberId).append("&");
        // Only clientCmd is URL-encoded, using the one-argument encode and so the platform default
        // charset. A null clientCmd throws here.
        builder.append("clientCmd=").append(URLEncoder.encode(clientCmd));

        // When lastNewsID is null the key is left out entirely rather than sent empty.
        if (lastNewsID != null) {
            builder.append("&").append("lastNewsID=").append(lastNewsID);
        }

        super.params = builder.toString();

        // 送出查詢
        sendRequest();
    }

    /**
     * 以 clientCmd = GetLongTermStkNewsList::{newsID} 查詢新聞列表<br>
     */
    public void requestLongTermNewsList(String newsID, String lastNewsID, TelegramCallback callback) {

        // Example: newsID 123 gives clientCmd GetLongTermStkNewsList::123, which is encoded as
        // GetLongTermStkNewsList%3A%3A123.
        String clientCmd = "GetLongTermStkNewsList::" + newsID;
        requestNewsList(clientCmd, lastNewsID, callback);
    }
}
