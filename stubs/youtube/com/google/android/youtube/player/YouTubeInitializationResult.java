// Stand-in for the YouTube Android Player API (not served by any registry here): why a
// player could not be initialized.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * The only reason here; the API's enum has more, such as SERVICE_MISSING.
     */
    INVALID_DEVELOPER_KEY
}
