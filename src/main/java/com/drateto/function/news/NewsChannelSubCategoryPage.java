package com.drateto.function.news;

import android.os.Bundle;

import app.news.request.NewsListRequest;

import com.drateto.variable.object.news.GetNewsData;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 悠活分類明細: a channel's news (news_getnewslist with the channel's clientCmd); a tap opens the
 * article page.
 */
public class NewsChannelSubCategoryPage extends NewsItemsPage {

    @Override
    protected void load() {
        new NewsListRequest(activity).requestNewsList(args.getString("clientCmd"), null, reply);
    }

    @Override
    protected String text(JSONObject item, int position) {
        return decode(item.optString("title"));
    }

    @Override
    protected void onItemClick(int position) {
        ArrayList<GetNewsData> news = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            news.add(new Gson().fromJson(items.optJSONObject(i).toString(), GetNewsData.class));
        }
        Bundle config = new Bundle();
        config.putParcelableArrayList("NewsDataList", news);
        config.putInt("Position", position);
        openPage("StockNewsDetailV2", config);
    }
}
