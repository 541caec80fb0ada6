/*
 * A parcelable test-drive model whose accessors turn raw feed values into display text. Dates in
 * seconds become formatted dates, and the price gets French thousands grouping. The video's
 * provider chooses the public page URL, and Technic turns millimetre strings into metres. Every
 * video accessor passes through to Journal.Video and returns false or null when there is no video.
 */
package com.melmeno.lib.models;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;
import org.parceler.Parcel;

/**
 * A test drive: its video, pictures, paragraphs, key figures and technical sheet; date is in
 * seconds.
 */
@Parcel
public class Essai {
    public String id;
    public String title;
    public String image;
    public long date;
    public boolean premium;
    public int price;
    public String energy;
    public int co2;
    public String introduced;
    public int bonus;
    public int malus;
    public String vehicleBrand;
    public String vehicleModel;
    public String reviewEngine;
    public String reviewTrim;
    public Journal.Video video;
    /**
     * The sheet and both lists start empty and non-null, so a new Essai has no null members here.
     */
    public Technic technic = new Technic();
    public List<Paragraph> rubrics = new ArrayList<>();
    public List<Picture> pictures = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * The price with its thousands grouped, e.g. "25 900".
     */
    public String getPrice() {
        // The French locale groups thousands with a space rather than a comma, so 25900 gives "25
        // 900"; the result is display text, not meant to be parsed back.
        return NumberFormat.getIntegerInstance(Locale.FRANCE).format(price);
    }

    public boolean hasBonus() {
        return bonus > 0;
    }

    public String getPublishedDate() {
        // The seconds are multiplied as a long into milliseconds. The fixed dd/MM/yyyy pattern
        // does not follow the device locale, unlike getFormattedDate below.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(new Date(date * 1000));
    }

    public String getFormattedDate(Context context) {
        // Uses the device's short date format, so the same date can read differently from one
        // device to another.
        return DateFormat.getDateFormat(context).format(new Date(date * 1000));
    }

    public boolean isDailymotion() {
        // With no video this is false; the provider comparison ignores case.
        return video != null && video.isDailymotion();
    }

    public boolean isYoutube() {
        return video != null && video.isYoutube();
    }

    public String getVideoId() {
        return video == null ? null : video.videoID;
    }

    /**
     * Returns the same id as getVideoId without checking that the provider is Dailymotion.
     */
    public String getDailymotionId() {
        return getVideoId();
    }

    public String getVideoUrl() {
        return video == null ? null : video.url;
    }

    /**
     * The public page of the video.
     */
    public String getCompleteVideoUrl() {
        // Dailymotion is checked first, then YouTube; each builds its page from the id alone.
        if (isDailymotion()) {
            return "https://www.dailymotion.com/video/" + video.videoID;
        }
        // Any other provider falls back to the direct url, which is null when there is no video.
        return isYoutube() ? "https://www.youtube.com/watch?v=" + video.videoID : getVideoUrl();
    }

    @Parcel
    public static class Paragraph {
        public String name;
        public String body;
        public String image;
    }

    /**
     * The technical sheet, each value as the feed sends it; lengths are in millimetres.
     */
    @Parcel
    public static class Technic {
        /**
         * Every value is kept as the raw string from the feed; none is parsed here.
         */
        public String typhp;
        public String typkw;
        public String tecrevkwmin;
        public String typtorque;
        public String tecrevtrqmin;
        public String typtaxhp;
        public String typtxttranstypecd2;
        public String typnumgearf;
        public String typcylinder;
        public String typtxtcylarrcd2;
        public String typvalvpcyl;
        public String typtxtdrivetypecd2;
        public String tcoconsurb;
        public String tcoconsland;
        public String tcoconstot;
        public String tcoaccel;
        public String tcotopspeed;
        public String tcoco2emi;
        public String typlength;
        public String typwidth;
        public String typheight;
        public String typwheelb1;
        public String typtrunkcapmin;
        public String typtrunkcapmax;
        public String typcurbwgt;

        /**
         * Millimetres as metres with two decimals, e.g. "4250" gives "4.25".
         */
        public String getConvertValues(String millimetres) {
            // NumberUtils.toFloat gives 0 for null or unparseable text, so that case shows "0.00".
            // Locale.US forces a dot as the separator, so "4250" becomes 4.25 and shows as "4.25".
            return String.format(Locale.US, "%.2f", NumberUtils.toFloat(millimetres) / 1000f);
        }
    }
}
