/*
 * Runs the tablet video grid, where position 0 is an inline player row and every other position is
 * bound by the base adapter. A tap records the video in mPlayed, loads it into the current player
 * and rebinds the player row. Binding that row loads the pending video unless it is already loaded
 * (mLoaded) or reserved for subscribers. mPlayer follows whichever view the list last bound at
 * position 0, so play, pause and back act on the player on screen. computeDimensions gives the
 * player row its height from the list's width.
 */
package com.melmeno.lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brimelia.tools.videoplayer.VideoPlayer;
import com.melmeno.lib.R;
import com.melmeno.lib.activities.BaseListeActivity;
import com.melmeno.lib.application.Constant;
import com.melmeno.lib.managers.UserManager;
import com.melmeno.lib.models.Journal;
import com.melmeno.lib.tools.Utils;

/**
 * The tablet grid of the videos. The first row is a player that shows the first video, or the
 * last one tapped; the player goes fullscreen into the container the screen gives.
 */
public class TabletListeVideoAdapter extends BaseListAdapter {
    /**
     * Returned by getViewType for position 0 only; onCreateItemView checks it to inflate the
     * player instead of a grid cell.
     */
    private static final int TYPE_PLAYER = 2;

    public interface VideoAdapterListener {
        void onItemClicked();
    }

    private final ViewGroup mFullscreenContainer;
    private VideoAdapterListener mListener;
    private VideoPlayer mPlayer;
    /**
     * The video last tapped; null until the first tap, and while null the player row shows the
     * first item.
     */
    private Journal mPlayed;
    /**
     * The video currently loaded into mPlayer; compared on each bind so the same video is not
     * reloaded and restarted, and reset to null when the player view changes so the new view gets
     * loaded.
     */
    private Journal mLoaded;
    /**
     * Stays 0 until computeDimensions runs; while 0 the player keeps the height from its layout.
     */
    private int mPlayerHeight;

    public TabletListeVideoAdapter(Context context, ViewGroup fullscreenContainer) {
        super(context, BaseListeActivity.LISTE_VIDEOS);
        mFullscreenContainer = fullscreenContainer;
        mItemLayout = R.layout.line_grid;
    }

    public void setVideoAdapterListener(VideoAdapterListener listener) {
        mListener = listener;
    }

    /**
     * The player takes the list's width, at 16:9.
     */
    public void computeDimensions(RecyclerView recyclerView) {
        // A list not yet laid out reports width 0, so the screen width stands in; the full refresh
        // then applies the new height to the player row.
        mPlayerHeight = Utils.getVideoHeight(recyclerView.getWidth() > 0 ? recyclerView.getWidth() : Constant.SCREEN_WIDTH);
        notifyDataSetChanged();
    }

    public void play() {
        if (mPlayer != null) mPlayer.play();
    }

    public void pause() {
        if (mPlayer != null) mPlayer.pause();
    }

    /**
     * True when the press only left the player's fullscreen.
     */
    public boolean onBackPressed() {
        return mPlayer != null && mPlayer.onBackPressed();
    }

    @Override
    public int getViewType(int position) {
        return position == 0 ? TYPE_PLAYER : super.getViewType(position);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Only the player type is built here; every other type gets the base adapter's cell.
        if (viewType != TYPE_PLAYER) return super.onCreateItemView(parent, viewType);

        // Each created player is set up once with the activity and the fullscreen container, so it
        // has somewhere to go fullscreen.
        View view = LayoutInflater.from(mContext).inflate(R.layout.line_video_player, parent, false);
        ((VideoPlayer) view.findViewById(R.id.video_player)).setup(mActivity, mFullscreenContainer);
        return view;
    }

    @Override
    protected void onBindItemView(View view, int position) {
        if (position != 0) {
            super.onBindItemView(view, position);
            return;
        }

        // Before any tap mPlayed is null, so the row shows item 0 and needs at least one item in
        // the list.
        Journal journal = mPlayed != null ? mPlayed : (Journal) getItem(0);
        VideoPlayer player = view.findViewById(R.id.video_player);
        if (player != mPlayer) {
            // The list may bind the row to another holder: the player on screen takes over.
            if (mPlayer != null) mPlayer.pause();
            mPlayer = player;
            mLoaded = null;
        }
        ((TextView) view.findViewById(R.id.item_title)).setText(journal.getTitle());
        // Skipped until computeDimensions has set a height.
        if (mPlayerHeight > 0) mPlayer.getLayoutParams().height = mPlayerHeight;
        // A premium video for a non-subscriber is not loaded and the player keeps what it had.
        // Only a tapped video autoplays, so the first item loads paused.
        if (journal != mLoaded && isAllowed(journal)) {
            load(journal);
            if (journal == mPlayed) mPlayer.play();
        }
    }

    /**
     * A tapped video plays in the player, unless it is for subscribers only.
     */
    @Override
    protected void onItemClick(Object item) {
        Journal journal = (Journal) item;
        if (!isAllowed(journal)) {
            Toast.makeText(mContext, R.string.error_user_cant_see_video, Toast.LENGTH_SHORT).show();
            return;
        }

        // Recorded before the rebind below so the player row picks it up; with no player bound
        // yet, the load happens at that bind instead.
        mPlayed = journal;
        // load sets mLoaded, so the rebind that follows sees the same video and does not load it
        // twice.
        if (mPlayer != null) {
            load(journal);
            mPlayer.play();
        }
        notifyItemChanged(getHeaderCount());
        if (mListener != null) mListener.onItemClicked();
    }

    private boolean isAllowed(Journal journal) {
        // Free videos always pass; premium ones need a subscribed user.
        return !journal.isPremium() || UserManager.getInstance(mContext).isSubscribed();
    }

    private void load(Journal journal) {
        // Set first so a later bind of the same video skips the reload.
        mLoaded = journal;
        mPlayer.pause();
        // Clears the player's child views left by the previous video.
        mPlayer.removeAllViews();
        // Dailymotion and YouTube videos are passed by their id; any other video is passed by its
        // URL.
        boolean isId = journal.isDailymotion() || journal.isYoutube();
        Utils.loadVideo(mPlayer, isId ? journal.video.videoID : journal.getUrlVideo(), journal.isDailymotion(), journal.isYoutube());
    }
}
