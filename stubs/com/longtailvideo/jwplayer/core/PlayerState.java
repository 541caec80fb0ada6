// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.core;

public enum PlayerState {
    IDLE, BUFFERING, PLAYING, PAUSED, COMPLETE, ERROR
}
