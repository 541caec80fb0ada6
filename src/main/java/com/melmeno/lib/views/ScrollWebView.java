package com.melmeno.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the home screen; it holds the part of the selected tab.
 */
public class ScrollWebView extends ScrollView {

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
