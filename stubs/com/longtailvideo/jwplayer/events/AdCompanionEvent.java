// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdCompanion;

import java.util.List;

/**
 * The companion ads of an ad.
 */
public class AdCompanionEvent {

    private final String mTag;
    private final List<AdCompanion> mCompanions;

    public AdCompanionEvent(String tag, List<AdCompanion> companions) {
        mTag = tag;
        mCompanions = companions;
    }

    public String getTag() {
        return mTag;
    }

    public List<AdCompanion> getCompanions() {
        return mCompanions;
    }
}
