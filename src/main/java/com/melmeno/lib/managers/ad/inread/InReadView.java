// Stands in for the ad service's in-read video slot: it asks no network and shows a plain placeholder.
package com.melmeno.lib.managers.ad.inread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * In-read ad slot between the paragraphs: hidden until {@link #start(String)} loads it for the page
 * at that URL.
 */
public class InReadView extends FrameLayout {

    public InReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(String url) {
        setVisibility(View.VISIBLE);
    }
}
