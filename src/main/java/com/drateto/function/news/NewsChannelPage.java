package com.drateto.function.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.news.request.NewsInitRequest;

import c9.PrefStore;

import org.json.JSONObject;

/**
 * 悠活: the news channels (news_getinitdata, with the stocks chosen on the subscription page as
 * selfchoice); a tap lists the channel's news. Search and the subscription page open from here.
 */
public class NewsChannelPage extends NewsItemsPage {

    @Override
    protected void load() {
        PrefStore store = new PrefStore(activity);
        store.open("NewChannel");
        new NewsInitRequest(activity).requestInitData(store.getString("NewsChannelEditSubscribe", ""), reply);
    }

    @Override
    protected String text(JSONObject item, int position) {
        return decode(item.optString("name"));
    }

    @Override
    protected void onItemClick(int position) {
        Bundle config = new Bundle();
        config.putString("Title", text(items.optJSONObject(position), position));
        config.putString("clientCmd", items.optJSONObject(position).optString("clientCmd"));
        openPage("NewsChannelSubCategory", config);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        page.addView(button(activity, "搜尋", "NewsChannelSearch"), 0);
        page.addView(button(activity, "編輯訂閱", "NewsChannelEditSubscribe"), 1);
        return view;
    }

    private Button button(Context context, String text, String event) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> openPage(event, new Bundle()));
        return button;
    }
}
