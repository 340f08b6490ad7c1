/*
 * Holds one channel's id, name and logo URL, read from a catalog JSON object by fromJSON_Top. The
 * fields have no setters, so that factory is the only place they are filled. The class is
 * Serializable, so instances can be passed through Java serialization.
 */
package com.rallerel.coolvod.Models;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class ChannelsData implements Serializable{

	private String channelId;
	private String channelName;
	private String logoUrl;
	static final String TAG = "ChannelsData";

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	/**
	 * Keys are read in order, and the first missing key stops the rest. The partly filled object
	 * is still returned, never null.
	 */
	public static ChannelsData fromJSON_Top(JSONObject jsonObject) {
		ChannelsData channel = new ChannelsData();

		try {
			channel.channelId = jsonObject.getString("channelid");
			channel.channelName = jsonObject.getString("name");
			// If "logo_url" is missing, channelId and channelName are set but logoUrl stays null.
			channel.logoUrl = jsonObject.getString("logo_url");

		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "ChannelsData Exception in fromJSON_Top");
		}
		// Return new object
		return channel;
	}

}
