/*
 * Shows the videos of the playlist named in Constants as a four-column leanback grid, and plays
 * one on click. onCreate builds the grid, then sends the first page request. Each answer clears
 * the adapter and refills it, adding a paging card that carries the next page token. A click is
 * routed by that token: the paging card requests the next page through the same queue, while a
 * video card starts PlayBackActivity with its stream id. All requests share one tag, so onDestroy
 * can cancel them before it stops the queue.
 */
package com.rallerel.coolvod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rallerel.coolvod.Constants.Constants;
import com.rallerel.coolvod.Interfaces.onPlaylistItemsClickListener;
import com.rallerel.coolvod.Models.PlaylistItemsData;
import com.rallerel.coolvod.Player.PlayBackActivity;
import com.rallerel.coolvod.cards.presenters.PlaylistCardPresenterSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of one playlist's videos, 50 per page, with a trailing "Next Results" card when more
 * pages exist. A video's click plays it.
 */
public class ChannelsPlaylistActivity extends Activity implements OnItemViewClickedListener, onPlaylistItemsClickListener {

    private static final int COLUMNS = 4;
    private static final int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;
    private static final String TAG = "ChannelsPlaylistActivit";

    private ArrayObjectAdapter mAdapter;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VerticalGridFragment gridFragment = new VerticalGridFragment();
        // The playlist's name and id are set by the playlists grid before it starts this screen.
        gridFragment.setTitle(Constants.cateogoryPlaylistName);

        // Medium zoom on focus; false turns off the dimming of unfocused cards.
        VerticalGridPresenter presenter = new VerticalGridPresenter(ZOOM_FACTOR, false);
        presenter.setNumberOfColumns(COLUMNS);
        gridFragment.setGridPresenter(presenter);
        gridFragment.setOnItemViewClickedListener(this);

        // The adapter is kept in a field because every page answer rewrites it in place, and the
        // grid fragment keeps showing that same adapter.
        mAdapter = new ArrayObjectAdapter(new PlaylistCardPresenterSelector(this));
        gridFragment.setAdapter(mAdapter);

        // The grid fills the activity's content view, so no layout file is inflated.
        getFragmentManager().beginTransaction().replace(android.R.id.content, gridFragment).commit();

        // One queue serves this screen's fetches, page after page, until the screen is destroyed.
        requestQueue = Volley.newRequestQueue(this);
        // The first page has no pageToken; onItemClicked adds one for later pages.
        fetchPlaylistItems(Constants.getYoutubePlaylistsDataUrl + Constants.youtubePlaylistId + "&key=" + Constants.API_KEY);
    }

    private void fetchPlaylistItems(String url) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onFetchPlaylistItemsSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only reports itself: the grid keeps whatever it showed,
                        // and nothing is retried.
                        error.printStackTrace();
                        Toast.makeText(ChannelsPlaylistActivity.this,
                                "Could not load data at this time. Please try later.",
                                Toast.LENGTH_LONG).show();
                    }
                });
        // The tag ties the request to onDestroy's cancelAll.
        request.setTag(TAG);
        requestQueue.add(request);
    }

    /**
     * Each page replaces the grid contents, ending with its own "Next Results" card.
     */
    private void onFetchPlaylistItemsSuccess(JSONObject response) {
        try {
            mAdapter.clear();

            JSONArray items = response.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                // Items are appended at the current end, which keeps the server's order, and only
                // each item's snippet object is parsed. A JSONException here ends the loop,
                // leaving the cards added so far and no paging card.
                mAdapter.add(mAdapter.size(), PlaylistItemsData.fromJSON(items.getJSONObject(i).getJSONObject("snippet")));
            }

            // isNull is true both for a missing key and for a JSON null, so the last page gets no
            // paging card.
            if (!response.isNull("nextPageToken")) {
                PlaylistItemsData nextItems = new PlaylistItemsData();
                nextItems.setTittle("Next Results");
                nextItems.setLogoUrl("http://streamcorner.example/data/rightarrow.jpg");
                // The token is the only thing that sets this card apart from a video when it is
                // clicked.
                nextItems.setNextPageTokenPlaylist(response.getString("nextPageToken"));
                mAdapter.add(mAdapter.size(), nextItems);
            }
        } catch (JSONException e) {
            Log.e(TAG, "A JSON error occurred while fetching videos: " + e.toString());
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Clicks on anything but a playlist item are ignored.
        if (!(item instanceof PlaylistItemsData)) return;
        PlaylistItemsData data = (PlaylistItemsData) item;
        // Video cards carry the token "none". Any other token belongs to the paging card and is
        // sent as pageToken to fetch the page after it.
        if (data.getNextPageTokenPlaylist().equals("none")) {
            onPlaylistItemsClick(data);
        } else {
            Toast.makeText(this, "loading Data...", Toast.LENGTH_LONG).show();
            fetchPlaylistItems(Constants.getYoutubePlaylistsDataUrl + Constants.youtubePlaylistId
                    + "&key=" + Constants.API_KEY + "&pageToken=" + data.getNextPageTokenPlaylist());
        }
    }

    @Override
    protected void onDestroy() {
        // An answer still on its way doesn't outlive the screen.
        requestQueue.cancelAll(TAG);
        // stop ends the dispatcher threads that newRequestQueue started in onCreate.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onPlaylistItemsClick(PlaylistItemsData video) {
        Intent intent = new Intent(this, PlayBackActivity.class);
        // The stream id goes under "YOUURL", which the player screen reads as the video to load.
        intent.putExtra("YOUURL", video.getStreamUrl());
        startActivity(intent);
    }
}
