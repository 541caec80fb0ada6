// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;

/**
 * An ad was clicked.
 */
public class AdClickEvent {

    private final String mClickthroughURL;
    private final AdSource mAdSource;
    private final String mCreativeType;

    public AdClickEvent(String clickthroughURL, AdSource adSource, String creativeType) {
        mClickthroughURL = clickthroughURL;
        mAdSource = adSource;
        mCreativeType = creativeType;
    }

    public String getClickthroughURL() {
        return mClickthroughURL;
    }

    public AdSource getAdSource() {
        return mAdSource;
    }

    public String getCreativeType() {
        return mCreativeType;
    }
}
