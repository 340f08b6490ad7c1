/*
 * Gives every Robolectric test a fresh CatalogServer, started before the test and stopped after
 * it, so device entries posted in one test never show up in another. press and dialog let
 * subclasses find an activity's alert dialog by its message and answer it.
 */
package com.rallerel.coolvod;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.CatalogServer;
import standin.TvStart;

/** Starts the catalogue stand-in with the sample data and points the app at it, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithStandIn {
    protected static final Path SAMPLE = Path.of("stubs/sample");
    protected CatalogServer server;

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the system choose a free port, which baseUrl then reports.
        server = CatalogServer.start(SAMPLE.resolve("catalog.json"), 0);
        // Must follow the start, as the base URL carries the chosen port.
        TvStart.pointAppAt(server.baseUrl());
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Presses a dialog's button, which the dialog handles on the main looper. */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the main-looper tasks the click queued, so the dialog's reaction has happened on
        // return.
        shadowOf(getMainLooper()).idle();
    }

    /** The showing alert dialog of an activity whose message starts so, or null. */
    protected static AlertDialog dialog(Activity screen, String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context can wrap the activity, so unwrap until reaching the activity or a
            // context that is no wrapper.
            while (context != screen && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && dialog instanceof AlertDialog && context == screen
                    && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).startsWith(message)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
