// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;

/**
 * The playback time of an ad, in milliseconds.
 */
public class AdTimeEvent {

    private final AdSource mAdSource;
    private final String mCreativeType;
    private final long mDuration;
    private final long mPosition;
    private final int mSequence;
    private final String mTag;

    public AdTimeEvent(AdSource adSource, String creativeType, long duration, long position,
            int sequence, String tag) {
        mAdSource = adSource;
        mCreativeType = creativeType;
        mDuration = duration;
        mPosition = position;
        mSequence = sequence;
        mTag = tag;
    }

    public AdSource getAdSource() {
        return mAdSource;
    }

    public String getCreativeType() {
        return mCreativeType;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getPosition() {
        return mPosition;
    }

    public int getSequence() {
        return mSequence;
    }

    public String getTag() {
        return mTag;
    }
}
