package com.melmeno.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager as high as its current page, for a pager inside a scroll view. Until
 * {@link #reMeasureCurrentPage(int)} names a page, it is as high as its tallest page.
 */
public class WrapContentViewPager extends ViewPager {

    private View mCurrentView;

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass adds the pages; they are then measured at their own height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mCurrentView == null || child == mCurrentView) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Takes the height of the page at that position.
     */
    public void reMeasureCurrentPage(int position) {
        Object page = getAdapter().instantiateItem(this, position);
        getAdapter().finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            if (getAdapter().isViewFromObject(getChildAt(i), page)) {
                mCurrentView = getChildAt(i);
            }
        }
        requestLayout();
    }
}
