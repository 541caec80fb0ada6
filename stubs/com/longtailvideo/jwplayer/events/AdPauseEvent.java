// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.core.PlayerState;

/**
 * An ad was paused.
 */
public class AdPauseEvent {

    private final String mCreativeType;
    private final PlayerState mNewState;
    private final PlayerState mOldState;
    private final String mTag;

    public AdPauseEvent(String creativeType, PlayerState newState, PlayerState oldState,
            String tag) {
        mCreativeType = creativeType;
        mNewState = newState;
        mOldState = oldState;
        mTag = tag;
    }

    public String getCreativeType() {
        return mCreativeType;
    }

    public PlayerState getNewState() {
        return mNewState;
    }

    public PlayerState getOldState() {
        return mOldState;
    }

    public String getTag() {
        return mTag;
    }
}
