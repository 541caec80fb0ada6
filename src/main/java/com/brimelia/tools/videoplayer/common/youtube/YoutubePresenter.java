package com.brimelia.tools.videoplayer.common.youtube;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.brimelia.tools.videoplayer.R;
import com.brimelia.tools.videoplayer.common.BaseVideoPresenter;
import com.brimelia.tools.videoplayer.common.PlayerParameters;
import com.brimelia.tools.videoplayer.common.listeners.VideoPlayerListener;

/**
 * Plays a YouTube video id through its embed page in a plain web view; the page brings its own
 * controls.
 */
public class YoutubePresenter extends BaseVideoPresenter {

    private WebView mPlayer;
    private boolean mPlaying = false;

    public YoutubePresenter(Activity activity,
                            VideoPlayerListener listener,
                            PlayerParameters parameters,
                            View view, String videoID) {
        super(activity, listener, parameters);

        // The layout passed in must contain a WebView with id "video".
        mPlayer = view.findViewById(R.id.video);
        mPlayer.getSettings().setJavaScriptEnabled(true);
        load(videoID);
    }

    @Override
    public void doPlay() {
        mPlayer.onResume();
        mPlaying = true;
    }

    @Override
    public void doPause() {
        // Pausing the web view pauses the page's media.
        mPlayer.onPause();
        mPlaying = false;
    }

    @Override
    public void doRelease() {
        mPlayer.destroy();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void load(String videoID) {
        mPlayer.loadUrl("https://www.youtube.com/embed/" + videoID);
    }
}
