// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

/**
 * An ad was requested.
 */
public class AdRequestEvent {

    private final AdPosition mAdPosition;
    private final AdSource mAdSource;
    private final String mOffset;
    private final String mTag;

    public AdRequestEvent(AdPosition adPosition, AdSource adSource, String offset, String tag) {
        mAdPosition = adPosition;
        mAdSource = adSource;
        mOffset = offset;
        mTag = tag;
    }

    public AdPosition getAdPosition() {
        return mAdPosition;
    }

    public AdSource getAdSource() {
        return mAdSource;
    }

    public String getOffset() {
        return mOffset;
    }

    public String getTag() {
        return mTag;
    }
}
