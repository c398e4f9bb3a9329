/*
 * message and extra are read according to what, as documented on each MESSAGE_TYPE constant.
 */
package com.welronex.netiptv.player2;

/**
 * Receives a playback engine's events: what is one of MediaPlayerEngine.MESSAGE_TYPE_*.
 */
public interface PlayerCallback {

    void onPlayerEvent(int what, int message, int extra);
}
