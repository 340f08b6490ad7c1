/*
 * Robolectric tests for the checks MainVideoGridActivity runs after launch: the app update offer,
 * the YouTube install offer, the device report sent to the catalog server, and the retry loop
 * while offline. Each test launches the main screen and advances the main looper past the startup
 * delay, then waits in real time for network answers and dialogs. Downloads land in the app's
 * files and are compared byte for byte with the catalog's files. Permission answers are fed
 * straight into onRequestPermissionsResult.
 */
package com.rallerel.coolvod;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static standin.TvStart.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.rallerel.coolvod.Constants.Constants;
import com.rallerel.coolvod.app.grid.MainVideoGridActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CatalogServer;
import standin.TvStart;

/** What MainVideoGridActivity does once connected, 1.5 s after it starts. */
public class StartupTest extends WithStandIn {
    private static final String UPDATE = "Update is available to download.";
    private static final String YOUTUBE = "Youtube missing, Please Download.";
    /**
     * The permission the download buttons ask for, in the array form that
     * onRequestPermissionsResult expects.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String SORRY = "Sorry, Application cannot be downloaded at the moment !!!";

    /** FileProvider keeps the roots it first saw for the whole run, but each test has its own files. */
    @Before
    public void forgetFileRoots() throws Exception {
        // sCache is FileProvider's static map of authorities to path roots. Clearing it by
        // reflection makes the next lookup build the roots from this test's files directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static Activity startedAndChecked() throws Exception {
        Activity main = TvStart.launch();
        // Moves the main looper 1.5 s on, past the delay before the startup checks run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        return main;
    }

    private static void grantStorage() {
        shadowOf(getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void installYoutube(String versionName) {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        youtube.versionName = versionName;
        youtube.applicationInfo = new ApplicationInfo();
        youtube.applicationInfo.packageName = youtube.packageName;
        // Each call registers YouTube with the given versionName, which the startup check
        // compares.
        shadowOf(getApplication().getPackageManager()).installPackage(youtube);
    }

    /** In the app's own files, where no other app can replace it before the install. */
    private static File downloaded() {
        return new File(getApplication().getFilesDir(), "download/vodstudio.apk");
    }

    @Test
    public void updateDownloadsAndStartsTheInstall() throws Exception {
        // With storage already granted, the positive button downloads at once instead of asking.
        grantStorage();
        Activity main = startedAndChecked();
        assertTrue(waitFor(() -> dialog(main, UPDATE) != null));

        press(dialog(main, UPDATE), AlertDialog.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));

        // The install is a VIEW intent with the APK MIME type on a content URI from the app's
        // FileProvider authority.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.rallerel.coolvod.provider", install.getData().getAuthority());
        assertArrayEquals(Files.readAllBytes(SAMPLE.resolve("CatalogData/vodstudio-1.01.apk")), Files.readAllBytes(downloaded().toPath()));
        boolean progressShown = false;
        // The progress dialog is gone by now, so every dialog shown during the test is searched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            progressShown |= dialog instanceof ProgressDialog;
        }
        assertTrue(progressShown);
    }

    @Test
    public void updateCancelsAndUpToDateShowsNothing() throws Exception {
        Activity main = startedAndChecked();
        assertTrue(waitFor(() -> dialog(main, UPDATE) != null));
        press(dialog(main, UPDATE), AlertDialog.BUTTON_NEGATIVE);
        assertNull(dialog(main, UPDATE));

        Path upToDate = Files.createTempDirectory("catalog").resolve("catalog.json");
        // The copied catalog names version 1.00, the app's own, so no update is offered.
        Files.writeString(upToDate, Files.readString(SAMPLE.resolve("catalog.json")).replace("\"1.01\"", "\"1.00\""));
        server.stop();
        // Port 0 lets the system pick a free port, and the app is then pointed at it.
        server = CatalogServer.start(upToDate, 0);
        TvStart.pointAppAt(server.baseUrl());
        Activity current = startedAndChecked();
        // The report reaching the server shows that the check ran. The update answer gets 1.5 s
        // more of real time before the dialog is ruled out.
        assertTrue(waitFor(() -> !server.entries().isEmpty()));
        long answered = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertNull(dialog(current, UPDATE));
    }

