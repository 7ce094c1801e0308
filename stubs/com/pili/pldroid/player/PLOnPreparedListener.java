package com.pili.pldroid.player;

/**
 * Stand-in for the PLDroid player's listener: playback is ready; the time from setVideoPath to
 * ready, in ms.
 */
public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
