/*
 * Callback for a click on one itemsData entry, passed as argument.
 */
package com.rallerel.coolvod.Interfaces;

import com.rallerel.coolvod.Models.itemsData;

public interface OnChannelsPlaylistClickListener {
	public void onChannelsPlaylistClick(itemsData channels);
}
