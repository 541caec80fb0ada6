/*
 * Robolectric tests of the list screens against a local test backend. Each test opens a list type
 * through BaseListeActivity.start and builds whichever activity class the launch intent names. It
 * waits until the adapter holds the expected number of items, then checks titles, the ad slot, the
 * screen each item opens, refresh and paging URLs, and tablet video playback. DataManager and
 * MarkManager caches are shared singletons, so setUp empties them before every test. A Volley
 * listener records the URL of every queued request into mUrls for the paging asserts.
 */
package com.melmeno.lib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.brimelia.tools.videoplayer.VideoPlayer;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.melmeno.backend.BackendServer;
import com.melmeno.lib.R;
import com.melmeno.lib.TestBackend;
import com.melmeno.lib.application.App;
import com.melmeno.lib.managers.DataManager;
import com.melmeno.lib.managers.MarkManager;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Journal;
import com.melmeno.lib.models.Make;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ListeActivityTest {
    /**
     * Section feed URL passed explicitly to the section list; paging requests append "/(offset)/N"
     * to a list's URL, as the videos assert shows.
     */
    private static final String SECTION_URL = "https://www.magazine.example/feed/list/app-mobile-mobilite/(limit)/50";
    private static final String VIDEOS_URL = "https://www.magazine.example/feed/list/app-mobile-jt/(limit)/50";

    /**
     * One backend serves the whole class, started before the first test and stopped after the
     * last, so the cache clearing in setUp is the only per-test reset.
     */
    private static BackendServer sServer;
    /**
     * Filled by the request listener added in setUp; tests clear it just before the step whose
     * requests they compare.
     */
    private final List<String> mUrls = new ArrayList<>();
    private AppCompatActivity mHost;

    @BeforeClass
    public static void startBackend() throws Exception {
        sServer = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        sServer.stop();
    }

    @Before
    public void setUp() {
        DataManager data = DataManager.get();
        // Every cache is emptied because the refresh test relies on a cached list showing at once;
        // items left by an earlier test would change the counts and first titles asserted
        // everywhere.
        data.mFirstItem = null;
        data.mActusAuto.clear();
        data.mVideos.clear();
        data.mEssais.clear();
        data.mGalleries.clear();
        data.mEventMobilite.clear();
        MarkManager.getInstance().mFilteredActusAuto.clear();
        // Host activity whose shadow captures the intents the start helpers fire; the list
        // activities are then built from those intents.
        mHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Only REQUEST_QUEUED events are recorded, so each request added to the app's shared queue
        // contributes its URL exactly once, in queue order.
        App.get().getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(com.android.volley.Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) mUrls.add(request.getUrl());
            }
        });
    }

    @Test
    public void phoneListsShowTheirItemsAndOpenThem() {
        // A null URL selects the plain start overload; under the default phone qualifiers the
        // intent resolves to ListeActivity.
        BaseListeActivity news = open(BaseListeActivity.LISTE_ACTUS_AUTO, null);
        assertTrue(news instanceof ListeActivity);
        // Four articles, and a native ad slot after the third.
        awaitItems(news, 5, "La nouvelle Clio à l'essai sur route");
        // Five adapter items are four articles plus one ad: view type 1 at position 3 is the ad
        // slot, and the cache size of 4 shows the slot is not stored with the articles.
        assertEquals(1, news.mListeAdapter.getItemViewType(3));
        assertEquals(4, DataManager.get().mActusAuto.size());
        assertOpens(news, 0, ArticleActivity.class);

        // One chained line per list type: open, wait for the item count and first title, tap item
        // 0, then check the class of the screen that was started.
        assertOpens(awaitItems(open(BaseListeActivity.LISTE_ESSAIS, null), 3, "Essai Renault Clio TCe 100"), 0, EssaiActivity.class);
        assertOpens(awaitItems(open(BaseListeActivity.LISTE_VIDEOS, null), 4, "Le journal auto de la semaine"), 0, FullScreenVideoActivity.class);
        assertOpens(awaitItems(open(BaseListeActivity.LISTE_GALLERIES, null), 2, "Salon de Genève : toutes les nouveautés"), 0, GalleryActivity.class);

        // The section list gets its URL and the toolbar title "Mobilité" through the four-argument
        // start overload used by open.
        BaseListeActivity section = awaitItems(open(BaseListeActivity.LISTE_MOBILITE, SECTION_URL), 1, "Prix des carburants : nouvelle hausse");
        assertEquals("Mobilité", ((TextView) section.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletListsShowTheirItemsAndOpenThem() {
        BaseListeActivity news = open(BaseListeActivity.LISTE_ACTUS_AUTO, null);
        // The same list type resolves to TabletListeActivity under sw600dp, and essays open
        // TabletEssaiActivity instead of EssaiActivity.
        assertTrue(news instanceof TabletListeActivity);
        assertOpens(awaitItems(news, 5, "La nouvelle Clio à l'essai sur route"), 0, ArticleActivity.class);
        assertOpens(awaitItems(open(BaseListeActivity.LISTE_ESSAIS, null), 3, "Essai Renault Clio TCe 100"), 0, TabletEssaiActivity.class);
        assertOpens(awaitItems(open(BaseListeActivity.LISTE_GALLERIES, null), 2, "Salon de Genève : toutes les nouveautés"), 0, GalleryActivity.class);
        // Videos are only checked for loading here; what a tap does on tablets is covered by the
        // header video test.
        awaitItems(open(BaseListeActivity.LISTE_VIDEOS, null), 4, "Le journal auto de la semaine");

        BaseListeActivity section = awaitItems(open(BaseListeActivity.LISTE_MOBILITE, SECTION_URL), 1, "Prix des carburants : nouvelle hausse");
        // On tablets the section title is read from item -1, the header row just above the first
        // data row.
        assertEquals("Mobilité", title(section, -1));
    }

    @Test
    public void refreshReplacesItemsAndPagingStops() {
        // One cached video makes the list non-empty before any request, so the list shows it
        // immediately and starts paging from there.
        Journal old = new Journal();
        old.title = "Ancienne vidéo";
        DataManager.get().mVideos.add(old);

        // A cached list shows at once and pages from there.
        BaseListeActivity videos = open(BaseListeActivity.LISTE_VIDEOS, null);
        assertEquals("Ancienne vidéo", title(videos, 0));
        awaitPagingStopped(videos);

        // Cleared so that only the requests caused by the refresh are compared below.
        mUrls.clear();
        videos.onRefresh();
        awaitItems(videos, 4, "Le journal auto de la semaine");
        // Size 4 with a backend title at index 1 shows the refresh replaced the cached item rather
        // than appending to it.
        assertEquals("Clio contre 208 : le match", DataManager.get().mVideos.get(1).title);
        assertEquals(4, DataManager.get().mVideos.size());
        awaitPagingStopped(videos);
        // The refresh asks for the first page with no offset, then the paged URLs at offsets 50
        // and 75, and nothing more once paging stops.
        assertEquals(Arrays.asList(VIDEOS_URL, VIDEOS_URL + "/(offset)/50", VIDEOS_URL + "/(offset)/75"), mUrls);

        // A filtered list refreshes the make's own cache and leaves the whole list's.
        MarkManager.getInstance().mMake = new Make();
        // With a make set, a start flagged as filtered loads into MarkManager's filtered cache
        // instead of DataManager's.
        MarkManager.getInstance().mMake.id = "renault";
        BaseListeActivity.start(mHost, BaseListeActivity.LISTE_ACTUS_AUTO, true);
        // A filtered start is expected to launch ListeActivity, so the class is given directly
        // instead of being read from the intent.
        BaseListeActivity filtered = Robolectric.buildActivity(ListeActivity.class, shadowOf(mHost).getNextStartedActivity()).setup().get();
        awaitItems(filtered, 2, "La nouvelle Clio à l'essai sur route");
        awaitPagingStopped(filtered);
        // Reset so that later opens in this test are not filtered.
        MarkManager.getInstance().mMake = null;
        assertEquals(2, MarkManager.getInstance().mFilteredActusAuto.size());
        // The unfiltered actus cache stayed empty, so the filtered load did not write into it.
        assertTrue(DataManager.get().mActusAuto.isEmpty());

        // A page that fails stops the paging.
        Article article = new Article();
        article.title = "Ancien article";
        // A cached article keeps the section list non-empty, so the first request fired is a page
        // request rather than a first load.
        DataManager.get().mEventMobilite.add(article);
        mUrls.clear();
        // The backend serves nothing at this URL, so the page request fails.
        BaseListeActivity section = open(BaseListeActivity.LISTE_MOBILITE, "https://www.magazine.example/feed/absent");
        awaitPagingStopped(section);
        // Only the first offset page is queued; after it fails, no further page is requested.
        assertEquals(Arrays.asList("https://www.magazine.example/feed/absent/(offset)/50"), mUrls);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletVideoPlaysInTheHeaderAndBackLeavesFullscreenFirst() {
        // Tablet video list: the header holds a player for the first video.
        BaseListeActivity videos = awaitItems(open(BaseListeActivity.LISTE_VIDEOS, null), 4, "Le journal auto de la semaine");
        VideoPlayer player = videos.findViewById(R.id.video_player);
        View dailymotion = player.findViewById(R.id.video);
        // The embedded web player's last loaded URL carries the first video's id.
        assertTrue(shadowOf((PlayerWebView) dailymotion).getLastLoadedUrl().contains("x7jt001"));

        ViewGroup fullscreen = videos.findViewById(R.id.video_fullscreen_container);
        ((PlayerWebView) shadowOf((PlayerWebView) dailymotion).getJavascriptInterface("nativeBridge")).triggerEvent("fullscreen_toggle_requested", "");
        // Firing the player bridge's fullscreen toggle and running the looper makes the fullscreen
        // container visible.
        idle();
        assertEquals(View.VISIBLE, fullscreen.getVisibility());
        // Back first hides the fullscreen container and does not finish the activity; a second
        // back would be needed to leave.
        videos.onBackPressed();
        assertEquals(View.GONE, fullscreen.getVisibility());
        assertFalse(videos.isFinishing());

        // The premium video is refused, the free one plays in the header.
        click(videos, 1);
        assertEquals(videos.getString(R.string.error_user_cant_see_video), ShadowToast.getTextOfLatestToast());
        click(videos, 2);
        // After tapping a playable item, the view at item 0 holds a VideoView playing that item's
        // URL, and item 0's title becomes that video's.
        VideoView video = itemView(videos, 0).findViewById(R.id.video);
        assertEquals("https://videos.magazine.example/v3.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertEquals("Salon de Genève en direct", title(videos, 0));

        // Another tap: the header on screen holds that video, not the one played before.
        click(videos, 3);
        // The next tap replaces it with a web view for the new video and stops the previous
        // VideoView, so the visible row is bound to the latest tap.
        WebView youtube = itemView(videos, 0).findViewById(R.id.video);
        assertEquals("https://www.youtube.com/embed/yt0004essai", shadowOf(youtube).getLastLoadedUrl());
        assertFalse(video.isPlaying());
        assertEquals("Les essais de la semaine en vidéo", title(videos, 0));
    }

    /**
     * Chooses the start overload from the URL, then builds the activity class named in the
     * captured intent, so one helper serves both the phone and the tablet variants.
     */
    private BaseListeActivity open(int type, String url) {
        if (url == null) BaseListeActivity.start(mHost, type, false);
        else BaseListeActivity.start(mHost, type, url, "Mobilité");
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<BaseListeActivity> screen = (Class<BaseListeActivity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /**
     * Polls through TestBackend.await until getCount, which counts data items only, equals count;
     * it then checks the first title and returns the list so calls can be chained.
     */
    private BaseListeActivity awaitItems(final BaseListeActivity list, final int count, String firstTitle) {
        TestBackend.await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return list.mListeAdapter.getCount() == count;
            }
        });
        assertEquals(firstTitle, title(list, 0));
        return list;
    }

    /**
     * getItemCount also counts header and footer rows; equality with headers plus data means no
     * footer row is left, which these tests read as paging having stopped.
     */
    private void awaitPagingStopped(final BaseListeActivity list) {
        TestBackend.await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return list.mListeAdapter.getItemCount() == list.mListeAdapter.getHeaderCount() + list.mListeAdapter.getCount();
            }
        });
    }

    /**
     * Runs the looper first so the RecyclerView lays out and binds its holders; positions are
     * shifted by the header count, so item 0 is the first data row and -1 the last header.
     */
    private View itemView(BaseListeActivity list, int item) {
        RecyclerView recycler = list.mEasyRecyclerView.getRecyclerView();
        idle();
        return recycler.findViewHolderForAdapterPosition(list.mListeAdapter.getHeaderCount() + item).itemView;
    }

    /**
     * The title shown by the item; on tablets, item -1 is the list's header.
     */
    private String title(BaseListeActivity list, int item) {
        return ((TextView) itemView(list, item).findViewById(R.id.item_title)).getText().toString();
    }

    private void click(BaseListeActivity list, int item) {
        itemView(list, item).performClick();
        idle();
    }

    /**
     * Taps the item, then compares the class name of the next intent started from the list
     * activity.
     */
    private void assertOpens(BaseListeActivity list, int item, Class<?> screen) {
        click(list, item);
        assertEquals(screen.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Advances the main looper by 20 ms, enough to run work already posted but not longer delays.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
