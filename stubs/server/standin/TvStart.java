// The README's start, run by Robolectric (the Android host here): points the app at the stand-in
// (-Dcoolvod.base), starts the launcher activity as a TV launcher does, and prints what each
// screen shows: its title, its cards, the dialogs and toasts that appear. -Dcoolvod.path names,
// comma-separated, the cards to click in turn (their positions) and the D-pad keys to press
// (center, right, left) on the player screen, the buttons to press on the dialog that shows (by
// label), and allow or deny for the system's permission dialog. Not a test: surefire runs it only
// by name.
package standin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.google.android.youtube.player.YouTubePlayer;
import com.rallerel.coolvod.Constants.Constants;
import com.rallerel.coolvod.app.grid.MainVideoGridActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TvStart {

    /** Points the Constants URL fields, the app's own settings, at a catalogue server's base URL. */
    public static void pointAppAt(String base) {
        Constants.updateURL = base + "/catalog/update/updateRequest/";
        Constants.youtubeApkFileUrl = base + "/CatalogData/youmoblat.apk";
        Constants.youtubeDataApiMainUrl = base + "/youtube/v3";
        Constants.getYoutubePlaylistsDataUrl = Constants.youtubeDataApiMainUrl + "/playlistItems?part=snippet&maxResults=50&playlistId=";
        Constants.getCategoryChannelsUrl = base + "/catalog/channels/getchannelsdata/";
        Constants.getYoutubeMainCategories = base + "/catalog/main/getmaincategories";
        Constants.sendUserInfo = base + "/catalog/users/saveentry";
    }

    /** Runs the main looper, moving the clock on, until done holds or 20 s have passed. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return true;
    }

    /** Starts the activity that an intent names, as the system would. */
    public static Activity open(Intent intent) throws Exception {
        // Unlike the system, this resolves nothing: the intent must name its component class, and
        // its action and categories are never matched against a manifest.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        return open(intent.setClassName("com.rallerel.coolvod", MainVideoGridActivity.class.getName()));
    }

    public static VerticalGridFragment grid(Activity screen) {
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (fragment instanceof VerticalGridFragment) {
                return (VerticalGridFragment) fragment;
            }
        }
        return null;
    }

    /** The titles of a grid's cards, bound by the grid's own presenters. */
    public static List<String> cards(VerticalGridFragment grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().size(); i++) {
            titles.add(String.valueOf(card(grid, i).getTitleText()));
        }
        return titles;
    }

    /** A grid's card, bound by the grid's own presenter. */
    public static ImageCardView card(VerticalGridFragment grid, int position) {
        ObjectAdapter adapter = grid.getAdapter();
        Presenter presenter = adapter.getPresenter(adapter.get(position));
        // Created with a null parent, where a real grid passes its own view group; the card is
        // never attached.
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(null);
        presenter.onBindViewHolder(holder, adapter.get(position));
        return (ImageCardView) holder.view;
    }

    /** Clicks a grid's card; returns the screen that shows then, loaded. */
    public static Activity click(Activity screen, int position) throws Exception {
        VerticalGridFragment grid = grid(screen);
        List<String> before = cards(grid);
        // Leanback passes the clicked card's view holder, row view holder and row; this passes
        // null for all three.
        grid.getOnItemViewClickedListener().onItemClicked(null, grid.getAdapter().get(position), null, null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            waitFor(() -> !cards(grid).isEmpty() && !cards(grid).equals(before));
            return screen;
        }
        return open(next);
    }

    /** The player that a player screen holds. */
    public static YouTubePlayer player(Activity screen) throws Exception {
        Field field = screen.getClass().getDeclaredField("player");
        field.setAccessible(true);
        return (YouTubePlayer) field.get(screen);
    }

    @Test
    public void start() throws Exception {
        pointAppAt(System.getProperty("coolvod.base"));
        Activity main = launch();
        Activity screen = main;
        show(screen);
        for (String step : System.getProperty("coolvod.path", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.matches("\\d+")) {
                System.out.println("> click card " + step);
                screen = click(screen, Integer.parseInt(step));
            } else if (step.equals("allow") || step.equals("deny")) {
                // the system's permission dialog, answered for the activity that asked
                System.out.println("> " + step + " the permission");
                ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
                if (step.equals("allow")) {
                    shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
                }
                // One result for all requested permissions, where the system gives one per
                // permission.
                main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[] {step.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            } else if (!step.matches("center|right|left")) {
                System.out.println("> press the dialog's " + step);
                List<Dialog> dialogs = ShadowDialog.getShownDialogs();
                for (int i = dialogs.size() - 1; i >= 0; i--) {
                    Button button = dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()
                            ? buttonOf((AlertDialog) dialogs.get(i), step) : null;
                    if (button != null) {
                        button.performClick();
                        break;
                    }
                }
            } else {
                System.out.println("> press " + step);
                int key = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + step.toUpperCase());
                // Built without event times, so both events carry time 0, unlike the system's key
                // events, which carry uptime timestamps.
                screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
            }
            show(screen);
        }
    }

    private static int dialogsSeen;

    private static Button buttonOf(AlertDialog dialog, String label) {
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getText().toString().equalsIgnoreCase(label)) {
                return button;
            }
        }
        return null;
    }

    private static void show(Activity screen) throws Exception {
        waitFor(() -> grid(screen) == null || !cards(grid(screen)).isEmpty() || ShadowToast.shownToastCount() > 0);
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        // let the other answers of the moment arrive (the startup checks come 1.5 s after the start)
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(10);
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        VerticalGridFragment grid = grid(screen);
        if (grid != null) {
            System.out.println("title: " + grid.getTitle());
            List<String> titles = cards(grid);
            for (int i = 0; i < titles.size(); i++) {
                System.out.println("  [" + i + "] " + titles.get(i));
            }
        } else {
            YouTubePlayer player = player(screen);
            System.out.println(player == null ? "no player"
                    : "player: video " + screen.getIntent().getStringExtra("YOUURL") + (player.isPlaying() ? ", playing" : ", paused")
                    + " at " + player.getCurrentTimeMillis() / 1000 + " s");
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs.subList(dialogsSeen, dialogs.size())) {
            if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getMessage().toString().trim() + " ["
                        + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText() + " | "
                        + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            }
        }
        dialogsSeen = dialogs.size();
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                System.out.println("install started: " + started.getData() + " (" + started.getType() + ")");
            } else if (shadowOf(screen).getLastRequestedPermission() != null) {
                System.out.println("permission asked: " + String.join(", ", shadowOf(screen).getLastRequestedPermission().requestedPermissions) + " [allow | deny]");
            }
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
    }
}
