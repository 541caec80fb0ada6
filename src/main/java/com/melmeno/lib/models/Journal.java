package com.melmeno.lib.models;

import org.parceler.Parcel;

/**
 * A video of the magazine's news programme; date is in seconds.
 */
@Parcel
public class Journal {
    public String id;
    public String title;
    public String image;
    public long date;
    public boolean premium;
    public Video video;

    public String getTitle() {
        return title;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isDailymotion() {
        return video != null && video.isDailymotion();
    }

    public boolean isYoutube() {
        return video != null && video.isYoutube();
    }

    public String getUrlVideo() {
        return video == null ? null : video.url;
    }

    /**
     * A video: an id at its provider ("dailymotion", "youtube"), or a direct URL.
     */
    @Parcel
    public static class Video {
        public String videoID;
        public String provider;
        public String url;

        boolean isDailymotion() {
            return "dailymotion".equalsIgnoreCase(provider);
        }

        boolean isYoutube() {
            return "youtube".equalsIgnoreCase(provider);
        }
    }
}
