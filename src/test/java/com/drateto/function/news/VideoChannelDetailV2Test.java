package com.drateto.function.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.news.request.NewsStandIn;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.variable.object.news.GetVideoData;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;

import start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoChannelDetailV2Test {

    private static GetVideoData video(String videoId, String urlId, String title) {
        GetVideoData v = new GetVideoData();
        v.VideoID = videoId;
        v.UrlID = urlId;
        v.Title = title;
        return v;
    }

    /** The player the page's YouTube fragment holds (initialize hands it back as restored). */
    static YouTubePlayerSupportFragment.Player player(Fragment page) {
        YouTubePlayerSupportFragment f = (YouTubePlayerSupportFragment) page.getChildFragmentManager()
                .findFragmentById(R.id.youtube_player_fragment);
        YouTubePlayer[] held = new YouTubePlayer[1];
        f.initialize("", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer p, boolean restored) {
                held[0] = p;
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            }
        });
        return (YouTubePlayerSupportFragment.Player) held[0];
    }

    @Test
    public void theChosenVideoIsCuedWithItsTitleAndNextMovesToTheFollowingOne() throws Exception {
        NewsStandIn.point();
        MyDrateto main = AppDriver.startMain().get();
        ArrayList<GetVideoData> videos = new ArrayList<>();
        videos.add(video("v1003clip01", "n1003", "%E6%99%B6%E5%9C%93%E4%BB%A3%E5%B7%A5"));
        videos.add(video("v2001clip02", "v2001", "%E5%8F%B0%E8%82%A1%E7%9B%A4%E5%BE%8C"));
        Bundle config = new Bundle();
        config.putParcelableArrayList("VideoData", videos);
        config.putInt("VideoPosition", 0);
        Fragment page = AppDriver.open(main, "VideoChannelDetail", config);
        assertTrue(page instanceof VideoChannelDetailV2);

        TextView title = main.getSupportActionBar().getCustomView().findViewById(R.id.title_text);
        assertEquals("晶圓代工", title.getText().toString());
        assertEquals("v1003clip01", player(page).videoId);

        main.getSupportActionBar().getCustomView().findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v2001clip02", player(page).videoId);
        assertEquals("台股盤後", title.getText().toString());
    }
}
