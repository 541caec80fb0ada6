/*
 * Builds the tablet list screen on an EasyRecyclerView: init adds one spacing decoration chosen by
 * list type, then calls setAdapter. setAdapter creates a grid layout manager and a matching
 * adapter with a title header and a load-more footer, then fills it from getList. The span lookup
 * in setAdapter and the getItemOffsets of the chosen decoration follow the same repeating item
 * pattern, so the two must change together. On a configuration change the decoration re-reads its
 * dimensions and setAdapter runs again, replacing the layout manager and adapter while the
 * decoration added in init stays. For videos the adapter also takes back presses, plays or pauses
 * on scroll, and drives a fullscreen container with its own back and share buttons.
 */
package com.melmeno.lib.activities;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.melmeno.lib.R;
import com.melmeno.lib.adapters.BaseListAdapter;
import com.melmeno.lib.adapters.TabletListeAdapter;
import com.melmeno.lib.adapters.TabletListeGalleryAdapter;
import com.melmeno.lib.adapters.TabletListeVideoAdapter;
import com.melmeno.lib.managers.DataManager;
import com.melmeno.lib.models.Journal;
import com.melmeno.lib.tools.MyLog;
import com.melmeno.lib.tools.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Tablet list screen that picks a grid layout, header and item spacing by mListType: LISTE_VIDEOS
 * gives the video grid, LISTE_GALLERIES the gallery grid, and any other value the article grid.
 */
public class TabletListeActivity extends BaseListeActivity
{
    /**
     * Added once in init and kept across later setAdapter calls; onConfigurationChanged refreshes
     * its sizes instead of adding a new one.
     */
    private BaseItemDecoration mItemDecoration;
    /**
     * Kept so each video setAdapter call can remove the listener of the previous call before
     * adding its own; it is null until the first video setup.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    @Override
    public void addPubs() {
        // Native ads are added only for LISTE_ACTUS_AUTO, and only when the adapter is a
        // BaseListAdapter; otherwise nothing happens.
        if (mListType == LISTE_ACTUS_AUTO && mListeAdapter instanceof BaseListAdapter)
            ((BaseListAdapter) mListeAdapter).addNative();
    }

    /**
     * Bound to the toolbar back button; it calls the superclass onBackPressed directly, so unlike
     * the override below the video adapter gets no chance to consume the press.
     */
    @Override
    @OnClick(R.id.toolbar_back)
    public void exit(View view) {
        super.onBackPressed();
    }

    @Override
    protected void init()
    {
        mEasyRecyclerView = findViewById(R.id.recycleView);
        mEasyRecyclerView.setRefreshListener(this);

        // Chosen once here; its offsets assume the span pattern that setAdapter gives the same
        // list type.
        if      (mListType == LISTE_VIDEOS)      mItemDecoration = new VideosItemDecoration();
        else if (mListType == LISTE_GALLERIES)   mItemDecoration = new GalleryItemDecoration();
        else                                     mItemDecoration = new ListItemDecoration();

        mEasyRecyclerView.addItemDecoration(mItemDecoration);

        setAdapter();
    }

    @Override
    public void onBackPressed() {
        // LISTE_VIDEOS gives the video adapter the first chance to consume back, and the activity
        // stays open if it returns true. The cast assumes setAdapter built a TabletListeVideoAdapter
        // for this type.
        if (mListType == LISTE_VIDEOS && ((TabletListeVideoAdapter) mListeAdapter).onBackPressed())
            return;

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        MyLog.i("TabletListeActivity onConfigurationChanged ******");

        // Guards against a configuration change before init has created the decoration.
        if (mItemDecoration != null)
            mItemDecoration.updateDimensions();

        // Builds a new layout manager, header and adapter and refills them from getList, so spans
        // and header use the new configuration.
        setAdapter();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The video adapter recomputes its sizes from the recycler view on every start.
        if (mListType == LISTE_VIDEOS)
            ((TabletListeVideoAdapter)mListeAdapter).computeDimensions(mEasyRecyclerView.getRecyclerView());
    }

