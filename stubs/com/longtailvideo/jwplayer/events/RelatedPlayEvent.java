// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

/**
 * A related item started playing.
 */
public class RelatedPlayEvent {

    private final PlaylistItem mRelatedItem;
    private final boolean mAutomatic;

    public RelatedPlayEvent(PlaylistItem relatedItem, boolean automatic) {
        mRelatedItem = relatedItem;
        mAutomatic = automatic;
    }

    public PlaylistItem getRelatedItem() {
        return mRelatedItem;
    }

    public boolean isAutomatic() {
        return mAutomatic;
    }
}
