// Stand-in for the JW Player SDK (no registry serves it): only what the event payload parser uses.
package com.longtailvideo.jwplayer.media.playlists;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A playlist entry: its media URL ("file"), title, image and media id.
 */
public class PlaylistItem {

    private final String mFile;
    private final String mTitle;
    private final String mImage;
    private final String mMediaId;

    public PlaylistItem(String file, String title, String image, String mediaId) {
        mFile = file;
        mTitle = title;
        mImage = image;
        mMediaId = mediaId;
    }

    /**
     * "file" is required, the rest fall back to empty strings.
     */
    public static PlaylistItem parseJson(JSONObject json) throws JSONException {
        return new PlaylistItem(json.getString("file"), json.optString("title"),
                json.optString("image"), json.optString("mediaid"));
    }

    /**
     * The items in array order; an entry that is not an object throws.
     */
    public static List<PlaylistItem> listFromJson(JSONArray jsonItems) throws JSONException {
        List<PlaylistItem> items = new ArrayList<PlaylistItem>();
        for (int i = 0; i < jsonItems.length(); i++) {
            items.add(parseJson(jsonItems.getJSONObject(i)));
        }
        return items;
    }

    public String getFile() {
        return mFile;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImage() {
        return mImage;
    }

    public String getMediaId() {
        return mMediaId;
    }
}
