/*
 * Starts the full-screen video screen through its own start method, using EssaiActivityTest's
 * start and idle helpers. It checks which player view each provider gets, what sharing sends, and
 * that a premium video is refused with a toast and no screen started.
 */
package com.melmeno.lib.activities;

import static com.melmeno.lib.activities.EssaiActivityTest.idle;
import static com.melmeno.lib.activities.EssaiActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.brimelia.tools.videoplayer.common.dailymotion.DailymotionView;
import com.melmeno.lib.R;
import com.melmeno.lib.models.Journal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {

    /**
     * As in the essai sample, id and url carry the same value.
     */
    static Journal journal(String provider, String video, boolean premium) {
        Journal j = new Journal();
        j.title = "Le journal auto";
        j.premium = premium;
        j.video = new Journal.Video();
        j.video.provider = provider;
        j.video.videoID = video;
        j.video.url = video;
        return j;
    }

    static FullScreenVideoActivity play(Journal journal, Class<? extends View> player) {
        FullScreenVideoActivity a = start(FullScreenVideoActivity.class, host -> FullScreenVideoActivity.start(host, journal));
        // The player is looked up by its id inside the video container and checked by class, not
        // by exact type.
        assertTrue(player.isInstance(a.findViewById(R.id.video_view).findViewById(R.id.video)));
        return a;
    }

    static String share(FullScreenVideoActivity a) {
        a.findViewById(R.id.toolbar_share).performClick();
        idle(); // lets the next click through ButterKnife's debouncing
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Vidéos", share.getStringExtra(Intent.EXTRA_SUBJECT));
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void freeVideoPlaysOnItsPlayerAndSharesItsPage() {
        // A dailymotion video gets DailymotionView and a youtube one a WebView; each shared text
        // is the title followed by the video's page.
        FullScreenVideoActivity a = play(journal("dailymotion", "x7jt001", false), DailymotionView.class);
        assertEquals("Le journal auto\nhttps://www.dailymotion.com/video/x7jt001", share(a));
        a = play(journal("youtube", "dQw4w9WgXcQ", false), WebView.class);
        assertEquals("Le journal auto\nhttps://www.youtube.com/embed/dQw4w9WgXcQ", share(a));
    }

    @Test
    public void premiumVideoIsRefusedToANonSubscriber() {
        // start is called directly here because the shared helper asserts that a screen was
        // started, and this case must start none.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FullScreenVideoActivity.start(host, journal("dailymotion", "x7match", true));
        assertEquals("Cette vidéo est réservée aux abonnés", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
