package com.pili.pldroid.player;

/**
 * Stand-in for the PLDroid player's listener: the video's size in pixels.
 */
public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
