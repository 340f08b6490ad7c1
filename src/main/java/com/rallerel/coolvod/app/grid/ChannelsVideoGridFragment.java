/*
 * Shows a four-column grid of channel cards for the category named in Constants, loaded as a JSON
 * array over HTTP. onCreate builds the grid and its adapter, then a Handler waits one second
 * before createRows builds the URL and fetchVideosInfo queues a Volley GET. On success each array
 * element becomes a ChannelsData appended to the adapter; on error a toast appears; both paths
 * start the entrance transition prepared during setup. Clicking a card stores that channel's id
 * and name in Constants and opens VideoGridExampleActivity. onDestroy drops the pending delayed
 * fetch and cancels queued requests by tag.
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.rallerel.coolvod.Constants.Constants;
import com.rallerel.coolvod.Models.ChannelsData;
import com.rallerel.coolvod.cards.presenters.ChannelsCardPresenterSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video grid fragment
 */
public class ChannelsVideoGridFragment extends VerticalGridFragment implements OnItemViewSelectedListener,
        OnItemViewClickedListener {
    private static final int COLUMNS = 4;
    private static final int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;

    /**
     * Serves as both the log tag and the Volley request tag that onDestroy cancels by; it is 23
     * characters, the log tag limit on older Android releases.
     */
    private static final String TAG = "ChannelsVideoGridFragme";
    private ArrayObjectAdapter mAdapter;
    /**
     * Both fields are overwritten on every loop pass, so after a fetch they hold only the last
     * element parsed.
     */
    ChannelsData channelsData;
    JSONObject channelItemsObj;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private final Handler handler = new Handler();
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onItemClicked replaces Constants.categoryName with a channel name, so the title reflects
        // whatever was last written there.
        setTitle(Constants.categoryName);
        setupRowAdapter();
    }

    private void setupRowAdapter() {
        // false turns off dimming of unfocused cards.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(ZOOM_FACTOR, false);
        gridPresenter.setNumberOfColumns(COLUMNS);
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
        setGridPresenter(gridPresenter);

        ChannelsCardPresenterSelector cardPresenterSelector = new ChannelsCardPresenterSelector(getActivity());
        mAdapter = new ArrayObjectAdapter(cardPresenterSelector);
        setAdapter(mAdapter);

        // This is paired with startEntranceTransition, which runs once the fetch has answered.
        prepareEntranceTransition();

        // One queue serves this screen's fetches until the screen is destroyed.
        requestQueue = Volley.newRequestQueue(getActivity());
        // The fetch runs 1000 ms after setup; if the screen is destroyed first, onDestroy removes
        // this Runnable and no request is made.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createRows();
            }
        }, 1000);
    }

    private void createRows() {
        // Plain concatenation of the prefix and the category id, with no encoding; an empty id
        // yields the bare prefix.
        String videoApiUrl = Constants.getCategoryChannelsUrl + Constants.categoryID;

        fetchVideosInfo(videoApiUrl);
    }

    private void fetchVideosInfo(String apiUrl) {
        // Volley delivers both listeners on the main thread, so the adapter and the toast can be
        // touched directly from them.
        final JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                apiUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        onFetchVideosInfoSuccess(response);
                        
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // display a friendly error to the user
                Toast.makeText(getActivity(), "Could not load data at this time. Please try later.", Toast.LENGTH_LONG).show();
                error.printStackTrace();
                // Without this call the transition prepared in setupRowAdapter would never start
                // after a failed fetch.
                startEntranceTransition();

            }
        });
        request.setTag(TAG);

        // add the request to the RequestQueue.
        requestQueue.add(request);

    }


    /**
     * The grid is cleared first, so a repeated response replaces the items rather than appending.
     * An empty array leaves an empty grid. A JSONException part way through keeps the items
     * already added, and shows them.
     */
    private void onFetchVideosInfoSuccess(JSONArray videoResultArr) {

        try {
            mAdapter.clear();
            Log.d(TAG, "length of playlist items is " + videoResultArr.length() );


            for (int i = 0; i<videoResultArr.length(); i++){
                // Throws JSONException if element i is not an object, which ends the loop at that
                // point.
                channelItemsObj = videoResultArr.getJSONObject(i);

                //transfer this JSON object to the channel object
                channelsData = ChannelsData.fromJSON_Top(channelItemsObj);

                // Inserting at size() appends, keeping cards in the same order as the array.
                mAdapter.add(mAdapter.size(),channelsData);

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
        // stop() halts the queue's worker threads after the tagged requests are cancelled.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Nothing to do
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Only ChannelsData cards react; clicks on any other item type are ignored.
        if (item instanceof ChannelsData) {
            ChannelsData channel = (ChannelsData) item;

            Intent intent = new Intent(getActivity(), VideoGridExampleActivity.class);
            // Both statics are written before startActivity, so they already hold the clicked
            // channel's values when the next screen is created.
            Constants.youtubeChannelId = channel.getChannelId();
            Constants.categoryName = channel.getChannelName();
            getActivity().startActivity(intent);
        }
    }
}
