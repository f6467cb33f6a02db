package com.drateto.function.news;

import android.content.Intent;
import android.os.Bundle;

import app.news.request.NewsVideoListRequest;

import com.drateto.variable.object.news.GetVideoData;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 影音: the video list (news_getvideolist); a tap plays the videos from the one tapped
 * (VideoChannelDetail), which hands back the UrlID of the video last shown, the row selected here.
 */
public class VideoPlatformPage extends NewsItemsPage {
    private String lastUrlId;

    @Override
    protected void load() {
        new NewsVideoListRequest(activity).requestVideoList(args.getString("clientCmd", "GetVideoList::"), null, reply);
    }

    @Override
    protected String text(JSONObject item, int position) {
        return decode(item.optString("Title"));
    }

    @Override
    protected void show(JSONArray received) {
        super.show(received);
        for (int i = 0; i < items.length(); i++) {
            if (items.optJSONObject(i).optString("UrlID").equals(lastUrlId)) {
                list.setSelection(i);
            }
        }
    }

    @Override
    protected void onItemClick(int position) {
        ArrayList<GetVideoData> videos = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            videos.add(new Gson().fromJson(items.optJSONObject(i).toString(), GetVideoData.class));
        }
        Bundle config = new Bundle();
        config.putParcelableArrayList("VideoData", videos);
        config.putInt("VideoPosition", position);
        Bundle params = new Bundle();
        params.putString("FunctionType", "EventManager");
        params.putString("FunctionEvent", "VideoChannelDetail");
        params.putBundle("Config", config);
        callback.pushFragment(params, 10001, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && data != null) {
            lastUrlId = data.getStringExtra("UrlID");
        }
    }
}
