// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;

/**
 * An ad was skipped.
 */
public class AdSkippedEvent {

    private final AdSource mAdSource;
    private final String mCreativeType;
    private final String mTag;

    public AdSkippedEvent(AdSource adSource, String creativeType, String tag) {
        mAdSource = adSource;
        mCreativeType = creativeType;
        mTag = tag;
    }

    public AdSource getAdSource() {
        return mAdSource;
    }

    public String getCreativeType() {
        return mCreativeType;
    }

    public String getTag() {
        return mTag;
    }
}
