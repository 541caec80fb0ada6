/*
 * Turns JSON event payloads into typed event objects, with one static factory for each ad, buffer,
 * controls and related-content event. Each method parses the string, reads required keys with get*
 * and optional ones with opt*, and then builds the event. Any JSONException, whether from
 * malformed text or a missing required key, is printed and turned into a null return, so callers
 * must handle null. AdSource and AdPosition values come from h.a and h.b, which are given the
 * whole JSON object.
 */
package com.longtailvideo.jwplayer.events.a;

import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.e.h;
import com.longtailvideo.jwplayer.events.AdClickEvent;
import com.longtailvideo.jwplayer.events.AdCompanionEvent;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdImpressionEvent;
import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdRequestEvent;
import com.longtailvideo.jwplayer.events.AdScheduleEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.events.AdTimeEvent;
import com.longtailvideo.jwplayer.events.BufferChangeEvent;
import com.longtailvideo.jwplayer.events.ControlsEvent;
import com.longtailvideo.jwplayer.events.RelatedCloseEvent;
import com.longtailvideo.jwplayer.events.RelatedOpenEvent;
import com.longtailvideo.jwplayer.events.RelatedPlayEvent;
import com.longtailvideo.jwplayer.media.ads.AdCompanion;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.VMAPAdBreak;
import com.longtailvideo.jwplayer.media.ads.VMAPInfo;
import com.longtailvideo.jwplayer.media.playlists.MediaFile;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a {

    /**
     * optString yields "" for a missing "tag" or "creativetype", so those fields become empty
     * strings rather than null; only a JSONException makes the result null.
     */
    public static AdClickEvent a(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String clickthroughURL = json.optString("tag");
            AdSource adSource = h.a(json);
            String creativeType = json.optString("creativetype");
            return new AdClickEvent(clickthroughURL, adSource, creativeType);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the same keys as the click event, but the constructor takes them in a different order:
     * source, creative type, then tag.
     */
    public static AdCompleteEvent b(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            AdSource adSource = h.a(json);
            String creativeType = json.optString("creativetype");
            String tag = json.optString("tag");
            return new AdCompleteEvent(adSource, creativeType, tag);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This is the widest payload and every string key is optional, but a "vmap" key, if present,
     * must hold an object: getJSONObject throws otherwise and the whole event becomes null.
     * Without "vmap" the event's VMAP info is null.
     */
    public static AdImpressionEvent c(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            AdPosition adPosition = h.b(json);
            String adSystem = json.optString("adsystem");
            String adTitle = json.optString("adtitle");
            AdSource adSource = h.a(json);
            String creativeType = json.optString("creativetype");
            String linear = json.optString("linear");
            // optJSONObject gives null when "mediafile" is absent or not an object, and that null
            // is passed straight to MediaFile.fromJson.
            MediaFile mediaFile = MediaFile.fromJson(json.optJSONObject("mediafile"));
            String tag = json.optString("tag");
            String vastVersion = json.optString("vastversion");
            String wrapper = json.optString("wrapper");
            VMAPInfo vmap = json.has("vmap") ? VMAPInfo.parseJson(json.getJSONObject("vmap"))
                    : null;
            return new AdImpressionEvent(adPosition, adSystem, adTitle, adSource, creativeType,
                    linear, mediaFile, tag, vastVersion, wrapper, vmap);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "controls" is required, so a payload without it returns null rather than a default.
     */
    public static ControlsEvent d(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            boolean controls = json.getBoolean("controls");
            return new ControlsEvent(controls);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "duration" and "position" are required and are read as strings, which go through h.a to give
     * longs; "sequence" defaults to -1 when absent.
     */
    public static AdTimeEvent e(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            AdSource adSource = h.a(json);
            String creativeType = json.optString("creativetype");
            long duration = h
                    .a(json.getString("duration"));
            long position = h
                    .a(json.getString("position"));
            int sequence = json.optInt("sequence", -1);
            String tag = json.optString("tag");
            return new AdTimeEvent(adSource, creativeType, duration, position, sequence, tag);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All three keys are required, so a missing bufferPercent, position or duration returns null.
     */
    public static BufferChangeEvent f(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            int bufferPercent = json.getInt("bufferPercent");
            long position = h
                    .a(json.getString("position"));
            long duration = h
                    .a(json.getString("duration"));
            return new BufferChangeEvent(bufferPercent, position, duration);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AdSkippedEvent g(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            AdSource adSource = h.a(json);
            String creativeType = json.optString("creativetype");
            String tag = json.optString("tag");
            return new AdSkippedEvent(adSource, creativeType, tag);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "offset" is kept as the raw string from the payload, or "" when absent.
     */
    public static AdRequestEvent h(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            AdPosition adPosition = h.b(json);
            AdSource adSource = h.a(json);
            String offset = json.optString("offset");
            String tag = json.optString("tag");
            return new AdRequestEvent(adPosition, adSource, offset, tag);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * State names are upper-cased with Locale.US so they match the PlayerState constants whatever
     * the device locale, e.g. "playing" becomes PLAYING. A name with no matching constant makes
     * valueOf throw IllegalArgumentException, which the JSONException handler does not catch.
     */
    public static AdPlayEvent i(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String creativeType = json.optString("creativetype");
            PlayerState newState = PlayerState.valueOf(json.getString("newstate")
                    .toUpperCase(Locale.US));
            PlayerState oldState = PlayerState.valueOf(json.getString("oldstate")
                    .toUpperCase(Locale.US));
            String tag = json.optString("tag");
            return new AdPlayEvent(creativeType, newState, oldState, tag);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "adbreaks" must be present as an array; VMAPAdBreak.listFromJson builds the list from it.
     */
    public static AdScheduleEvent j(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String tag = json.optString("tag");
            AdSource adSource = h.a(json);
            List<VMAPAdBreak> adBreaks = VMAPAdBreak
                    .listFromJson(json.getJSONArray("adbreaks"));
            return new AdScheduleEvent(adSource, adBreaks, tag);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parsed exactly like the ad play event, with the same rules for state names.
     */
    public static AdPauseEvent k(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String creativeType = json.optString("creativetype");
            PlayerState newState = PlayerState.valueOf(json.getString("newstate")
                    .toUpperCase(Locale.US));
            PlayerState oldState = PlayerState.valueOf(json.getString("oldstate")
                    .toUpperCase(Locale.US));
            String tag = json.optString("tag");
            return new AdPauseEvent(creativeType, newState, oldState, tag);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike most factories here, this one requires "tag". Companions keep their array order and
     * an empty array gives an empty list, but an element that is not an object makes getJSONObject
     * throw and nulls the whole event.
     */
    public static AdCompanionEvent l(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String tag = json.getString("tag");
            JSONArray jsonCompanions = json.getJSONArray("companions");
            ArrayList<AdCompanion> companions = new ArrayList<AdCompanion>();
            for (int i = 0; i < jsonCompanions.length(); i++) {
                companions.add(AdCompanion.parseJson(jsonCompanions.getJSONObject(i)));
            }

            return new AdCompanionEvent(tag, companions);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "items", "method" and "relatedFile" are all required.
     */
    public static RelatedOpenEvent m(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            List<PlaylistItem> relatedItems = PlaylistItem.listFromJson(json
                    .getJSONArray("items"));
            String method = json.getString("method");
            String relatedFile = json.getString("relatedFile");
            return new RelatedOpenEvent(method, relatedFile, relatedItems);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only "method" is read, and it is required.
     */
    public static RelatedCloseEvent n(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String method = json.getString("method");
            return new RelatedCloseEvent(method);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RelatedPlayEvent o(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            PlaylistItem relatedItem = PlaylistItem.parseJson(json.getJSONObject("item"));
            // Any method other than exactly "manual" counts as automatic: "auto" gives true and
            // "manual" gives false. The comparison is case-sensitive, so "Manual" also counts as
            // automatic.
            boolean automatic = !json.getString("method").equals("manual");
            return new RelatedPlayEvent(relatedItem, automatic);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
