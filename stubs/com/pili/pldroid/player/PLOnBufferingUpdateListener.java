package com.pili.pldroid.player;

/**
 * Stand-in for the PLDroid player's listener: how much of the stream is buffered, in percent.
 */
public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
