package com.pili.pldroid.player;

/**
 * Stand-in for the PLDroid player's listener: a seek finished.
 */
public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
