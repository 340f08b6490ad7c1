/*
 * Shows a six-column grid of top-level categories read from one JSON array. On create it sets up
 * the grid presenter, the adapter and a held entrance transition, then one second later fetches
 * Constants.getYoutubeMainCategories with Volley. Each array element becomes a MainCategoriesData
 * appended to the adapter. The transition starts after success, a network error or a
 * JSONException. A click writes the card's key, id and name into static Constants fields before
 * starting the next activity; VideoGridExampleFragment builds its title and request URL from those
 * same fields. onDestroy drops the pending delayed fetch and cancels the tagged requests.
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
import com.rallerel.coolvod.Models.MainCategoriesData;
import com.rallerel.coolvod.cards.presenters.MainCardPresenterSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainVideoGridFragment extends VerticalGridFragment implements OnItemViewSelectedListener,OnItemViewClickedListener{

    private static final int COLUMNS = 6;
    /**
     * Also the Volley request tag, which onDestroy cancels by.
     */
    private static final String TAG = "MainVideoGridFrag";
    /**
     * Focused cards zoom by the medium factor. The false argument beside it turns off dimming of
     * unfocused cards.
     */
    private static final int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;



    /**
     * Holds the category cards; created in setupRowAdapter and filled only by
     * onFetchVideosInfoSuccess.
     */
    private ArrayObjectAdapter mAdapter;
    /**
     * Scratch field, overwritten on each pass of the parse loop; after a load it holds the last
     * parsed element, as does channelItemsObj below.
     */
    MainCategoriesData channelsData;
    JSONObject channelItemsObj;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment.
     */
    private final Handler handler = new Handler();
    /**
     * Set in setupRowAdapter, so onDestroy relies on onCreate having run.
     */
    private RequestQueue requestQueue;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Stream Corner");
        setupRowAdapter();
    }


    /**
     * The grid and adapter must exist before the delayed fetch fires, because the response
     * callback adds straight into mAdapter.
     */
    private void setupRowAdapter() {
        VerticalGridPresenter presenter = new VerticalGridPresenter(ZOOM_FACTOR,false);
        presenter.setNumberOfColumns(COLUMNS);
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);


        setGridPresenter(presenter);

        MainCardPresenterSelector cardPresenter = new MainCardPresenterSelector(getActivity());
        mAdapter = new ArrayObjectAdapter(cardPresenter);

        setAdapter(mAdapter);
        // Keeps the grid hidden until a fetch callback calls startEntranceTransition; the success,
        // error and JSON-failure paths each make that call.
        prepareEntranceTransition();

        // One queue serves this screen's fetches until the screen is destroyed.
        requestQueue = Volley.newRequestQueue(getActivity());
        // The first fetch waits 1000 ms after creation; onDestroy removes this runnable if the
        // screen closes sooner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createRows();
            }
        }, 1000);
    }

    private void createRows() {


        fetchVideosInfo(Constants.getYoutubeMainCategories);
    }


    /**
     * Volley delivers both listeners on the main thread, so they may touch the adapter and show a
     * toast directly.
     */
    private void fetchVideosInfo(String url) {
        JsonArrayRequest jsObjRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        onFetchVideosInfoSuccess(response);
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
        // Tagging lets onDestroy cancel this request together with any others sent from this
        // screen.
        jsObjRequest.setTag(TAG);
        requestQueue.add(jsObjRequest);
    }

    /**
     * Appends at the end of the adapter without clearing it: a three-element array on an empty
     * grid fills positions 0, 1 and 2.
     */
    private void onFetchVideosInfoSuccess(JSONArray response) {
        try {



            Log.d("MainVideoGridFrag", "length of playlist items is " + response.length());


                for (int i = 0; i < response.length(); i++) {
                // getJSONObject throws if an element is not an object, which ends the loop; cards
                // added before that stay in the grid.
                channelItemsObj = response.getJSONObject(i);
                channelsData = MainCategoriesData.fromJSON_Top(channelItemsObj);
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
        // cancelAll(TAG) stops pending responses from reaching the listeners, and stop() then
        // halts the queue's threads.
        requestQueue.cancelAll(TAG);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
                               Row row) {
    }




    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
                              Row row) {
        // Any item that is not a category card is ignored.
        if (!(item instanceof MainCategoriesData)) return;
        MainCategoriesData data = (MainCategoriesData) item;
        // A single-playlist category opens the playlist grid with the channel id; any other
        // category opens the channel grid with the category id. In both cases the Constants fields
        // are set before startActivity, because the next screen reads them when it is created.
        if (data.isSingle_playlist()){
            Intent intent = new Intent(getActivity(), VideoGridExampleActivity.class);

            Constants.API_KEY = data.getApi_key();
            Constants.youtubeChannelId = data.getChannel_id();
            Constants.categoryName = data.getName();

            getActivity().startActivity(intent);


        } else {
            Intent intent = new Intent(getActivity(), ChannelsVideoGridActivity.class);

            Constants.API_KEY = data.getApi_key();
            Constants.categoryID = data.getID();
            Constants.categoryName = data.getName();

            getActivity().startActivity(intent);
        }
    }

}
