// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

/**
 * The related content overlay closed.
 */
public class RelatedCloseEvent {

    private final String mMethod;

    public RelatedCloseEvent(String method) {
        mMethod = method;
    }

    public String getMethod() {
        return mMethod;
    }
}
