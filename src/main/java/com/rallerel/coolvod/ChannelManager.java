/*
 * Keeps one process-wide Vector of playlist items that the playlist grid reads. updateChannelsList
 * swaps its contents in place, so the reference returned by getChannelsList stays valid and shows
 * every later update.
 */
package com.rallerel.coolvod;

import com.rallerel.coolvod.Models.itemsData;

import java.util.Vector;

/**
 * Holds the playlists of the channel on screen, shared by the playlist grid.
 */
public class ChannelManager {

    private static final Vector<itemsData> channelsList = new Vector<itemsData>();

    public static Vector<itemsData> getChannelsList() {
        return channelsList;
    }

    /**
     * Replaces the shared list's contents with the given playlists, in their order.
     */
    public static void updateChannelsList(Vector<itemsData> channels) {
        channelsList.clear();
        channelsList.addAll(channels);
    }
}
