/*
 * Holds one shared set of lists, one per content kind and one per event category, plus the
 * highlighted article. The lists are final and public, so callers fill and clear them in place
 * rather than replacing them, and every holder of a list sees the same contents.
 */
package com.melmeno.lib.managers;

import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.Journal;
import com.melmeno.lib.models.PictureSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists last loaded, kept for the whole run so a screen opens on them; mFirstItem is the
 * highlighted article, which the news list leaves out.
 */
public class DataManager {
    /**
     * Created with the class, so get never returns null.
     */
    private static final DataManager sInstance = new DataManager();

    /**
     * Null until a caller sets it.
     */
    public Article mFirstItem;

    /**
     * The references never change, only the contents, so a screen holding one of these lists sees
     * each later reload.
     */
    public final List<Article> mActusAuto = new ArrayList<>();
    public final List<Journal> mVideos = new ArrayList<>();
    public final List<Essai> mEssais = new ArrayList<>();
    public final List<PictureSet> mGalleries = new ArrayList<>();

    public final List<Article> mEventOccasion = new ArrayList<>();
    public final List<Article> mEventGreen = new ArrayList<>();
    public final List<Article> mEventPratique = new ArrayList<>();
    public final List<Article> mEventMobilite = new ArrayList<>();
    public final List<Article> mEventEconomie = new ArrayList<>();
    public final List<Article> mEventInsolite = new ArrayList<>();
    public final List<Article> mEventEssais = new ArrayList<>();
    public final List<Article> mEventSport = new ArrayList<>();
    public final List<Article> mEventF1 = new ArrayList<>();
    public final List<Article> mEventRetro = new ArrayList<>();
    public final List<Article> mEventSpExp = new ArrayList<>();

    public static DataManager get() {
        return sInstance;
    }
}
