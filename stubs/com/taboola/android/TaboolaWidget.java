// Stands in for the Taboola SDK's recommendation widget (an ad service), which no registry serves.
package com.taboola.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A recommendation slot: the builder setters keep the placement, and fetchContent() shows the slot,
 * asking no network.
 */
public class TaboolaWidget extends FrameLayout {
    private String mPublisher, mMode, mPlacement, mPageUrl, mPageType, mTargetType;

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaboolaWidget setPublisher(String publisher) {
        mPublisher = publisher;
        return this;
    }

    public TaboolaWidget setMode(String mode) {
        mMode = mode;
        return this;
    }

    public TaboolaWidget setPlacement(String placement) {
        mPlacement = placement;
        return this;
    }

    public TaboolaWidget setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
        return this;
    }

    public TaboolaWidget setPageType(String pageType) {
        mPageType = pageType;
        return this;
    }

    public TaboolaWidget setTargetType(String targetType) {
        mTargetType = targetType;
        return this;
    }

    public void fetchContent() {
        setVisibility(View.VISIBLE);
    }
}
