/*
 * Drives a Dailymotion PlayerWebView found inside the given view. The constructor looks up the
 * player and loads the video with app and bridge parameters. It then installs an event listener
 * that copies player events into the view's public state fields. The playback hooks inherited from
 * BaseVideoPresenter forward to play, pause and destroy on that view, and isPlaying reads back the
 * copied state. A fullscreen toggle, whether the player asks for it or the back button undoes it,
 * flips the view's flag first and then passes the new state to changeSize.
 */
package com.brimelia.tools.videoplayer.common.dailymotion;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.brimelia.tools.videoplayer.R;
import com.brimelia.tools.videoplayer.common.BaseVideoPresenter;
import com.brimelia.tools.videoplayer.common.PlayerParameters;
import com.brimelia.tools.videoplayer.common.listeners.VideoPlayerListener;

import java.util.HashMap;
import java.util.Map;

public class DailymotionPresenter extends BaseVideoPresenter {

    private static final String LOG_TAG = DailymotionPresenter.class.getSimpleName();

    /**
     * Looked up by the id R.id.video in the view passed to the constructor, and dereferenced by
     * every method here, so that view must contain a DailymotionView with that id.
     */
    private DailymotionView mPlayer;
    protected PlayerWebView.EventListener mEventListener;

    public DailymotionPresenter(Activity activity,
                                VideoPlayerListener listener,
                                PlayerParameters parameters,
                                View view, String videoID) {
        super(activity, listener, parameters);

        mPlayer = view.findViewById(R.id.video);
        // load dereferences mPlayer, so the lookup above has to come first.
        load(videoID);

        mEventListener = new PlayerWebView.EventListener() {
            @Override
            public void onEvent(String eventName, HashMap<String, String> paramMap) {

                Log.d(LOG_TAG, "event : " + eventName);

                // Each case refreshes one copied field on the view, mostly by asking the player
                // for its current value; isPlaying depends on currentTime, paused and ended being
                // kept current here.
                switch (eventName) {
                    case "apiready":
                        mPlayer.apiReady = true;
                        break;
                    case "start":
                        // A new start clears ended so a replay is not reported as finished; the
                        // lifecycle events below re-read the real value from the player.
                        mPlayer.ended = false;
                        break;
                    case "video_start":
                    case "playing":
                    case "end":
                    case "ad_start":
                    case "ad_play":
                        mPlayer.ended = mPlayer.isEnded();
                        Log.d(LOG_TAG, eventName + " (ended: " + mPlayer.ended + ")");
                        break;
                    case "video_end":
                    case "ad_pause":
                    case "ad_end":
                    case "play":
                        mPlayer.paused = mPlayer.getVideoPaused();
                        break;
                    case "pause":
                        mPlayer.paused = mPlayer.getVideoPaused();
                        Log.d(LOG_TAG, eventName + " (paused: " + mPlayer.paused + ")");
                        break;
                    case "progress":
                        mPlayer.bufferedTime = mPlayer.getBufferedTime();
                        Log.d(LOG_TAG, eventName + " (bufferedTime: " + mPlayer.getBufferedTime() + ")");
                        break;
                    case "timeupdate":
                    case "ad_timeupdate":
                        mPlayer.currentTime = mPlayer.getPosition();
                        break;
                    // seeking stays true from here until the matching seeked event clears it, and
                    // both events record the position.
                    case "seeking":
                        mPlayer.seeking = true;
                        mPlayer.currentTime = mPlayer.getPosition();
                        break;
                    case "seeked":
                        mPlayer.seeking = false;
                        mPlayer.currentTime = mPlayer.getPosition();
                        Log.d(LOG_TAG, eventName + " (currentTime: " + mPlayer.getPosition() + ")");
                        break;
                    case "loadedmetadata":
                        // New metadata clears the view's error field.
                        mPlayer.error = null;
                        break;
                    case "durationchange":
                        mPlayer.duration = mPlayer.getDuration();
                        Log.d(LOG_TAG, eventName + " (duration: " + mPlayer.duration + ")");
                        break;
                    case "qualitychange":
                        mPlayer.quality = mPlayer.getQuality();
                        Log.d(LOG_TAG, eventName + " (quality: " + mPlayer.quality + ")");

                        break;
                    case "fullscreen_toggle_requested":
                        Log.d(LOG_TAG, "EVENT_FULLSCREEN_TOGGLE_REQUESTED");
                        // The flag is flipped before changeSize so that it receives the new state,
                        // e.g. if the view was not fullscreen it now is, and changeSize(true) is
                        // called.
                        mPlayer.onFullScreenToggleRequested();
                        changeSize(mPlayer.isFullscreen());
                        break;
                    default:
                        Log.d(LOG_TAG, "default - " + eventName);
                }
            }
        };

        Log.d(LOG_TAG, "autoplay : " + mParameters.getAutoPlay());
        // Only from this call on does the view deliver its events to the listener built above.
        mPlayer.initEventListener(mEventListener);


    }

    /**
     * Returns true when the press was used to leave fullscreen; otherwise it loads an empty URL
     * into the web view, finishes the activity and returns false.
     */
    public boolean handleBackPressed() {

        if (mPlayer.isFullscreen()) {
            mPlayer.onFullScreenToggleRequested();
            changeSize(mPlayer.isFullscreen());
            return true;
        }
        mPlayer.loadUrl("");
        mActivity.finish();

        return false;
    }

    /**
     * pause/resume and doPause/doPlay reach the same player calls, so either pair of hooks has the
     * same effect on the view.
     */
    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void resume() {
        mPlayer.play();
    }

    /**
     * destroy and doRelease both end in destroy on the view.
     */
    @Override
    public void destroy() {
        mPlayer.destroy();
    }

    @Override
    public void doPlay() {
        mPlayer.play();
    }

    @Override
    public void doPause() {
        mPlayer.pause();
    }

    @Override
    public void doRelease() {
        mPlayer.destroy();
    }

    /**
     * Derived from the copied fields, not queried from the player, so it is only as current as the
     * last events received.
     */
    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void load(String videoID) {

        // Each load sends the app's package name under "app" and requests the "nativeBridge" API;
        // the id is also stored on the view before loading.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("app", mActivity.getApplicationContext().getPackageName());
        parameters.put("api", "nativeBridge");

        mPlayer.setVideoId(videoID);
        mPlayer.load(videoID, parameters);
    }
}
