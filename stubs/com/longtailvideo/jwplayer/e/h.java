// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.e;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the values that several event payloads share.
 */
public final class h {

    /**
     * The ad client from "client": "vast" or "googima"; null when absent or unknown.
     */
    public static AdSource a(JSONObject json) {
        String client = json.optString("client");
        return client.equals("vast") ? AdSource.VAST : client.equals("googima") ? AdSource.IMA
                : null;
    }

    /**
     * The ad position from "adposition" ("pre", "mid" or "post"); null when absent or unknown.
     */
    public static AdPosition b(JSONObject json) {
        String position = json.optString("adposition").toUpperCase(Locale.US);
        for (AdPosition adPosition : AdPosition.values()) {
            if (adPosition.name().equals(position)) {
                return adPosition;
            }
        }
        return null;
    }

    /**
     * A time in seconds, such as "12.5", as milliseconds.
     */
    public static long a(String seconds) throws JSONException {
        try {
            return Math.round(Double.parseDouble(seconds) * 1000);
        } catch (NumberFormatException e) {
            throw new JSONException("Not a number of seconds: " + seconds);
        }
    }
}
