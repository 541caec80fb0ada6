// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.media.playlists;

import org.json.JSONObject;

/**
 * A media file: its URL ("file"), its type and its label.
 */
public class MediaFile {

    private final String mFile;
    private final String mType;
    private final String mLabel;

    public MediaFile(String file, String type, String label) {
        mFile = file;
        mType = type;
        mLabel = label;
    }

    /**
     * Null in, null out.
     */
    public static MediaFile fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new MediaFile(json.optString("file"), json.optString("type"),
                json.optString("label"));
    }

    public String getFile() {
        return mFile;
    }

    public String getType() {
        return mType;
    }

    public String getLabel() {
        return mLabel;
    }
}
