/*
 * Models one playlist entry, with its id, title, medium thumbnail, a layout Type and a page token,
 * built from a JSON item by fromJSON. Unlike PlaylistItemsData, the thumbnail lookup has no inner
 * try, so a missing thumbnail goes to the outer catch; because setTittle already ran, the title is
 * kept and logoUrl stays null. fromJSON never sets mType, so it stays null until setType is
 * called.
 */
package com.rallerel.coolvod.Models;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class itemsData implements Serializable{

    /**
     * Same value as in PlaylistItemsData; changing it stops previously serialized itemsData
     * instances from deserializing.
     */
    private static final long serialVersionUID = -2385882616451670852L;

    private String tittle;
    private String logoUrl;
    /**
     * Not set by fromJSON; null until setType.
     */
    private Type mType;
    private String playListId;
    private String nextPageToken;
    private static final String TAG = "itemsData";

    /**
     * The values are only stored and returned here; this class gives none of them a meaning.
     */
    public static enum Type {
        MOVIE_COMPLETE,
        MOVIE,
        MOVIE_BASE,
        ICON,
        SQUARE_BIG,
        SINGLE_LINE,
        GAME,
        SQUARE_SMALL,
        DEFAULT,
        SIDE_INFO,
        SIDE_INFO_TEST_1,
        TEXT,
        CHARACTER,
        GRID_SQUARE,
        VIDEO_GRID
    }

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


    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    public String getPlayListId() {
        return playListId;
    }

    public itemsData.Type getType() {
        return mType;
    }

    public void setType(itemsData.Type type) {
        mType = type;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public static itemsData fromJSON(JSONObject jsonObject) {
        itemsData items = new itemsData();

        try {
            // Every parsed entry starts with "none"; fromJSON never sets another token.
            items.nextPageToken = "none";

                items.playListId = jsonObject.getString("id");
                // The id comes from the top level but title and thumbnail come from the nested
                // snippet, so a missing snippet leaves only playListId and the token set.
                JSONObject snippet = jsonObject.getJSONObject("snippet");

                items.setTittle(snippet.getString("title"));

            // Deleted and private videos have no thumbnail
            if(items.tittle.equalsIgnoreCase("Deleted video") || items.tittle.equalsIgnoreCase("Private video") ){

            }else {
                items.setLogoUrl(snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("itemsData", "exception in itemsdata"+e);
        }
        // Return new object
        return items;
    }
}
