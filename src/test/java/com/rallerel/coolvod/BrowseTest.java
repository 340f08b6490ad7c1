/*
 * Robolectric tests that drive the browsing screens against a local catalog server. They launch
 * the main grid, click cards by index, wait for each grid's asynchronous fetch to fill it, and
 * check titles, column counts, card labels and the Constants fields each click sets. Because those
 * fields are static and shared, each test reads them right after the click that sets them. Other
 * tests stop the server to check failure handling, or count Volley dispatcher threads to check
 * that closed screens stop their queues.
 */
package com.rallerel.coolvod;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static standin.TvStart.card;
import static standin.TvStart.cards;
import static standin.TvStart.click;
import static standin.TvStart.grid;
import static standin.TvStart.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.leanback.widget.ImageCardView;

import com.android.volley.NetworkDispatcher;
import com.rallerel.coolvod.Constants.Constants;
import com.rallerel.coolvod.Models.PlaylistItemsData;
import com.rallerel.coolvod.Player.PlayBackActivity;
import com.rallerel.coolvod.app.grid.ChannelsVideoGridActivity;
import com.rallerel.coolvod.app.grid.MainVideoGridActivity;
import com.rallerel.coolvod.app.grid.VideoGridExampleActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.TvStart;

/** From the launcher through categories, channels and playlists to a video. */
public class BrowseTest extends WithStandIn {
    /**
     * The grid screens checked in turn by the failure and teardown tests.
     */
    private static final List<Class<? extends Activity>> GRID_SCREENS =
            Arrays.asList(MainVideoGridActivity.class, ChannelsVideoGridActivity.class, VideoGridExampleActivity.class);

    private static Activity loaded(Activity screen) throws Exception {
        // A screen counts as loaded once its grid shows at least one card; a wait that gives up
        // fails the test.
        assertTrue(waitFor(() -> !cards(grid(screen)).isEmpty()));
        return screen;
    }