    private void setAdapter()
    {
        if (mListType == LISTE_VIDEOS)
        {
            loadBanner();
            // Three spans: positions 0 and 1 (header and first video) fill the row, every later
            // video takes one column, which VideosItemDecoration relies on.
            final GridLayoutManager gridLayout = new GridLayoutManager(this, 3);

            gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position) { return (position < 2) ? 3 : 1; }
            });

            mEasyRecyclerView.setLayoutManager(gridLayout);

            final ViewGroup fullscreenContainer = findViewById(R.id.video_fullscreen_container);

            fullscreenContainer.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Goes through this class's onBackPressed, so the video adapter can consume
                    // the press first.
                    onBackPressed();
                }
            });

            fullscreenContainer.findViewById(R.id.toolbar_share).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String link = null;
                    // Shares the first video held by DataManager; with an empty list the button
                    // does nothing.
                    Journal journal = DataManager.get().mVideos.isEmpty() ? null : DataManager.get().mVideos.get(0);

                    if (journal != null)
                    {
                        // Dailymotion videos get a link built from their videoID; others use
                        // getUrlVideo.
                        link = journal.isDailymotion() ? "https://www.dailymotion.com/video/" + journal.video.videoID : journal.getUrlVideo();
                        Utils.share(TabletListeActivity.this, getString(R.string.title_videos), journal.title, link);
                    }
                }
            });

            mListeAdapter = new TabletListeVideoAdapter(this, fullscreenContainer);

            mListeAdapter.addHeader(new RecyclerArrayAdapter.ItemView()
            {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View view = View.inflate(TabletListeActivity.this, R.layout.line_header, null);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    // Only the video header gets the app background colour.
                    view.setBackgroundColor(ContextCompat.getColor(TabletListeActivity.this, R.color.colorAppBg));
                    ((TextView) view.findViewById(R.id.item_title)).setText(getTitleRes());
                    return view;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });

            ((TabletListeVideoAdapter)mListeAdapter).setVideoAdapterListener(new TabletListeVideoAdapter.VideoAdapterListener()
            {
                @Override
                public void onItemClicked() {
                    // mAllowRestart is cleared only in portrait; in both orientations the list
                    // smooth-scrolls back to position 0 one second later.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        mAllowRestart = false;

                    mEasyRecyclerView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run() { mEasyRecyclerView.getRecyclerView().smoothScrollToPosition(0); }
                    }, 1000);
                }
            });

            // The listener of an earlier call goes, so only the current layout is followed.
            mEasyRecyclerView.getRecyclerView().removeOnScrollListener(mScrollListener);
            mEasyRecyclerView.getRecyclerView().addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Position 0 is the header: while it is the first visible item the adapter
                    // plays, at position 1 it pauses, and at any later first position the state is
                    // left unchanged.
                    if (gridLayout.findFirstVisibleItemPosition() == 0)
                        ((TabletListeVideoAdapter) mListeAdapter).play();
                    else if (gridLayout.findFirstVisibleItemPosition() == 1)
                        ((TabletListeVideoAdapter) mListeAdapter).pause();
                }
            });
        }
        else if (mListType == LISTE_GALLERIES)
        {
            loadBanner();

            // Five spans in a repeating group of four items: indices 0 and 3 take 3 spans, 1 and 2
            // take 2, so rows alternate wide-narrow and narrow-wide. Example with one header:
            // position 3 gives (3-1)&3 = 2, span 2, sharing its row with position 4 at span 3.
            GridLayoutManager gridLayout = new GridLayoutManager(this, 5);
            gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    if (mListeAdapter.getHeaderCount() > 0 && position == 0) return 5;

                    // The header case returned above, so the value is never negative here and & 3
                    // acts as modulo 4.
                    int p = (position - mListeAdapter.getHeaderCount()) & 3;
                    return (p == 0 || p == 3) ? 3 : 2;
                }
            });

            mEasyRecyclerView.setLayoutManager(gridLayout);
            mListeAdapter = new TabletListeGalleryAdapter(this);

            mListeAdapter.addHeader(new RecyclerArrayAdapter.ItemView()
            {
                @Override
                public View onCreateView(ViewGroup parent)
                {
                    View view = View.inflate(TabletListeActivity.this, R.layout.line_header, null);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    ((TextView) view.findViewById(R.id.item_title)).setText(getTitleRes());
                    return view;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });
        }
        else
        {
            loadBanner();

            // Three spans with a ten-item cycle after the first item: p values 0,1,2 fill one row,
            // 3 (wide) and 4 the next, then 5,6,7, then 8 and 9 (wide), each row summing to 3.
            GridLayoutManager gridLayout = new GridLayoutManager(this, 3);
            gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    // Position 0 is the header and 1 the first item, both full width; the minus 1
                    // below assumes exactly one header. Example: position 5 gives (5-1-1)%10 = 3,
                    // span 2.
                    if (position < 2) return 3;

                    int p = (position - mListeAdapter.getHeaderCount() - 1) % 10;
                    return (p == 3 || p == 9) ? 2 : 1;
                }
            });

            mEasyRecyclerView.setLayoutManager(gridLayout);
            mListeAdapter = new TabletListeAdapter(this, mListType, mIsFiltered);

            mListeAdapter.addHeader(new RecyclerArrayAdapter.ItemView()
            {
                @Override
                public View onCreateView(ViewGroup parent)
                {
                    View view = View.inflate(TabletListeActivity.this, R.layout.line_header, null);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    ((TextView) view.findViewById(R.id.item_title)).setText(getTitleRes());
                    return view;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });
        }

        // The footer shows the loading layout and reports load-more requests to this activity;
        // setAdapterWithProgress then attaches the filled adapter.
        mListeAdapter.setMore(R.layout.line_loading, this);
        mListeAdapter.addAll(getList(mListType, mIsFiltered));
        mEasyRecyclerView.setAdapterWithProgress(mListeAdapter);
    }

    /**
     * Common spacing for the three decorations: mSpace is the gap between items and mMargin the
     * outer edge. Both are read at construction and again by updateDimensions, so a configuration
     * change picks up the resources of the new configuration.
     */
    class BaseItemDecoration extends RecyclerView.ItemDecoration
    {
        int mSpace  = getResources().getDimensionPixelOffset(R.dimen.home_space);
        int mMargin = getResources().getDimensionPixelOffset(R.dimen.home_padding);

        void updateDimensions()
        {
            mSpace  = getResources().getDimensionPixelOffset(R.dimen.home_space);
            mMargin = getResources().getDimensionPixelOffset(R.dimen.home_padding);
        }
    }

    class GalleryItemDecoration extends BaseItemDecoration
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) parent.getAdapter();
            // Indices count items only, so the header gets no offsets.
            int position = parent.getChildAdapterPosition(view) - adapter.getHeaderCount();

            if (position < 0) return;

            outRect.bottom = mSpace;

            // Items 0 and 2 of each group of four are left cells (outer margin left, half gap
            // right); 1 and 3 are right cells. Example: index 6 gives 6&3 = 2, a left cell.
            int p = position & 3;
            if (p == 0 || p == 2) { outRect.left = mMargin; outRect.right = mSpace >> 1; }
            else                  { outRect.left = mSpace >> 1; outRect.right = mMargin; }
        }
    }

    class VideosItemDecoration extends BaseItemDecoration
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) parent.getAdapter();
            // Subtracts the header and the full-width first video, so index 0 is the first grid
            // cell; those two rows keep zero offsets.
            final int position = parent.getChildAdapterPosition(view) - adapter.getHeaderCount() - 1;

            if (position < 0) return;

            outRect.top = outRect.bottom = mSpace;

            // Column from the index: 0 gets half the margin on the left, 1 the gap on both sides,
            // 2 half the margin on the right. Example: index 4 gives column 1.
            int p = position % 3;
            int margin = mMargin >> 1;
            if      (p == 0) outRect.left = margin;
            else if (p == 1) outRect.left = outRect.right = mSpace;
            else if (p == 2) outRect.right = margin;
        }
    }

    private class ListItemDecoration extends BaseItemDecoration
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) parent.getAdapter();
            final int position = parent.getChildAdapterPosition(view) - adapter.getHeaderCount();

            if (position < 0) return;

            // The first item spans the full width: side margins and a gap below, no top gap.
            if (position == 0) {
                outRect.left = mMargin;
                outRect.right = mMargin;
                outRect.bottom = mSpace;
                return;
            }

            outRect.top = outRect.bottom = mSpace;

            // Same ten-item cycle as the span lookup: cases 0, 3, 5 and 8 start a row and get the
            // left margin, 2, 4, 7 and 9 end one and get the right margin, and 1 and 6 are middle
            // cells with vertical gaps only. Example: position 4 gives (4-1)%10 = 3, a wide cell
            // at a row start.
            switch ((position - 1) % 10)
            {
                case 0:
                case 3:
                case 5:
                case 8:
                    outRect.left = mMargin;
                    break;

                case 2:
                case 4:
                case 7:
                case 9:
                    outRect.right = mMargin;
            }
        }
    }
}
