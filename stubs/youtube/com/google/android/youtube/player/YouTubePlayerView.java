// Stand-in for the YouTube Android Player API (not served by any registry here): a plain view
// whose player keeps the loaded video id, whether it plays, and its position, which moves on
// with the clock while it plays. Nothing is rendered. An empty developer key fails to initialize.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    /**
     * Accepts any context; the API's view requires its context to be a YouTubeBaseActivity.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
        } else {
            listener.onInitializationSuccess(this, new Player(), false);
        }
    }

    private static class Player implements YouTubePlayer {
        String videoId;
        boolean playing;
        long positionMillis;
        long playingSince;

        /**
         * Ignored here; the API's player changes its controls.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            positionMillis = 0;
            play();
        }

        @Override
        public void play() {
            if (!playing && videoId != null) {
                playing = true;
                playingSince = SystemClock.uptimeMillis();
            }
        }

        @Override
        public void pause() {
            positionMillis = getCurrentTimeMillis();
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getCurrentTimeMillis() {
            return (int) (positionMillis + (playing ? SystemClock.uptimeMillis() - playingSince : 0));
        }

        @Override
        public void seekToMillis(int milliSeconds) {
            positionMillis = Math.max(0, milliSeconds);
            playingSince = SystemClock.uptimeMillis();
        }
    }
}
