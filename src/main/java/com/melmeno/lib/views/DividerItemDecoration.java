/*
 * Draws a divider in a gap before each item of a horizontal RecyclerView except the first.
 * getItemOffsets reserves the gap as a left offset of the drawable's intrinsic width. onDraw then
 * paints the drawable into that gap, just left of each attached child after the first one.
 */
package com.melmeno.lib.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the drawable between the items of a horizontal list, as wide as its intrinsic width.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so no gap opens before the first item.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = child.getLeft() - ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin;
            // The divider ends at the child's left edge minus its margin, and spans the child's
            // height. A child at left 120 with margin 8 and a 4 px divider gets bounds from 108 to
            // 112.
            mDivider.setBounds(right - mDivider.getIntrinsicWidth(), child.getTop(), right, child.getBottom());
            mDivider.draw(canvas);
        }
    }
}
