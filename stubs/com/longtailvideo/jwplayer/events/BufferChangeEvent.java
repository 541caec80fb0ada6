// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.events;

/**
 * The buffered share of the media changed; times in milliseconds.
 */
public class BufferChangeEvent {

    private final int mBufferPercent;
    private final long mPosition;
    private final long mDuration;

    public BufferChangeEvent(int bufferPercent, long position, long duration) {
        mBufferPercent = bufferPercent;
        mPosition = position;
        mDuration = duration;
    }

    public int getBufferPercent() {
        return mBufferPercent;
    }

    public long getPosition() {
        return mPosition;
    }

    public long getDuration() {
        return mDuration;
    }
}
