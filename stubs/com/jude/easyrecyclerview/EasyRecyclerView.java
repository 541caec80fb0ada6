// Stands in for the EasyRecyclerView library, which no registry serves.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView in a pull-to-refresh layout, with a progress view shown until the adapter's data
 * first changes.
 */
public class EasyRecyclerView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private final SwipeRefreshLayout mSwipeRefresh;
    private final ProgressBar mProgressView;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefresh = new SwipeRefreshLayout(context);
        mSwipeRefresh.addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mSwipeRefresh, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Called on a pull, and when an empty adapter is set with progress.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mRefreshListener = listener;
        mSwipeRefresh.setOnRefreshListener(listener);
    }

    /**
     * Shows or ends the pull spinner; ending it also ends the first load's progress.
     */
    public void setRefreshing(boolean refreshing) {
        mSwipeRefresh.setRefreshing(refreshing);
        if (!refreshing) mProgressView.setVisibility(GONE);
    }

    /**
     * Sets the adapter; an empty one shows the progress and asks the refresh listener for its
     * items. The progress and the pull spinner go when the adapter's data changes.
     */
    public void setAdapterWithProgress(RecyclerArrayAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mProgressView.setVisibility(GONE);
                mSwipeRefresh.setRefreshing(false);
            }
        });
        if (adapter.getCount() == 0) {
            mProgressView.setVisibility(VISIBLE);
            if (mRefreshListener != null) mRefreshListener.onRefresh();
        }
    }
}
