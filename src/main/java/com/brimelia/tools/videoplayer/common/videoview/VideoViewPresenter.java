/*
 * Plays a direct URL on the VideoView found in the inflated layout. The constructor attaches the
 * system media controls and hands the URL to the view at once. The base class's play, pause,
 * resume and destroy then land on the VideoView's own start, pause and stopPlayback.
 */
package com.brimelia.tools.videoplayer.common.videoview;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brimelia.tools.videoplayer.R;
import com.brimelia.tools.videoplayer.common.BaseVideoPresenter;
import com.brimelia.tools.videoplayer.common.PlayerParameters;
import com.brimelia.tools.videoplayer.common.listeners.VideoPlayerListener;

/**
 * Plays a direct video URL on Android's VideoView, with the system's media controls.
 */
public class VideoViewPresenter extends BaseVideoPresenter {

    private VideoView mPlayer;

    public VideoViewPresenter(Activity activity,
                              VideoPlayerListener listener,
                              PlayerParameters parameters,
                              View view, String url) {
        super(activity, listener, parameters);

        // The layout passed in must contain a VideoView with id "video".
        mPlayer = view.findViewById(R.id.video);
        mPlayer.setMediaController(new MediaController(activity));
        load(url);
    }

    @Override
    public void doPlay() {
        // VideoView prepares the source in the background, and a start that comes before
        // preparation ends is kept and acted on once it is ready, so play may be called right
        // after construction.
        mPlayer.start();
    }

    @Override
    public void doPause() {
        mPlayer.pause();
    }

    @Override
    public void doRelease() {
        mPlayer.stopPlayback();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void load(String url) {
        mPlayer.setVideoURI(Uri.parse(url));
    }
}
