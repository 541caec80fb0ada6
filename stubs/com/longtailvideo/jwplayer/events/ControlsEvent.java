// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

/**
 * The player controls were shown or hidden.
 */
public class ControlsEvent {

    private final boolean mControls;

    public ControlsEvent(boolean controls) {
        mControls = controls;
    }

    public boolean getControls() {
        return mControls;
    }
}
