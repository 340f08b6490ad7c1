package com.rallerel.coolvod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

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
        server = CatalogServer.start(SAMPLE.resolve("catalog.json"), 0);
        TvStart.pointAppAt(server.baseUrl());
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** The showing alert dialog of an activity whose message starts so, or null. */
    protected static AlertDialog dialog(Activity screen, String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog && dialog.getOwnerActivity() == screen
                    && String.valueOf(org.robolectric.Shadows.shadowOf((AlertDialog) dialog).getMessage()).startsWith(message)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
