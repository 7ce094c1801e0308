package com.pili.pldroid.player;

/**
 * Stand-in for the PLDroid player's option set (timeout, hardware decoding, log level). Android's
 * own player, which the stand-in views use, takes none of these, so setting one has no effect.
 */
public class AVOptions {

    public void setInteger(String key, int value) {
    }
}
