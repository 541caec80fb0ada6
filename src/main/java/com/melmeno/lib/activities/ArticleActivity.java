/*
 * Opens one article: start packs the article, through Parceler, and the list type into the intent,
 * and init unpacks both to build the article fragment in the container.
 */
package com.melmeno.lib.activities;

import android.app.Activity;
import android.content.Intent;

import com.melmeno.lib.R;
import com.melmeno.lib.fragments.VisualArticleFragment;
import com.melmeno.lib.models.Article;

import org.parceler.Parcels;

/**
 * Article screen: hosts the article page of the article given by the lists and the home.
 */
public class ArticleActivity extends BaseActivity {

    /**
     * typeList is passed on unchanged to the article fragment.
     */
    public static void start(Activity activity, Article article, int typeList) {
        Intent i = new Intent(activity, ArticleActivity.class);
        i.putExtra("article", Parcels.wrap(article));
        i.putExtra("type_list", typeList);
        activity.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    protected void init() {
        Article article = Parcels.unwrap(getIntent().getParcelableExtra("article"));
        // replace drops any fragment the container already holds, and a missing list type reaches
        // the fragment as 0.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.article_container, VisualArticleFragment.newInstance(article, getIntent().getIntExtra("type_list", 0)))
                .commit();
    }
}
