/*
 * Builds the tablet grid of picture sets by giving the base adapter the galleries list type and
 * the grid cell layout.
 */
package com.melmeno.lib.adapters;

import android.content.Context;

import com.melmeno.lib.R;
import com.melmeno.lib.activities.BaseListeActivity;

/**
 * The tablet grid of the picture sets.
 */
public class TabletListeGalleryAdapter extends BaseListAdapter {

    public TabletListeGalleryAdapter(Context context) {
        super(context, BaseListeActivity.LISTE_GALLERIES);
        mItemLayout = R.layout.line_grid;
    }
}