    /** Whether leanback's loading spinner shows in a view. */
    private static boolean spinning(View view) {
        // A ProgressBar counts only if it and all its ancestors are visible, so a hidden spinner
        // left in the tree does not count.
        if (view instanceof ProgressBar) {
            return view.isShown();
        }
        // Descends depth-first into group children and stops at the first spinner that shows.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (spinning(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Volley's network threads still running, of every queue. */
    private static long dispatchers() {
        // NetworkDispatcher threads are the ones each RequestQueue starts, so a stopped queue's
        // threads drop out of this count.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void mainGridShowsCategoriesInServerOrder() throws Exception {
        Activity main = loaded(TvStart.launch());

        assertEquals("Stream Corner", grid(main).getTitle());
        assertEquals(6, grid(main).getGridPresenter().getNumberOfColumns());
        assertEquals(Arrays.asList("News", "Cartoons", "Music"), cards(grid(main)));

        ImageCardView news = card(grid(main), 0);
        // The first card's background is the category color, and its image has been given a
        // positive size.
        assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) news.getBackground()).getColor());
        ViewGroup.LayoutParams image = news.getMainImageView().getLayoutParams();
        assertTrue(image.width > 0 && image.height > 0);
    }

    @Test
    public void failedFetchesToastAndEndTheLoading() throws Exception {
        // With the server stopped, every screen's first fetch fails.
        server.stop();
        for (Class<? extends Activity> screen : GRID_SCREENS) {
            // Reset for each screen, so the count and text checked below belong to this screen's
            // toast.
            ShadowToast.reset();
            Activity shown = TvStart.open(new Intent(getApplication(), screen));

            assertTrue(waitFor(() -> ShadowToast.shownToastCount() > 0));
            assertEquals("Could not load data at this time. Please try later.", ShadowToast.getTextOfLatestToast());
            // The spinner has to be gone after a failure, or the screen would look stuck loading.
            assertFalse(screen.getSimpleName(), spinning(shown.getWindow().getDecorView()));
        }
    }

    @Test
    public void leftScreensStopTheirFetches() throws Exception {
        Constants.API_KEY = "sample-key";
        Constants.youtubeChannelId = "UCcartoons";
        // Threads already running from earlier queues are the baseline the count must return to.
        long running = dispatchers();
        ActivityController<VideoGridExampleActivity> playlists = Robolectric.buildActivity(VideoGridExampleActivity.class).setup();
        // Card 50 is the Next Results card, so a second page request is sent before the screen is
        // destroyed.
        click(loaded(playlists.get()), 50);
        playlists.pause().stop().destroy();
        assertTrue("every page's queue is stopped", waitFor(() -> dispatchers() == running));

        for (Class<? extends Activity> screen : GRID_SCREENS) {
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
            // Each grid screen is destroyed right after setup, then 1.5 s of main-looper time
            // passes, so work scheduled after onCreate runs against a destroyed screen. The test
            // passes if nothing throws.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
    }

    @Test
    public void categoryClickOpensPlaylistsOrChannels() throws Exception {
        Activity main = loaded(TvStart.launch());

        // Card 1 is Cartoons, which opens playlists directly from a YouTube channel id.
        Activity playlists = loaded(click(main, 1));
        assertTrue(playlists instanceof VideoGridExampleActivity);
        assertEquals(Arrays.asList("sample-key", "UCcartoons", "Cartoons"),
                Arrays.asList(Constants.API_KEY, Constants.youtubeChannelId, Constants.categoryName));

        // Card 0 is News, which opens a channel list by category id. The fields are checked before
        // any later click overwrites them.
        Activity channels = loaded(click(main, 0));
        assertTrue(channels instanceof ChannelsVideoGridActivity);
        assertEquals(Arrays.asList("sample-key", "1", "News"),
                Arrays.asList(Constants.API_KEY, Constants.categoryID, Constants.categoryName));
    }

    @Test
    public void channelsGridListsChannelsAndOpensOne() throws Exception {
        Activity channels = loaded(click(loaded(TvStart.launch()), 0));

        assertEquals("News", grid(channels).getTitle());
        assertEquals(4, grid(channels).getGridPresenter().getNumberOfColumns());
        assertEquals(Arrays.asList("World News", "City News"), cards(grid(channels)));

        // Opening the second channel stores its YouTube channel id and lists that channel's
        // playlists.
        Activity playlists = loaded(click(channels, 1));
        assertTrue(playlists instanceof VideoGridExampleActivity);
        assertEquals("UCcitynews", Constants.youtubeChannelId);
        assertEquals(Arrays.asList("Local Stories"), cards(grid(playlists)));
    }

    @Test
    public void playlistsPageOnAndOpenAPlaylist() throws Exception {
        Activity playlists = loaded(click(loaded(TvStart.launch()), 1));

        List<String> first = cards(grid(playlists));
        // A full page is 50 playlists plus the Next Results card at index 50.
        assertEquals(51, first.size());
        assertEquals("Cartoons 50", first.get(49));
        assertEquals("Next Results", first.get(50));

        click(playlists, 50);
        // The second page replaces the first, so card 0 is now Cartoons 51.
        assertEquals(Arrays.asList("Cartoons 51", "Cartoons 52"), cards(grid(playlists)));

        Activity videos = click(playlists, 0);
        assertTrue(videos instanceof ChannelsPlaylistActivity);
        assertEquals("PLcartoons51", Constants.youtubePlaylistId);
        assertEquals("Cartoons 51", grid(videos).getTitle());
    }

    @Test
    public void playlistVideosPageOnAndPlay() throws Exception {
        // ChannelsPlaylistActivity reads these fields in onCreate, so they are set before the
        // screen opens.
        Constants.API_KEY = "sample-key";
        Constants.youtubePlaylistId = "PLcartoons1";
        Constants.cateogoryPlaylistName = "Cartoons 1";
        Activity videos = loaded(TvStart.open(new Intent(getApplication(), ChannelsPlaylistActivity.class)));

        List<String> first = cards(grid(videos));
        assertEquals(51, first.size());
        assertEquals("Next Results", first.get(50));
        click(videos, 50);
        // The second page has three videos, which replace the first page's 51 cards.
        assertEquals(Arrays.asList("Episode 51", "Episode 52", "Episode 53"), cards(grid(videos)));

        Activity player = click(videos, 2);
        assertTrue(player instanceof PlayBackActivity);
        // Card 2 is Episode 53, whose stream id is passed on to the player.
        assertEquals("ct0053", player.getIntent().getStringExtra("YOUURL"));
    }

    @Test
    public void deletedVideoKeepsItsTitleWithThePlaceholder() throws Exception {
        Constants.API_KEY = "sample-key";
        Constants.youtubePlaylistId = "PLworld1";
        Activity videos = loaded(TvStart.open(new Intent(getApplication(), ChannelsPlaylistActivity.class)));

        assertEquals(Arrays.asList("Morning Headlines", "Deleted video", "Evening Headlines"), cards(grid(videos)));
        PlaylistItemsData deleted = (PlaylistItemsData) grid(videos).getAdapter().get(1);
        // A video without thumbnails keeps its title and stream id, with a null logo URL.
        assertNull(deleted.getLogoUrl());
        assertEquals("wn0002", deleted.getStreamUrl());
    }
}
