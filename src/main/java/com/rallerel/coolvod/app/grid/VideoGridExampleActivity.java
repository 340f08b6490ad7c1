/*
 * Shows one screen by inflating the activity_video_grid_example layout; it keeps no state and
 * handles no input itself.
 */
package com.rallerel.coolvod.app.grid;

import android.app.Activity;
import android.os.Bundle;

import com.rallerel.coolvod.R;

public class VideoGridExampleActivity extends Activity {
    private static final String TAG = "VideoGridExampleActivit";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_grid_example);


    }
}
