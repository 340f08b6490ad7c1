/*
 * Models one main category, built from a JSON object by fromJSON_Top and Serializable so it can be
 * handed between components. fromJSON_Top reads its keys in a fixed order inside one try block, so
 * a missing or mistyped key stops parsing at that point. Fields read earlier keep their values,
 * later ones stay null or false, and the partly filled object is still returned with only a log
 * line.
 */
package com.rallerel.coolvod.Models;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class MainCategoriesData implements Serializable{

	private String ID;
	private String name;
	private String logoUrl;
    private String api_key;
    private boolean single_playlist;
	private String footerColor;
	static final String TAG = "MainCategoriesData";
	public String getFooterColor() {
		return footerColor;
	}

	public void setFooterColor(String footerColor) {
		this.footerColor = footerColor;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	/**
	 * name and logoUrl have no setters, so fromJSON_Top is the only place that assigns them.
	 */
	public String getName()
	{
		return name;
	}
	public String getLogoUrl()
	{
		return logoUrl;
	}
    public String getApi_key() {return api_key; }
    public void setApi_key(String api_key) {this.api_key = api_key;}
    public boolean isSingle_playlist() {return single_playlist;}
    public void setSingle_playlist(boolean single_playlist) {this.single_playlist = single_playlist;}

    private String channel_id;
    public String getChannel_id() { return channel_id; }
    public void setChannel_id(String channel_id) {this.channel_id = channel_id; }


	public static MainCategoriesData fromJSON_Top(JSONObject jsonObject) {
		MainCategoriesData mainCategories = new MainCategoriesData();

		try {
			mainCategories.ID = jsonObject.getString("id");
			mainCategories.name = jsonObject.getString("name");

			mainCategories.logoUrl = jsonObject.getString("logo_url");
            mainCategories.api_key = jsonObject.getString("apikey");
			mainCategories.channel_id = jsonObject.getString("channelid");
            // org.json getBoolean accepts a JSON boolean or the strings "true" and "false" in any
            // case; any other value throws, which leaves footerColor null.
            mainCategories.single_playlist=jsonObject.getBoolean("singleplaylist");

			mainCategories.footerColor = jsonObject.getString("footerColor");

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("Bala", "MainCategoriesData Exception in fromJSON_t");
		}
		// Return new object
		return mainCategories;
	}

}
