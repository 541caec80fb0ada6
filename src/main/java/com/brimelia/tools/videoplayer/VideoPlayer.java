package com.brimelia.tools.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brimelia.tools.videoplayer.common.BaseVideoPresenter;
import com.brimelia.tools.videoplayer.common.PlayerParameters;
import com.brimelia.tools.videoplayer.common.dailymotion.DailymotionPresenter;
import com.brimelia.tools.videoplayer.common.listeners.VideoPlayerListener;
import com.brimelia.tools.videoplayer.common.videoview.VideoViewPresenter;
import com.brimelia.tools.videoplayer.common.youtube.YoutubePresenter;

/**
 * Player view of the app's layouts. It plays a Dailymotion id, a YouTube id or a direct URL through
 * the matching presenter, and moves the player into the fullscreen container when the player asks
 * for fullscreen.
 */
public class VideoPlayer extends FrameLayout implements VideoPlayerListener {

    private Activity mActivity;
    private ViewGroup mFullscreenContainer;
    private int mContainerVisibility;
    private Listener mListener;
    private BaseVideoPresenter mPresenter;
    private View mPlayerView;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Activity activity) {
        // Without a container of its own, fullscreen takes the activity's whole content.
        setup(activity, activity.findViewById(android.R.id.content));
    }

    public void setup(Activity activity, ViewGroup fullscreenContainer) {
        this.mActivity = activity;
        this.mFullscreenContainer = fullscreenContainer;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Dailymotion and YouTube videos come as an id, any other video as its URL.
     */
    public void load(String video, boolean isDailymotion, boolean isYoutube) {
        PlayerParameters parameters = new PlayerParameters(false);
        int layout = isDailymotion ? R.layout.video_player_dailymotion
                : isYoutube ? R.layout.video_player_youtube : R.layout.video_player_url;
        mPlayerView = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(mPlayerView);

        if (isDailymotion) {
            mPresenter = new DailymotionPresenter(mActivity, this, parameters, mPlayerView, video);
        } else if (isYoutube) {
            mPresenter = new YoutubePresenter(mActivity, this, parameters, mPlayerView, video);
        } else {
            mPresenter = new VideoViewPresenter(mActivity, this, parameters, mPlayerView, video);
        }
    }

    public void play() {
        if (mPresenter != null) mPresenter.play();
    }

    public void pause() {
        if (mPresenter != null) mPresenter.pause();
    }

    /**
     * Returns true when the press only left fullscreen. Only the Dailymotion player goes
     * fullscreen; its presenter closes the screen otherwise.
     */
    public boolean onBackPressed() {
        return mPresenter instanceof DailymotionPresenter
                && ((DailymotionPresenter) mPresenter).handleBackPressed();
    }

    @Override
    public void onSizeChanged(boolean isFullscreen) {
        // The player view moves into the fullscreen container, shown while it holds the player,
        // and back into this view.
        ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
        if (isFullscreen) {
            mContainerVisibility = mFullscreenContainer.getVisibility();
            mFullscreenContainer.addView(mPlayerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mFullscreenContainer.setVisibility(VISIBLE);
        } else {
            addView(mPlayerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mFullscreenContainer.setVisibility(mContainerVisibility);
        }
        if (mListener != null) mListener.onSizeChanged(isFullscreen);
    }

    public interface Listener {

        void onSizeChanged(boolean isFullscreen);

        void onControllerVisibilityChanged(boolean visible);
    }
}
