package app.news.request;

import android.content.Context;

import com.drateto.variable.object.AppConfig;
import trade.TelegramCallback;

/**
 * 查詢一個群組的新聞列表 --> action 為：news_getnewslist<br>
 * 
 * pageSize, 每頁筆數。gid, 群組 (股票代碼)。lastNewsID, 已載入的最後一筆新聞編號, 空字串為第一頁
 */
public class NewsRequest extends NewsRequest2 {

    public NewsRequest(Context context) {
        super(context);
    }

    public void requestNews(String pageSize, String gid, String lastNewsID, TelegramCallback callback) {
        StringBuilder builder;

        this.callback = callback;
        action = "news_getnewslist";

        builder = new StringBuilder();
        builder.append("ver=2&");
        builder.append("pid=").append(AppConfig.pid).append("&");
        builder.append("platform=").append(platform).append("&");
        builder.append("device=").append(device).append("&");
        builder.append("mem=").append(AppConfig.memberId == null ? "" : AppConfig.memberId).append("&");
        builder.append("pageSize=").append(pageSize).append("&");
        builder.append("gid=").append(gid).append("&");
        builder.append("lastNewsID=").append(lastNewsID);
        super.params = builder.toString();

        sendRequest();
    }
}
