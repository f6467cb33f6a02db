/*
 * Logs a click on a video news item by sending the news_clickvideo action with the video's UrlID
 * through NewsRequest2.
 */
package app.news.request;

import android.content.Context;

import com.drateto.variable.object.AppConfig;
import trade.TelegramCallback;

/**
 * 紀錄點擊視訊新聞 --> action 為：news_clickvideo<br>
 * 
 * mem, 使用者帳號，為 null 時以空字串取代。<br>
 * UrlID, 視訊編號
 */
public class NewsClickVideoRequest extends NewsRequest2 {

    public NewsClickVideoRequest(Context context) {
        super(context);
    }

    /**
     * Sets callback and action along with params before sendRequest, which reads all three from
     * fields. urlID is appended as given, without URL encoding.
     */
    public void requestClickVideo(String urlID, TelegramCallback callback) {
        StringBuilder builder;

        this.callback = callback;
        action = "news_clickvideo";

        builder = new StringBuilder();
        builder.append("ver=2&");
        builder.append("pid=").append(AppConfig.pid).append("&");
        builder.append("platform=").append(platform).append("&");
        builder.append("device=").append(device).append("&");
        builder.append("mem=").append(AppConfig.memberId == null ? "" : AppConfig.memberId).append("&");
        builder.append("UrlID=").append(urlID);
        super.params = builder.toString();

        sendRequest();
    }
}
