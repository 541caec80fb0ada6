// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.media.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A companion ad: its size, its resource (an image or page URL) and its type.
 */
public class AdCompanion {

    private final int mWidth;
    private final int mHeight;
    private final String mResource;
    private final String mType;

    public AdCompanion(int width, int height, String resource, String type) {
        mWidth = width;
        mHeight = height;
        mResource = resource;
        mType = type;
    }

    /**
     * "resource" is required; a missing size is 0.
     */
    public static AdCompanion parseJson(JSONObject json) throws JSONException {
        return new AdCompanion(json.optInt("width"), json.optInt("height"),
                json.getString("resource"), json.optString("type"));
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getResource() {
        return mResource;
    }

    public String getType() {
        return mType;
    }
}
