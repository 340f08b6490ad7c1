/*
 * Models one video of a playlist, built from a JSON object by fromJSON: its title, a medium
 * thumbnail URL and the video id stored as streamUrl. Items titled "Deleted video" or "Private
 * video" skip the thumbnail lookup. A missing thumbnail only leaves logoUrl null, while any other
 * missing key stops parsing and returns a partly filled object. Serializable so instances can be
 * handed between components.
 */
package com.rallerel.coolvod.Models;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class PlaylistItemsData implements Serializable{

    private static final long serialVersionUID = -2385882616451670852L;

    public String nextPageTokenPlaylist;

    private String tittle;
    private String logoUrl;
    private String streamUrl;
    static final String TAG = "Channel";


    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getTittle() {
        return tittle;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }


    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getNextPageTokenPlaylist() {
        return nextPageTokenPlaylist;
    }
    public void setNextPageTokenPlaylist(String nextPageTokenPlaylist) {
        this.nextPageTokenPlaylist = nextPageTokenPlaylist;
    }

    public static PlaylistItemsData fromJSON(JSONObject jsonObject) {
        PlaylistItemsData playListItems = new PlaylistItemsData();

        try {
            // Every parsed item starts with the placeholder "none"; fromJSON never sets any other
            // token.
            playListItems.nextPageTokenPlaylist = "none";

            // A missing title throws here, and the outer catch returns an object holding only the
            // placeholder token.
            playListItems.setTittle(jsonObject.getString("title"));

            // Deleted and private videos have no thumbnail
            if(playListItems.tittle.equalsIgnoreCase("Deleted video") || playListItems.tittle.equalsIgnoreCase("Private video") ){

            }else {
                // An item without this thumbnail keeps a null logoUrl, and its video id is still read.
                try {
                    playListItems.setLogoUrl(jsonObject.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Holds the bare video id read from resourceId.videoId, not a full URL.
            playListItems.setStreamUrl(jsonObject.getJSONObject("resourceId").getString("videoId"));

        } catch (Exception e) {
            // Failures here leave the object partly filled; callers get it back with no signal
            // beyond the log.
            e.printStackTrace();
            Log.d("Lala", "exception in channel"+e);
        }
        // Return new object
        return playListItems;
    }
}
