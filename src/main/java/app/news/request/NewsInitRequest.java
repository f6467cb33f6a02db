/*
 * Requests initial news data through news_getinitdata, passing selfChoice as the selfchoice key.
 */
package app.news.request;

import android.content.Context;

import com.drateto.variable.object.AppConfig;
import trade.TelegramCallback;

public class NewsInitRequest extends NewsRequest2 {

    public NewsInitRequest(Context context) {
        super(context);
    }

    /**
     * memberId and selfChoice both become empty strings when null, so the query always carries all
     * six keys. With both null it ends in mem=&selfchoice=.
     */
    public void requestInitData(String selfChoice, TelegramCallback callback) {

        StringBuilder builder;

        this.callback = callback;
        action = "news_getinitdata";

        // 組參數url字串
        builder = new StringBuilder();
        builder.append("ver=2&");
        builder.append("pid=").append(AppConfig.pid).append("&");
        builder.append("platform=").append(platform).append("&");
        builder.append("device=").append(device).append("&");
        builder.append("mem=").append(AppConfig.memberId == null ? "" : AppConfig.memberId).append("&");
        builder.append("selfchoice=").append(selfChoice == null ? "" : selfChoice);
        super.params = builder.toString();

        // 送出查詢
        sendRequest();
    }
}
