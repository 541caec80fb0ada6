// Stands in for the LoadToast library, which no registry serves.
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A label at the top of the activity's content: the text while loading, then a check mark or a
 * cross, hidden again after a moment.
 */
public class LoadToast {
    private static final int HIDE_DELAY = 1500;

    private final TextView mView;
    private String mText = "";
    private int mProgressColor;

    public LoadToast(Context context) {
        mView = new TextView(context);
        mView.setGravity(Gravity.CENTER);
        mView.setVisibility(View.GONE);
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public LoadToast setText(String text) {
        mText = text;
        return this;
    }

    public LoadToast setTextColor(int color) {
        mView.setTextColor(color);
        return this;
    }

    public LoadToast setBackgroundColor(int color) {
        mView.setBackgroundColor(color);
        return this;
    }

    public LoadToast setProgressColor(int color) {
        mProgressColor = color;
        return this;
    }

    public LoadToast setTranslationY(int pixels) {
        mView.setTranslationY(pixels);
        return this;
    }

    /**
     * The library animates in a spinning progress circle, but this stub only shows the label at
     * once with an ellipsis in the progress colour.
     */
    public void show() {
        mView.removeCallbacks(mHide);
        // the progress: an ellipsis in the progress colour after the text
        SpannableString text = new SpannableString(mText + " …");
        text.setSpan(new ForegroundColorSpan(mProgressColor), mText.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mView.setText(text);
        mView.setVisibility(View.VISIBLE);
        mView.bringToFront();
    }

    public void success() {
        done("✓ ");
    }

    public void error() {
        done("✗ ");
    }

    /**
     * The library draws a check or cross icon, while here the text only gains a mark.
     */
    private void done(String mark) {
        mView.setText(mark + mText);
        mView.postDelayed(mHide, HIDE_DELAY);
    }

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            mView.setVisibility(View.GONE);
        }
    };
}
