// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.media.ads;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The VMAP document an ad came from: its version and its ad breaks.
 */
public class VMAPInfo {

    private final String mVersion;
    private final List<VMAPAdBreak> mAdBreaks;

    public VMAPInfo(String version, List<VMAPAdBreak> adBreaks) {
        mVersion = version;
        mAdBreaks = adBreaks;
    }

    public static VMAPInfo parseJson(JSONObject json) throws JSONException {
        return new VMAPInfo(json.optString("version"),
                VMAPAdBreak.listFromJson(json.optJSONArray("adbreaks")));
    }

    public String getVersion() {
        return mVersion;
    }

    public List<VMAPAdBreak> getAdBreaks() {
        return mAdBreaks;
    }
}
