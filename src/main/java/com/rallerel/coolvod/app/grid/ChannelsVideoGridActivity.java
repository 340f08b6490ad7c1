/*
 * Activity shell for the channel grid screen: onCreate only sets activity_channels_video_grid as
 * its content, so what appears comes from that layout.
 */
package com.rallerel.coolvod.app.grid;

import android.app.Activity;
import android.os.Bundle;

import com.rallerel.coolvod.R;

public class ChannelsVideoGridActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels_video_grid);
    }}
