/*
 * Subclasses supply the provider and handle success; this class only handles failure. Retry passes
 * this activity as the listener again, so a second failure shows a fresh dialog and a success
 * reaches the subclass's onInitializationSuccess.
 */
package com.rallerel.coolvod.Player;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.rallerel.coolvod.Constants.Constants;
import com.rallerel.coolvod.R;

/**
 * Tells the user when the player fails to initialize, and offers to initialize it again through
 * the subclass's provider.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
    implements YouTubePlayer.OnInitializedListener {

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
    new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
        .setMessage("The video player could not start (" + errorReason + ").")
        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            // Constants.API_KEY is read when Retry is clicked, so a key set after the failure is
            // the one used.
            getYouTubePlayerProvider().initialize(Constants.API_KEY, YouTubeFailureRecoveryActivity.this);
          }
        })
        .setNegativeButton("Cancel", null)
        .show();
  }

  protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
