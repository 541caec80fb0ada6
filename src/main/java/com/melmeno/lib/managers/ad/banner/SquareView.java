// Stands in for the ad service's square slot: it asks no network and shows a plain placeholder.
package com.melmeno.lib.managers.ad.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Square ad slot inside the article: hidden until {@link #start()} loads it.
 */
public class SquareView extends BannerView {

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
