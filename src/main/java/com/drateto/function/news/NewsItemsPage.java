package com.drateto.function.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.function.BaseFragment;
import com.drateto.variable.utility.AlertUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;

import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * A news page that lists the items of a news server reply ({"root":{"item":[...]}}), one row each.
 */
public abstract class NewsItemsPage extends BaseFragment {
    protected LinearLayout page;
    protected ListView list;
    protected JSONArray items = new JSONArray();
    private ArrayAdapter<String> adapter;

    /** Sends the page's request with reply as its callback. */
    protected abstract void load();

    /** The row's text for an item. */
    protected abstract String text(JSONObject item, int position);

    protected void onItemClick(int position) {
    }

    /** Shows the items on the main thread; a refusal shows the server's message, no reply the timeout. */
    protected final TelegramCallback reply = new TelegramCallback() {
        @Override
        public void onTimeout() {
            AlertUtil.showMessage(activity, properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        }

        @Override
        public void onResponse(TelegramResponse response) {
            if (response.status != 0 || response.errorCode != 0) {
                AlertUtil.showMessage(activity, response.message);
                return;
            }
            try {
                JSONArray received = new JSONObject(response.content).optJSONObject("root").getJSONArray("item");
                new Handler(Looper.getMainLooper()).post(() -> show(received));
            } catch (Exception e) {
                // Malformed data is ignored, as the news list does.
            }
        }
    };

    protected void show(JSONArray received) {
        items = received;
        adapter.clear();
        for (int i = 0; i < items.length(); i++) {
            adapter.add(text(items.optJSONObject(i), i));
        }
    }

    protected static String decode(String text) {
        return URLDecoder.decode(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }
}
