// Stands in for the Dailymotion player SDK's PlayerWebView, which no registry serves.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Web view that loads the Dailymotion player page for a video, sends commands to it as player.api
 * calls, and keeps the player state from the events that the page hands to its "nativeBridge"
 * interface before passing each event on to the listener.
 */
public class PlayerWebView extends WebView {

    private EventListener mEventListener;
    private boolean mEnded = false;
    private boolean mVideoPaused = true;
    private double mBufferedTime = 0;
    private double mPosition = 0;
    private double mDuration = 0;
    private String mQuality = "";

    public interface EventListener {
        void onEvent(String event, HashMap<String, String> map);
    }

    public PlayerWebView(Context context) {
        this(context, null);
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public PlayerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "nativeBridge");
    }

    public void setEventListener(EventListener listener) {
        this.mEventListener = listener;
    }

    /**
     * Loads the player page of the video, with the parameters as its query.
     */
    public void load(String videoId, Map<String, String> params) {
        Uri.Builder builder = Uri.parse("https://www.dailymotion.com/embed/video/" + videoId).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        loadUrl(builder.build().toString());
    }

    /**
     * Called by the player page with an event name and its values as a query string, such as
     * ("timeupdate", "time=12.5").
     */
    @JavascriptInterface
    public void triggerEvent(final String event, final String values) {
        // The page calls on its own thread; state and listener are handled on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                onEvent(event, values);
            }
        });
    }

    private void onEvent(String event, String values) {
        HashMap<String, String> map = new HashMap<>();
        for (String pair : values.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) map.put(Uri.decode(keyValue[0]), Uri.decode(keyValue[1]));
        }
        switch (event) {
            case "start":
            case "video_start":
            case "ad_start":
                mEnded = false;
                break;
            case "play":
            case "playing":
            case "ad_play":
                mEnded = false;
                mVideoPaused = false;
                break;
            case "pause":
            case "ad_pause":
                mVideoPaused = true;
                break;
            case "end":
            case "video_end":
                mEnded = true;
                mVideoPaused = true;
                break;
            case "timeupdate":
            case "ad_timeupdate":
            case "seeking":
            case "seeked":
                mPosition = Double.parseDouble(map.get("time"));
                break;
            case "progress":
                mBufferedTime = Double.parseDouble(map.get("time"));
                break;
            case "durationchange":
                mDuration = Double.parseDouble(map.get("duration"));
                break;
            case "qualitychange":
                mQuality = map.get("quality");
                break;
        }
        if (mEventListener != null) mEventListener.onEvent(event, map);
    }

    private void api(String arguments) {
        evaluateJavascript("player.api(" + arguments + ")", null);
    }

    public void play() {
        api("'play'");
    }

    public void pause() {
        api("'pause'");
    }

    public void toggleControls() {
        api("'toggle-controls'");
    }

    public void setFullscreenButton(boolean fullscreen) {
        api("'fullscreen', " + fullscreen);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady) play(); else pause();
    }

    public boolean isEnded() {
        return mEnded;
    }

    public boolean getVideoPaused() {
        return mVideoPaused;
    }

    public double getBufferedTime() {
        return mBufferedTime;
    }

    public double getPosition() {
        return mPosition;
    }

    public double getDuration() {
        return mDuration;
    }

    public String getQuality() {
        return mQuality;
    }
}
