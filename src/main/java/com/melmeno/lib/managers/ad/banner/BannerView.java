// Stands in for the ad service's banner slot: it asks no network and shows a plain placeholder.
package com.melmeno.lib.managers.ad.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Banner ad slot: hidden until {@link #start()} loads it.
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setVisibility(View.VISIBLE);
    }
}
