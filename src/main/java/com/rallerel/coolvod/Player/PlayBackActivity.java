/*
 * Plays one YouTube video full screen, taking its id from the launching Intent's "YOUURL" extra.
 * onCreate stores the id and starts initializing the player view with Constants.API_KEY;
 * onInitializationSuccess keeps the player and loads the video unless the player restored its own
 * state. From then on onKeyDown drives it: center toggles playback, right and left seek by ten
 * whole seconds, and resumeAfterSeek restarts playback once seek presses stop. player stays null
 * until initialization succeeds, which is why onKeyDown checks it first.
 */
package com.rallerel.coolvod.Player;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.rallerel.coolvod.Constants.Constants;
import com.rallerel.coolvod.R;

/**
 * Full-screen YouTube playback controlled by the remote's D-pad (play/pause, seek back and forward).
 */
public class PlayBackActivity extends YouTubeFailureRecoveryActivity
    implements View.OnClickListener, TextView.OnEditorActionListener {

  private static final String TAG = "PlayBackActivity";
  private static final String KEY_CURRENTLY_SELECTED_ID = "currentlySelectedId";

  private StringBuilder logString;
  private int currentlySelectedPosition;
  private String currentlySelectedId;

  private YouTubePlayerView youTubePlayerView;
  private YouTubePlayer player;
    String streamURL ="";

    @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.player_controls_demo);
      //Make full screen
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    youTubePlayerView = findViewById(R.id.youtube_view);

    logString = new StringBuilder();

      // Id of the video to play
      Bundle bundle = getIntent().getExtras();
      // Precondition: the launching Intent must carry extras with a "YOUURL" entry holding the
      // video id; getExtras returns null when there are none.
      streamURL = bundle.getString("YOUURL");
      // Completes asynchronously; onInitializationSuccess receives the player, and until then
      // player is null.
      youTubePlayerView.initialize(Constants.API_KEY, this);

  }

  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
    // Kept so onKeyDown and resumeAfterSeek can control playback.
    this.player = player;

    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

    // A restored player keeps its own video and position, and loading again would start the video
    // over from the beginning.
    if (!wasRestored) {
      player.loadVideo(streamURL);
    }
  }

  @Override
  protected YouTubePlayer.Provider getYouTubePlayerProvider() {
    return youTubePlayerView;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putString(KEY_CURRENTLY_SELECTED_ID, currentlySelectedId);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    currentlySelectedId = savedInstanceState.getString(KEY_CURRENTLY_SELECTED_ID);
  }

  private static final int parseInt(String string, int defValue) {
    try {
      return (string != null) ? Integer.valueOf(string) : defValue;
    } catch (NumberFormatException e) {
      return defValue;
    }
  }

    /**
     * Uptime in milliseconds of the most recent left or right press; resumeAfterSeek measures the
     * pause since then.
     */
    long lastSeekPress;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (player == null) {
            // Not initialized yet, or initialization failed: there is nothing to control.
            return super.onKeyDown(keyCode, event);
        }
        if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
            Log.d(TAG, "onKeyDown: pressid");
            if(player.isPlaying()) {

                player.pause();
            }else {
                player.play();
            }
        }
        else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            if(player.isPlaying()) {

                // Only this playing branch schedules a resume, so a video that was paused stays
                // paused after seeking. Once paused, later presses take the else branch and just
                // refresh lastSeekPress, so one resume chain covers a burst of presses.
                player.pause();
                // The division drops the sub-second part. For example, 65,400 ms becomes 65, then
                // 75, so the seek goes to 75,000 ms.
                int next = player.getCurrentTimeMillis() / 1000;
                next = next + 10;
                player.seekToMillis(next * 1000);
                // Resume playback once the key presses have stopped
                new Handler().postDelayed(resumeAfterSeek, 500);
                lastSeekPress = SystemClock.uptimeMillis();
            } else {
                lastSeekPress = SystemClock.uptimeMillis();
                int next = player.getCurrentTimeMillis() / 1000;
                next = next + 10;
                player.seekToMillis(next * 1000);
            }
        }
        else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            if(player.isPlaying()) {

                player.pause();
                int next = player.getCurrentTimeMillis() / 1000;
                next = next - 10;

                player.seekToMillis(next * 1000);

                new Handler().postDelayed(resumeAfterSeek, 500);
                lastSeekPress = SystemClock.uptimeMillis();
            }else{
                lastSeekPress = SystemClock.uptimeMillis();
                int next = player.getCurrentTimeMillis() / 1000;
                next = next - 10;
                player.seekToMillis(next * 1000);

            }


        }
        // Passed to super for every key, including the D-pad keys handled above, so default
        // handling still runs and its result is returned.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks every 500 ms and plays only once more than 1,300 ms have passed since the last seek
     * press; otherwise it posts itself again. Example: presses at 0 and 400 ms; checks at 500,
     * 1000 and 1500 see gaps of 100, 600 and 1100, and the check at 2000 sees 1600 and plays.
     */
    Runnable resumeAfterSeek = new Runnable() {

        @Override
        public void run() {

            try {
                if ((SystemClock.uptimeMillis() - lastSeekPress) > 1300) {

                    player.play();

                }
                else{
                    Log.d(TAG, "run: in else");
                    new Handler().postDelayed(resumeAfterSeek,500L);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }
}
