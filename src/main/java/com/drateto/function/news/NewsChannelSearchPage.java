package com.drateto.function.news;

import app.news.request.NewsSearchTopRequest;

import org.json.JSONObject;

/**
 * 悠活搜尋: the search ranking (news_getsearchtop).
 */
public class NewsChannelSearchPage extends NewsItemsPage {

    @Override
    protected void load() {
        new NewsSearchTopRequest(activity).requestSearchTop(reply);
    }

    @Override
    protected String text(JSONObject item, int position) {
        return item.optInt("rank", position + 1) + " " + decode(item.optString("keyword"));
    }
}
