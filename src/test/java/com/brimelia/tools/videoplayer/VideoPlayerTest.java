/*
 * Robolectric tests of VideoPlayer. They check that a Dailymotion id, a YouTube id and a plain URL
 * each reach the matching view, and that Dailymotion bridge events update the view's state. They
 * also check that fullscreen moves the player's view into a separate container and that the back
 * key returns it. setUp places the player above a hidden full-size container, sets it up with that
 * container and records every size change. The helpers load a Dailymotion id and push bridge
 * events, idling the main looper before the assertions.
 */
package com.brimelia.tools.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.brimelia.tools.videoplayer.common.dailymotion.DailymotionView;
import com.dailymotion.android.player.sdk.PlayerWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private AppCompatActivity mActivity;
    private FrameLayout mContainer;
    private VideoPlayer mPlayer;
    /**
     * Holds each onSizeChanged argument in call order; the fullscreen test expects true, then
     * false.
     */
    private final List<Boolean> mSizes = new ArrayList<>();

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(mActivity);
        mPlayer = new VideoPlayer(mActivity, null);
        mContainer = new FrameLayout(mActivity);
        // Starts hidden, so the fullscreen test can check that it turns visible and then hidden
        // again.
        mContainer.setVisibility(View.GONE);
        // The player is full width and 300 px high, while the container fills the root; -1 is
        // MATCH_PARENT.
        root.addView(mPlayer, -1, 300);
        root.addView(mContainer, -1, -1);
        mActivity.setContentView(root);
        // Gives the player the Activity and the container it moves into for fullscreen, before any
        // load.
        mPlayer.setup(mActivity, mContainer);
        mPlayer.setListener(new VideoPlayer.Listener() {
            @Override
            public void onSizeChanged(boolean isFullscreen) {
                mSizes.add(isFullscreen);
            }

            @Override
            public void onControllerVisibilityChanged(boolean visible) {
            }
        });
    }

    private DailymotionView loadDailymotion() {
        mPlayer.load("x7tgad0", true, false);
        // Every kind of player is found under the same id, R.id.video; here it is a
        // DailymotionView.
        return mPlayer.findViewById(R.id.video);
    }

    private void send(DailymotionView view, String event, String values) {
        ((PlayerWebView) shadowOf(view).getJavascriptInterface("nativeBridge")).triggerEvent(event, values);
        // Idling runs whatever the event posted to the main looper before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dailymotionPageAndBridgeEvents() {
        DailymotionView view = loadDailymotion();
        // The loaded page must be the embed path for the id, with the package name as "app" and
        // the bridge's name as "api".
        Uri page = Uri.parse(shadowOf(view).getLastLoadedUrl());
        assertEquals("/embed/video/x7tgad0", page.getPath());
        assertEquals(mActivity.getPackageName(), page.getQueryParameter("app"));
        assertEquals("nativeBridge", page.getQueryParameter("api"));

        send(view, "play", "");
        // Values arrive as key=value text, so "time=12.5" becomes currentTime 12.5.
        send(view, "timeupdate", "time=12.5");
        send(view, "durationchange", "duration=60");
        send(view, "qualitychange", "quality=720");
        assertTrue(view.isPlaying());
        assertFalse(view.seeking);
        assertEquals(12.5, view.currentTime, 0);
        assertEquals(60, view.duration, 0);
        assertEquals("720", view.quality);

        mPlayer.pause();
        // Pause reaches the page as a JavaScript call. The paused flag only changes once the page
        // answers with the pause event sent next.
        assertEquals("player.api('pause')", shadowOf(view).getLastEvaluatedJavascript());
        send(view, "pause", "");
        assertTrue(view.paused);
        send(view, "end", "");
        assertTrue(view.ended);
        // After the end event the view no longer reports that it is playing.
        assertFalse(view.isPlaying());
    }

    @Test
    public void fullscreenMovesIntoTheContainerAndBackFirst() {
        DailymotionView view = loadDailymotion();
        View playerView = mPlayer.getChildAt(0);

        // The page's fullscreen request moves the player's view into the container, shows the
        // container and asks the page to go fullscreen.
        send(view, "fullscreen_toggle_requested", "");
        assertSame(mContainer, playerView.getParent());
        assertEquals(View.VISIBLE, mContainer.getVisibility());
        assertEquals("player.api('fullscreen', true)", shadowOf(view).getLastEvaluatedJavascript());

        // In fullscreen the back key is consumed: the view returns to the player, the container
        // hides, and the listener has seen true, then false.
        assertTrue(mPlayer.onBackPressed());
        assertSame(mPlayer, playerView.getParent());
        assertEquals(View.GONE, mContainer.getVisibility());
        assertEquals(Arrays.asList(true, false), mSizes);
        // The view fills the player again, not a height taken from its fullscreen size.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);

        // Outside fullscreen onBackPressed returns false, and the Activity is finishing
        // afterwards.
        assertFalse(mPlayer.onBackPressed());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void urlAndYoutubeReachTheirPlayers() {
        // With neither flag set, the string is treated as a URL and played by a VideoView.
        mPlayer.load("https://cdn.example.com/essai.mp4", false, false);
        VideoView video = mPlayer.findViewById(R.id.video);
        assertEquals("https://cdn.example.com/essai.mp4", shadowOf(video).getVideoURIString());
        mPlayer.play();
        assertTrue(video.isPlaying());

        VideoPlayer youtube = new VideoPlayer(mActivity, null);
        // This player is set up with the Activity only, without a fullscreen container.
        youtube.setup(mActivity);
        // With the YouTube flag, the id is loaded as a YouTube embed page in a WebView.
        youtube.load("dQw4w9WgXcQ", false, true);
        WebView web = youtube.findViewById(R.id.video);
        assertEquals("https://www.youtube.com/embed/dQw4w9WgXcQ", shadowOf(web).getLastLoadedUrl());
    }
}
