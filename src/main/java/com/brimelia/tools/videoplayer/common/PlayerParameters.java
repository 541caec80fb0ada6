package com.brimelia.tools.videoplayer.common;

/**
 * Settings handed to a presenter when its player is built.
 */
public class PlayerParameters {

    private boolean mAutoPlay;

    public PlayerParameters(boolean autoPlay) {
        this.mAutoPlay = autoPlay;
    }

    public boolean getAutoPlay() {
        return mAutoPlay;
    }
}
