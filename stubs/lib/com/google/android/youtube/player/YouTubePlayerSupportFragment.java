// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which is not
// served from any Maven repository. The fragment shows an empty frame and initializes at once with a
// player that plays nothing: it keeps the video cued or loaded, whether it plays and whether it is
// fullscreen, and tells the fullscreen listener of each change.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private Player player;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean restored = player != null;
        if (player == null) {
            player = new Player();
        }
        listener.onInitializationSuccess(this, player, restored);
    }

    /** The player's state, for whoever needs to see what the app asked of it. */
    public static class Player implements YouTubePlayer {
        public String videoId;
        public boolean playing;
        public boolean fullscreen;
        public boolean released;
        public int fullscreenControlFlags;
        public PlayerStyle style = PlayerStyle.DEFAULT;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void release() {
            released = true;
            playing = false;
        }

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            playing = videoId != null && videoId.length() > 0;
        }

        @Override
        public void play() {
            playing = videoId != null && videoId.length() > 0;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            boolean changed = this.fullscreen != fullscreen;
            this.fullscreen = fullscreen;
            if (changed && fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            fullscreenControlFlags = flags;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }
    }
}