    @Test
    public void deniedOrUndownloadableUpdateToasts() throws Exception {
        // With a rationale to show, the positive button asks for storage, and the test answers
        // that request with a denial.
        shadowOf(getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Activity main = startedAndChecked();
        assertTrue(waitFor(() -> dialog(main, UPDATE) != null));

        press(dialog(main, UPDATE), AlertDialog.BUTTON_POSITIVE);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());

        // sendResponseHeaders with length 0 makes the server send a chunked reply, so the download
        // sees no content length.
        HttpServer noLength = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noLength.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[] {1, 2, 3});
            exchange.close();
        });
        noLength.start();
        press(dialog(main, YOUTUBE), AlertDialog.BUTTON_POSITIVE);
        int youtubeRequest = shadowOf(main).getLastRequestedPermission().requestCode;
        for (String url : new String[] {"http://127.0.0.1:" + noLength.getAddress().getPort() + "/a.apk",
                server.baseUrl() + "/CatalogData/none.apk"}) {
            Constants.youtubeApkFileUrl = url;
            ShadowToast.reset();
            main.onRequestPermissionsResult(youtubeRequest, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
            // A reply without a length and a file the server lacks both end in the same toast.
            assertTrue(url, waitFor(() -> SORRY.equals(ShadowToast.getTextOfLatestToast())));
        }
        noLength.stop(0);
    }

    @Test
    public void youtubeMissingOrOldIsOfferedForDownload() throws Exception {
        grantStorage();
        Activity main = startedAndChecked();
        // No YouTube package is installed yet, so the offer shows, and the positive button
        // downloads its APK to the same place as updates.
        press(dialog(main, YOUTUBE), AlertDialog.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertArrayEquals(Files.readAllBytes(SAMPLE.resolve("CatalogData/youmoblat.apk")), Files.readAllBytes(downloaded().toPath()));

        installYoutube("11.1.99");
        assertNotNull(dialog(startedAndChecked(), YOUTUBE));
        // 11.1.99 is still offered, while 11.2.55 and 20.1.1 count as new enough.
        for (String newEnough : new String[] {"11.2.55", "20.1.1"}) {
            installYoutube(newEnough);
            assertNull(newEnough, dialog(startedAndChecked(), YOUTUBE));
        }
    }

    @Test
    public void deviceIsReported() throws Exception {
        startedAndChecked();
        assertTrue(waitFor(() -> !server.entries().isEmpty()));

        Map<String, String> entry = server.entries().get(0);
        String[] macs = NetworkUtility.getMacAddresses(getApplication());
        // The report carries the first address NetworkUtility lists, or an empty string when it
        // lists none.
        assertEquals(macs.length > 0 ? macs[0] : "", entry.get("macid"));
        assertTrue(entry.get("date").matches("\\d\\d - \\d\\d - \\d{4}"));
        assertTrue(entry.get("time").matches("\\d\\d : \\d\\d"));
        // deviceinfo joins the app version, SDK level, the literal vod and the model, for example
        // 1.00_28_vod_<model>.
        assertEquals("1.00_" + Build.VERSION.SDK_INT + "_vod_" + Build.MODEL, entry.get("deviceinfo"));
    }

    @Test
    public void offlineStartChecksAgainUntilConnected() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network, the startup check finds no connection and schedules
        // itself again.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        Activity main = startedAndChecked();
        // Three more 1.2 s rounds still find no connection, so neither a dialog nor a report
        // appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3 * 1200));
        assertNull("the check found no connection", dialog(main, YOUTUBE));

        assertTrue(server.entries().isEmpty());

        shadowOf(connectivity).setDefaultNetworkActive(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200));
        // Once the network is active, one 1.2 s round is enough for the next check to show the
        // YouTube offer.
        assertNotNull("checked again within 1.2 s", dialog(main, YOUTUBE));
        assertTrue(waitFor(() -> !server.entries().isEmpty() && dialog(main, UPDATE) != null));
    }

    @Test
    public void sizesAreShownInTheLargestWholeUnit() {
        assertEquals("512 Byte(s)", MainVideoGridActivity.bytes2String(512));
        // 1536 is 1.5 × 1024, so it prints in KB with the fraction kept, while 512 stays in bytes.
        assertEquals("1.5 KB", MainVideoGridActivity.bytes2String(1536));
        assertEquals("5 MB", MainVideoGridActivity.bytes2String(5L << 20));
        // 9 << 28 is 9 × 2^28 = 2.25 × 2^30, so it shows as 2.25 GB.
        assertEquals("2.25 GB", MainVideoGridActivity.bytes2String(9L << 28));
        assertEquals("3 TB", MainVideoGridActivity.bytes2String(3L << 40));
    }
}
