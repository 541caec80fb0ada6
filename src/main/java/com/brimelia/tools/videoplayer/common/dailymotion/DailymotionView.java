/*
 * A PlayerWebView subclass that holds playback state, which the presenter's event listener copies
 * into its public fields, along with its own fullscreen and autoplay flags. Player commands such
 * as toggleControls and setControls are sent as JavaScript URLs that call player.api inside the
 * web view. A fullscreen toggle flips the flag, sets the fullscreen button from it and resets the
 * layout params so the view fills its parent.
 */
package com.brimelia.tools.videoplayer.common.dailymotion;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.dailymotion.android.player.sdk.PlayerWebView;

public class DailymotionView extends PlayerWebView {

    private static final String LOG_TAG = DailymotionView.class.getSimpleName();
    private String mVideoId;
    /**
     * Changed only through setIsFullscreen; it starts false, so the first toggle enters
     * fullscreen.
     */
    private boolean mIsFullscreen = false;
    private boolean mIsInitialized;
    /**
     * Separate from the public autoplay field below: only setAutoPlay writes it and only
     * isAutoPlaying reads it.
     */
    private boolean mAutoPlay = false;

    /**
     * Playbar
     **/
    public boolean apiReady = false;
    public boolean autoplay = false;
    /**
     * Updated on time and seek events; isPlaying treats 0 as not yet playing.
     */
    public double currentTime = 0;
    public double bufferedTime = 0;
    public double duration = 0;
    public boolean seeking = false;
    public Object error = null;
    public boolean ended = false;
    /**
     * Starts true, so isPlaying stays false until a play, pause or ad event refreshes it.
     */
    public boolean paused = true;
    public boolean rebuffering = false;
    public String qualities = "";
    public String quality = "";
    public String subtitles = "";
    public String subtitle = "";

    public void initEventListener(EventListener eventListener) {
        this.setEventListener(eventListener);

    }

    public DailymotionView(Context context) {
        super(context);
        init();

    }

    public DailymotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public DailymotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Log.d(LOG_TAG, "init : " + getHeight());
    }

    /**
     * Builds a JavaScript URL, e.g. toggleControls loads javascript:player.api("toggle-controls").
     */
    private void callPlayerMethod(String method) {
        loadUrl("javascript:player.api(\"" + method + "\")");
    }

    /**
     * The parameter is quoted as a string, so setControls(false) sends player.api("controls",
     * "false").
     */
    private void callPlayerMethod(String method, String param) {
        loadUrl("javascript:player.api(\"" + method + "\", \"" + param + "\")");
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public void onFullScreenToggleRequested() {
        setFullScreenInternal(!isFullscreen());
        // In and out of fullscreen the view fills its parent, which the player moves and sizes. The
        // view must sit in a RelativeLayout for these layout params to apply.
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * The button is set from the stored flag right after storing it, so the two agree.
     */
    private void setFullScreenInternal(boolean isFullscreen){
        this.setIsFullscreen(isFullscreen);
        this.setFullscreenButton(isFullscreen());
    }

    public boolean isFullscreen() {
        return mIsFullscreen;
    }

    public void setIsFullscreen(final boolean isFullscreen) {
        this.mIsFullscreen = isFullscreen;
    }

    /**
     * With currentTime 12.5 and both paused and ended false this gives true; a fresh view with
     * currentTime 0 gives false even after it is unpaused.
     */
    public boolean isPlaying() {
        return currentTime > 0 && !paused && !ended;
    }

    public boolean isAutoPlaying() {
        return mAutoPlay;
    }

    /**
     * Also passes the value to setPlayWhenReady, so the player's own setting matches the stored
     * flag.
     */
    public void setAutoPlay(final boolean autoPlay) {
        this.mAutoPlay = autoPlay;
        this.setPlayWhenReady(mAutoPlay);
    }

    @Override
    public void toggleControls() {
        callPlayerMethod("toggle-controls");
    }

    public void setControls(boolean controls) {
        callPlayerMethod("controls", (controls) ? "true" : "false");
    }


}
