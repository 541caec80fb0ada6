// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.VMAPAdBreak;

import java.util.List;

/**
 * The ad schedule was loaded.
 */
public class AdScheduleEvent {

    private final AdSource mAdSource;
    private final List<VMAPAdBreak> mAdBreaks;
    private final String mTag;

    public AdScheduleEvent(AdSource adSource, List<VMAPAdBreak> adBreaks, String tag) {
        mAdSource = adSource;
        mAdBreaks = adBreaks;
        mTag = tag;
    }

    public AdSource getAdSource() {
        return mAdSource;
    }

    public List<VMAPAdBreak> getAdBreaks() {
        return mAdBreaks;
    }

    public String getTag() {
        return mTag;
    }
}
