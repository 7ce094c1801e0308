package com.pili.pldroid.player;

/**
 * Stand-in for the PLDroid player's listener: a playback error, with Android MediaPlayer's error
 * code; true if handled.
 */
public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
