package com.pili.pldroid.player;

/**
 * Stand-in for the PLDroid player's listener: an info event, with Android MediaPlayer's info code
 * and extra.
 */
public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
