// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.media.ads;

public enum AdSource {
    VAST, IMA
}
