// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.VMAPInfo;
import com.longtailvideo.jwplayer.media.playlists.MediaFile;

/**
 * An ad was shown.
 */
public class AdImpressionEvent {

    private final AdPosition mAdPosition;
    private final String mAdSystem;
    private final String mAdTitle;
    private final AdSource mAdSource;
    private final String mCreativeType;
    private final String mLinear;
    private final MediaFile mMediaFile;
    private final String mTag;
    private final String mVastVersion;
    private final String mWrapper;
    private final VMAPInfo mVmapInfo;

    public AdImpressionEvent(AdPosition adPosition, String adSystem, String adTitle,
            AdSource adSource, String creativeType, String linear, MediaFile mediaFile, String tag,
            String vastVersion, String wrapper, VMAPInfo vmapInfo) {
        mAdPosition = adPosition;
        mAdSystem = adSystem;
        mAdTitle = adTitle;
        mAdSource = adSource;
        mCreativeType = creativeType;
        mLinear = linear;
        mMediaFile = mediaFile;
        mTag = tag;
        mVastVersion = vastVersion;
        mWrapper = wrapper;
        mVmapInfo = vmapInfo;
    }

    public AdPosition getAdPosition() {
        return mAdPosition;
    }

    public String getAdSystem() {
        return mAdSystem;
    }

    public String getAdTitle() {
        return mAdTitle;
    }

    public AdSource getAdSource() {
        return mAdSource;
    }

    public String getCreativeType() {
        return mCreativeType;
    }

    public String getLinear() {
        return mLinear;
    }

    public MediaFile getMediaFile() {
        return mMediaFile;
    }

    public String getTag() {
        return mTag;
    }

    public String getVastVersion() {
        return mVastVersion;
    }

    public String getWrapper() {
        return mWrapper;
    }

    public VMAPInfo getVmapInfo() {
        return mVmapInfo;
    }
}
