/*
 * Shows a four-column grid of one channel's playlists from the YouTube Data API playlists
 * endpoint. The channel id, key and title come from static Constants fields set by the previous
 * screen. One second after creation it requests a first page of up to 50 playlists. Each response
 * replaces the grid with that page, passed through ChannelManager's shared list, and adds a "Next
 * Results" card when the response carries a nextPageToken. Clicking a playlist card stores its id
 * and title in Constants and opens ChannelsPlaylistActivity; clicking the "Next Results" card
 * fetches the page its token names on the same queue.
 */
package com.rallerel.coolvod.app.grid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rallerel.coolvod.ChannelManager;
import com.rallerel.coolvod.ChannelsPlaylistActivity;
import com.rallerel.coolvod.Constants.Constants;
import com.rallerel.coolvod.Models.itemsData;
import com.rallerel.coolvod.cards.presenters.CardPresenterSelector;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoGridExampleFragment extends VerticalGridFragment implements OnItemViewSelectedListener,OnItemViewClickedListener{

    private static final int COLUMNS = 4;
    /**
     * Also the Volley request tag, which onDestroy cancels by.
     */
    private static final String TAG = "VideoGridExampleFragme";
    private static final int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;



    private ArrayObjectAdapter mAdapter;

    /**
     * Scratch fields, overwritten on each pass of the parse loop.
     */
    itemsData channelsData;
    JSONObject channelItemsObj;
    JSONArray channelitemsArray;


    /**
     * The current page's parsed items; cleared in onCreate and at the start of each response
     * before being handed to ChannelManager.
     */
    Vector<itemsData> localChannels;

    String apiKey = "";
    String channelId = "";
    private final Handler handler = new Handler();
    private RequestQueue requestQueue;


    /**
     * Creating the vector here means onCreate can clear it without a null check.
     */
    public VideoGridExampleFragment() {
        localChannels = new Vector<itemsData>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // categoryName is written by MainVideoGridFragment just before it starts this screen.
        setTitle(Constants.categoryName);

        // Clears both the local list and ChannelManager's shared list, so a screen opened for
        // another channel starts empty.
        localChannels.clear();
        ChannelManager.getChannelsList().clear();


        setupRowAdapter();
    }


    private void setupRowAdapter() {
        VerticalGridPresenter presenter = new VerticalGridPresenter(ZOOM_FACTOR,false);
        presenter.setNumberOfColumns(COLUMNS);
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);


        setGridPresenter(presenter);

        CardPresenterSelector cardPresenter = new CardPresenterSelector(getActivity());
        mAdapter = new ArrayObjectAdapter(cardPresenter);

        setAdapter(mAdapter);
        // Keeps the grid hidden until a response or error callback calls startEntranceTransition.
        prepareEntranceTransition();

        // One queue serves this screen's fetches, page after page, until the screen is destroyed.
        requestQueue = Volley.newRequestQueue(getActivity());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createRows();
            }
        }, 1000);
    }

    /**
     * Builds base + "/playlists?part=snippet&maxResults=50&channelId=" + id + "&key=" + key; the
     * log line below prints the same URL without the key.
     */
    private void createRows() {

        fetchVideosInfo(Constants.youtubeDataApiMainUrl + "/playlists?part=snippet&maxResults=50&channelId=" + Constants.youtubeChannelId + "&key=" + Constants.API_KEY);

        Log.d(TAG, " " + Constants.youtubeDataApiMainUrl + "/playlists?part=snippet&maxResults=50&channelId=" + Constants.youtubeChannelId);



    }

    /**
     * Replaces the grid instead of appending to it. A first page of 50 items with a token shows 51
     * cards. Clicking the extra card fetches the next page; if that page has 20 items and no
     * token, the grid then shows 20 cards.
     */
    private void onFetchVideosInfoSuccess(JSONObject response) {
        try {

            String nextPageToken = "";


            // Both are cleared before parsing, so a response without "items" leaves the grid empty
            // when getJSONArray throws.
            mAdapter.clear();
            localChannels.clear();



            channelitemsArray = response.getJSONArray("items");
            Log.d(TAG, "length of playlist items is " + channelitemsArray.length());

            for (int i = 0; i < channelitemsArray.length(); i++) {
                channelItemsObj = channelitemsArray.getJSONObject(i);
                channelsData = itemsData.fromJSON(channelItemsObj);
                Log.d(TAG, "onFetchVideosInfoSuccess: " + channelsData.getTittle());

                localChannels.add(channelsData);
            }

            // The grid is filled from ChannelManager's list rather than localChannels, so it shows
            // whatever updateChannelsList leaves in the shared list.
            ChannelManager.updateChannelsList(localChannels);

            mAdapter.addAll(mAdapter.size(), ChannelManager.getChannelsList());

            // A failure here only drops the "Next Results" card; the cards already added stay, and
            // the transition still starts.
            try {

                // isNull is true both when the key is absent and when it is JSON null, so the last
                // page gets no "Next Results" card.
                if (!response.isNull("nextPageToken")) {

                    itemsData nextChannel = new itemsData();
                    nextChannel.setTittle("Next Results");
                    nextChannel.setLogoUrl("http://streamcorner.example/data/rightarrow.jpg");

                    nextPageToken = response.getString("nextPageToken");

                    // The token on this card is what onItemClicked uses to tell it apart from the
                    // playlist cards and to request the following page.
                    nextChannel.setNextPageToken(nextPageToken);
                    mAdapter.add(mAdapter.size(), nextChannel);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }



            startEntranceTransition();
        } catch (JSONException e) {
            Log.e(TAG, "A JSON error occurred while fetching videos: " + e.toString());
            startEntranceTransition();
        }
    }

    @Override
    public void onDestroy() {
        // Neither the delayed first fetch nor an answer still on its way outlives the screen.
        handler.removeCallbacksAndMessages(null);
        requestQueue.cancelAll(TAG);
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * The response listener catches any exception thrown while handling the page and only prints
     * it.
     */
    private void fetchVideosInfo(String url) {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            onFetchVideosInfoSuccess(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Toast.makeText(getActivity(),
                                "Could not load data at this time. Please try later.",
                                Toast.LENGTH_LONG).show();
                        startEntranceTransition();
                    }
                });
        jsObjRequest.setTag(TAG);
        requestQueue.add(jsObjRequest);
    }




    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
                               Row row) {
    }




    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
                              Row row) {
        if (!(item instanceof itemsData)) return;
        itemsData data = (itemsData) item;
        // A token equal to "none" marks a playlist card; any other token is treated as a page
        // card.
        if (data.getNextPageToken().equals("none")) {

            // Set before startActivity, because the playlist screen is started right after and the
            // values travel only through these static fields.
            Constants.youtubePlaylistId = data.getPlayListId();
            Constants.cateogoryPlaylistName = data.getTittle();

            Intent intent = new Intent(getActivity(), ChannelsPlaylistActivity.class);
            getActivity().startActivity(intent);

        }else {
            // The "next results" card loads the following page of playlists
            Toast.makeText(getActivity(),
                    "loading Data...",
                    Toast.LENGTH_LONG).show();

            // Same URL as createRows plus "&pageToken=" and the card's token; the answer replaces
            // the current grid.
            fetchVideosInfo(Constants.youtubeDataApiMainUrl + "/playlists?part=snippet&maxResults=50&channelId=" + Constants.youtubeChannelId + "&key=" + Constants.API_KEY + "&pageToken=" + data.getNextPageToken());

        }

    }

}
