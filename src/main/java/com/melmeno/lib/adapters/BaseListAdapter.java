/*
 * Shows a mixed list of articles, test drives, videos and picture sets in one
 * RecyclerArrayAdapter, with one shared sentinel object standing for every ad slot. addNative
 * inserts that sentinel into the item list, and getViewType tells it apart by identity so it gets
 * the native layout. Binding fills the title and picture of real items and routes a tap through
 * onItemClick to the screen for the item's type.
 */
package com.melmeno.lib.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.melmeno.lib.R;
import com.melmeno.lib.activities.ArticleActivity;
import com.melmeno.lib.activities.EssaiActivity;
import com.melmeno.lib.activities.FullScreenVideoActivity;
import com.melmeno.lib.activities.GalleryActivity;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.Journal;
import com.melmeno.lib.models.PictureSet;

/**
 * The items of a list (articles, test drives, videos or picture sets) with their picture and
 * title, and the native ad slots; a tap on an item opens its screen.
 */
public class BaseListAdapter extends RecyclerArrayAdapter<Object> {
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_NATIVE = 1;

    /**
     * A native ad slot follows every NATIVE_STEP items. The slot is a plain placeholder.
     */
    private static final int NATIVE_STEP = 3;
    private static final Object NATIVE_AD = new Object();

    protected final Activity mActivity;
    protected final int mListType;
    protected int mItemLayout = R.layout.line_liste;

    public BaseListAdapter(Context context, int listType) {
        super(context);
        // The cast throws for any context that is not an Activity, and mActivity is what the tap
        // handlers start screens from.
        mActivity = (Activity) context;
        mListType = listType;
    }

    public void addNative() {
        // getCount grows with each insert, so the step is NATIVE_STEP + 1. With 7 items: a slot
        // goes in at 3 (count 8), the next at 7 (count 9), and 11 stops the loop, giving 3 items,
        // slot, 3 items, slot, 1 item. With exactly 6 items the second try is 7 of 7, so no slot
        // ends the list.
        for (int i = NATIVE_STEP; i < getCount(); i += NATIVE_STEP + 1) {
            insert(NATIVE_AD, i);
        }
    }

    @Override
    public int getViewType(int position) {
        return getItem(position) == NATIVE_AD ? TYPE_NATIVE : TYPE_ITEM;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(viewType == TYPE_NATIVE ? R.layout.line_native : mItemLayout, parent, false);
    }

    @Override
    protected void onBindItemView(View view, int position) {
        final Object item = getItem(position);
        // Ad rows keep their layout as inflated and get no click listener.
        if (item == NATIVE_AD) return;

        String title = null;
        String image = null;
        if (item instanceof Article) {
            title = ((Article) item).getTitle();
            image = ((Article) item).getImage(450, 300);
        } else if (item instanceof Essai) {
            title = ((Essai) item).getTitle();
            image = ((Essai) item).getImage();
        } else if (item instanceof Journal) {
            title = ((Journal) item).getTitle();
            image = ((Journal) item).image;
        } else if (item instanceof PictureSet) {
            PictureSet set = (PictureSet) item;
            title = set.title;
            // A set without pictures, or an item of none of these types, leaves image null; the
            // title stays null only in the second case.
            image = set.pictures.isEmpty() ? null : set.pictures.get(0).getImageUrl();
        }

        ((TextView) view.findViewById(R.id.item_title)).setText(title);
        Glide.with(mContext).load(image).error(R.drawable.img_not_found).into((ImageView) view.findViewById(R.id.item_image));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }

    protected void onItemClick(Object item) {
        if (item instanceof Article) {
            // Only articles carry the list type on to their screen.
            ArticleActivity.start(mActivity, (Article) item, mListType);
        } else if (item instanceof Essai) {
            EssaiActivity.start(mActivity, (Essai) item);
        } else if (item instanceof Journal) {
            FullScreenVideoActivity.start(mActivity, (Journal) item);
        } else if (item instanceof PictureSet) {
            GalleryActivity.start(mActivity, (PictureSet) item, 0);
        }
    }
}
