// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

/**
 * The related content overlay opened.
 */
public class RelatedOpenEvent {

    private final String mMethod;
    private final String mRelatedFile;
    private final List<PlaylistItem> mRelatedItems;

    public RelatedOpenEvent(String method, String relatedFile, List<PlaylistItem> relatedItems) {
        mMethod = method;
        mRelatedFile = relatedFile;
        mRelatedItems = relatedItems;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getRelatedFile() {
        return mRelatedFile;
    }

    public List<PlaylistItem> getRelatedItems() {
        return mRelatedItems;
    }
}
