package com.melmeno.lib.adapters;

import android.content.Context;

import com.melmeno.lib.R;

/**
 * The tablet grid of a list of articles or test drives: each cell shows its picture above its
 * title.
 */
public class TabletListeAdapter extends BaseListAdapter {

    public TabletListeAdapter(Context context, int listType, boolean isFiltered) {
        super(context, listType);
        mItemLayout = R.layout.line_grid;
    }
}
