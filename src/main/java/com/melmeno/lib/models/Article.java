package com.melmeno.lib.models;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import org.parceler.Parcel;

/**
 * A news article of the feeds; date is in seconds.
 */
@Parcel
public class Article {
    public String id;
    public String title;
    public String header;
    /** The body, in HTML paragraphs. */
    public String content;
    public String author;
    public String url;
    public String commentId;
    public String illustration;
    public long date;
    public boolean premium;
    public Rubric rubrics;
    public ArrayList<Picture> pictures = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getHeader() {
        return header;
    }

    public String getTopic() {
        return rubrics == null ? "" : rubrics.n1;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * The illustration asked at that size.
     */
    public String getImage(int width, int height) {
        return illustration + "?width=" + width + "&height=" + height;
    }

    public ArrayList<Picture> getAllPictures() {
        return pictures == null ? new ArrayList<Picture>() : pictures;
    }

    public int getNbPicture() {
        return getAllPictures().size();
    }

    public String getFormattedDate(Context context) {
        return DateFormat.getDateFormat(context).format(new Date(date * 1000));
    }

    @Parcel
    public static class Rubric {
        public String n1;
        public String n2;
    }

    /**
     * The feeds send an empty array or string instead of an object when an article has no rubric:
     * that gives an empty Rubric.
     */
    public static class RubricJsonAdapter implements JsonDeserializer<Rubric> {
        @Override
        public Rubric deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return json.isJsonObject() ? new Gson().fromJson(json, Rubric.class) : new Rubric();
        }
    }
}
