/*
 * Robolectric tests for PlayBackActivity. One plays a video, presses D-pad keys and checks pause,
 * seek and delayed resume against the main looper's clock. The other starts with an empty API key
 * so that initialization fails, then checks the failure dialog and its Retry. Time is advanced
 * with idleFor instead of sleeping, so every delay is exact.
 */
package com.rallerel.coolvod;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static standin.TvStart.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubePlayer;
import com.rallerel.coolvod.Constants.Constants;
import com.rallerel.coolvod.Player.PlayBackActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A video plays full screen and the D-pad controls it. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackTest {

    private static Activity play(String key) {
        // The key is set before the activity is built, because player initialization reads
        // Constants.API_KEY during setup.
        Constants.API_KEY = key;
        Intent intent = new Intent(getApplication(), PlayBackActivity.class).putExtra("YOUURL", "wn0001");
        return Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
    }

    private static void press(Activity screen, int keyCode) {
        // Calls onKeyDown directly, skipping the view hierarchy's key dispatch.
        screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void dpadPausesSeeksAndResumes() throws Exception {
        Activity screen = play("sample-key");
        YouTubePlayer player = player(screen);

        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The player keeps the loaded video id in a private videoId field, which is read here by
        // reflection.
        Field video = player.getClass().getDeclaredField("videoId");
        video.setAccessible(true);
        assertEquals("wn0001", video.get(player));
        assertTrue(player.isPlaying());

        idle(65400);
        // Right pauses and seeks forward; after 65400 ms of play, the position lands on 75000.
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(player.isPlaying());
        assertEquals(75000, player.getCurrentTimeMillis());
        idle(1000);
        // A second right press 1 s later moves on to 85000, so each press adds 10000 ms.
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(1000);
        assertFalse("resumes only 1.3 s after the last key", player.isPlaying());
        idle(500);
        assertTrue(player.isPlaying());
        assertEquals(85000, player.getCurrentTimeMillis());

        // Center pauses. Left then seeks back 10000 ms to 75000, and the paused video is not
        // resumed.
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isPlaying());
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        idle(3000);
        assertFalse("a paused video stays paused", player.isPlaying());
        assertEquals(75000, player.getCurrentTimeMillis());
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isPlaying());
    }

    @Test
    public void initializationFailureIsShownAndRetried() throws Exception {
        // An empty key makes initialization fail, so no player exists and the failure dialog is
        // shown.
        Activity screen = play("");
        assertNull(player(screen));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).startsWith("The video player could not start"));
        // With no player, D-pad keys have to be handled without throwing.
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT}) {
            press(screen, key);
        }

        Constants.API_KEY = "sample-key";
        // Retry runs with the key set just before it, so the second initialization succeeds.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertNotNull(player(screen));
        assertTrue(player(screen).isPlaying());
    }
}
