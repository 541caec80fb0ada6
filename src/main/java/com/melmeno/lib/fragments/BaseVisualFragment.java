package com.melmeno.lib.fragments;

import android.os.Bundle;
import android.view.View;

import com.melmeno.lib.managers.TagManager;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.StatEvent;
import com.melmeno.lib.tools.Utils;

import org.parceler.Parcels;

/**
 * Base of the article pages: the article and the list type come from the "article" and "type_list"
 * arguments; share and the statistics tag are common.
 */
public abstract class BaseVisualFragment extends BasePagerFragment {

    protected Article mArticle;
    protected int mTypeList;

    protected View.OnClickListener onShareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mArticle != null) {
                Utils.share(mActivity, mArticle.getTitle(), mArticle.getTitle(), mArticle.url);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mArticle = Parcels.unwrap(getArguments().getParcelable("article"));
            mTypeList = getArguments().getInt("type_list");
        }
    }

    /**
     * Shows the whole content, or the paywall when the reader may not read it.
     */
    public abstract void updatePaywall();

    protected void sendTag() {
        TagManager.send(mActivity, StatEvent.getScreenEvent("article"));
    }
}
