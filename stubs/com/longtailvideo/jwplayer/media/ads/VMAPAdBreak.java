// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.media.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad break of a schedule: when it plays ("offset", such as "pre" or "10") and its ad tag.
 */
public class VMAPAdBreak {

    private final String mOffset;
    private final String mTag;

    public VMAPAdBreak(String offset, String tag) {
        mOffset = offset;
        mTag = tag;
    }

    /**
     * The breaks in array order; a null array gives an empty list.
     */
    public static List<VMAPAdBreak> listFromJson(JSONArray jsonBreaks) throws JSONException {
        List<VMAPAdBreak> adBreaks = new ArrayList<VMAPAdBreak>();
        for (int i = 0; jsonBreaks != null && i < jsonBreaks.length(); i++) {
            JSONObject json = jsonBreaks.getJSONObject(i);
            adBreaks.add(new VMAPAdBreak(json.optString("offset"), json.optString("tag")));
        }
        return adBreaks;
    }

    public String getOffset() {
        return mOffset;
    }

    public String getTag() {
        return mTag;
    }
}
