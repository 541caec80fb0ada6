package com.melmeno.lib.managers;

import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.Make;
import com.melmeno.lib.models.PictureSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The make chosen as filter, and the lists loaded for it.
 */
public class MarkManager {
    private static final MarkManager sInstance = new MarkManager();

    public Make mMake;

    public final List<Article> mFilteredActusAuto = new ArrayList<>();
    public final List<Essai> mFilteredEssais = new ArrayList<>();
    public final List<PictureSet> mFilteredGalleries = new ArrayList<>();

    public static MarkManager getInstance() {
        return sInstance;
    }

    /**
     * The id of the chosen make, "" when none is chosen.
     */
    public String getFilterId() {
        return mMake == null ? "" : mMake.id;
    }
}
