/*
 * Requests a list of video news through news_getvideolist, built like NewsListRequest but with
 * lastUrlID as the optional key.
 */
package app.news.request;

import android.content.Context;

import com.drateto.variable.object.AppConfig;
import trade.TelegramCallback;

import java.net.URLEncoder;

/**
 * 查詢影音新聞列表
 */
public class NewsVideoListRequest extends NewsRequest2 {

    public NewsVideoListRequest(Context context) {
        super(context);
    }

    public void requestVideoList(String clientCmd, String lastUrlID, TelegramCallback callback) {

        StringBuilder builder;
        this.callback = callback;
        action = "news_getvideolist";
        builder = new StringBuilder();
        builder.append("ver=2&");
        builder.append("pid=").append(AppConfig.pid).append("&");
        builder.append("platform=").append(platform).append("&");
        builder.append("device=").append(device).append("&");
        builder.append("mem=").append(AppConfig.memberId == null ? "" : AppConfig.memberId).append("&");
        // clientCmd is URL-encoded and must not be null. lastUrlID is appended unencoded when
        // given and left out when null. For example, clientCmd "a b" with lastUrlID 9 gives
        // clientCmd=a+b&lastUrlID=9.
        builder.append("clientCmd=").append(URLEncoder.encode(clientCmd));

        if (lastUrlID != null) {
            builder.append("&").append("lastUrlID=").append(lastUrlID);
        }

        super.params = builder.toString();
        sendRequest();
    }

}
