package com.rallerel.coolvod.Player;

/**
 * Has no members, so nothing here affects playback.
 */
public class PlayBackfragment {}
