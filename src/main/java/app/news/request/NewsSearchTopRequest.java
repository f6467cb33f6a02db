/*
 * Fetches the search ranking through news_getsearchtop, sending only the shared pid, platform,
 * device and mem keys.
 */
package app.news.request;

import android.content.Context;

import com.drateto.variable.object.AppConfig;
import trade.TelegramCallback;

/**
 * 
 * 取得搜尋排行 --> action 為：news_getsearchtop<br>
 * 
 */
public class NewsSearchTopRequest extends NewsRequest2 {

    public NewsSearchTopRequest(Context context) {
        super(context);
    }

    /**
     * Besides the callback there are no arguments, so params changes between calls only when
     * AppConfig's pid or memberId changes. A null memberId is sent empty.
     */
    public void requestSearchTop(TelegramCallback callback) {

        StringBuilder builder;

        this.callback = callback;
        action = "news_getsearchtop";
        builder = new StringBuilder();
        builder.append("ver=2&");
        builder.append("pid=").append(AppConfig.pid).append("&");
        builder.append("platform=").append(platform).append("&");
        builder.append("device=").append(device).append("&");
        builder.append("mem=").append(AppConfig.memberId == null ? "" : AppConfig.memberId);
        super.params = builder.toString();

        sendRequest();
    }
}
