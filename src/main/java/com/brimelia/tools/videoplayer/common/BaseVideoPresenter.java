package com.brimelia.tools.videoplayer.common;

import android.app.Activity;

import com.brimelia.tools.videoplayer.common.listeners.VideoPlayerListener;

/**
 * Base of the presenters: holds the activity, the parameters and the listener, and maps play,
 * pause, resume and destroy onto the player's own calls.
 */
public abstract class BaseVideoPresenter {

    protected Activity mActivity;
    protected VideoPlayerListener mListener;
    protected PlayerParameters mParameters;

    public BaseVideoPresenter(Activity activity, VideoPlayerListener listener, PlayerParameters parameters) {
        this.mActivity = activity;
        this.mListener = listener;
        this.mParameters = parameters;
    }

    public void play() {
        doPlay();
    }

    public void pause() {
        doPause();
    }

    public void resume() {
        doPlay();
    }

    public void destroy() {
        doRelease();
    }

    /**
     * Tells the listener that the player entered or left fullscreen.
     */
    protected void changeSize(boolean isFullscreen) {
        mListener.onSizeChanged(isFullscreen);
    }

    public abstract void doPlay();

    public abstract void doPause();

    public abstract void doRelease();

    public abstract boolean isPlaying();

    public abstract void load(String video);
}
