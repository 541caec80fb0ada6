package com.brimelia.tools.videoplayer.common.listeners;

/**
 * Told by a presenter when its player enters or leaves fullscreen.
 */
public interface VideoPlayerListener {

    void onSizeChanged(boolean isFullscreen);
}
