/*
 * Fills the phone list. init sets the title and banner, wires the refresh and load-more callbacks
 * to this screen, and seeds the adapter with the list already held for this type and filter state.
 * addPubs adds ad slots to the news list only.
 */
package com.melmeno.lib.activities;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmeno.lib.R;
import com.melmeno.lib.adapters.BaseListAdapter;

/**
 * Phone list screen: one column under the title, with native ad slots in the news.
 */
public class ListeActivity extends BaseListeActivity {

    @Override
    public void addPubs() {
        if (mListType == LISTE_ACTUS_AUTO)
            ((BaseListAdapter) mListeAdapter).addNative();
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.toolbar_title)).setText(getTitleRes());
        loadBanner();

        mEasyRecyclerView = findViewById(R.id.recycleView);
        mEasyRecyclerView.setRefreshListener(this);
        mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mListeAdapter = new BaseListAdapter(this, mListType);
        // line_loading is the row shown at the end of the list while more items load.
        mListeAdapter.setMore(R.layout.line_loading, this);
        mListeAdapter.addAll(getList(mListType, mIsFiltered));
        mEasyRecyclerView.setAdapterWithProgress(mListeAdapter);
    }
}
