package com.melmeno.lib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.melmeno.lib.models.Article;

/**
 * The body of an article, given as HTML paragraphs. Behind the paywall only the first paragraph
 * shows.
 */
public class ContentView extends AppCompatTextView {

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void display(Article article, boolean paywall) {
        String content = article.content == null ? "" : article.content;
        int end = content.indexOf("</p>");
        if (paywall && end >= 0) {
            content = content.substring(0, end + 4);
        }
        setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
