/*
 * Callback for a click on one PlaylistItemsData entry, passed in.
 */
package com.rallerel.coolvod.Interfaces;

import com.rallerel.coolvod.Models.PlaylistItemsData;

public interface onPlaylistItemsClickListener {
    public void onPlaylistItemsClick(PlaylistItemsData channels);
}
