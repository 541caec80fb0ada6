/*
 * Exercises RequestManager's network calls against a local backend that setUp starts and tearDown
 * stops, checking parsed models, make filters, paging, posting, login and the offline cache. Each
 * request is handed a Recorder that implements every RequestHelper listener type. call starts the
 * request and waits until a callback sets done. list also asserts the request did not fail and
 * casts the value. ids reads each item's id through Gson so one assertion fits every model, and
 * setUp clears the DataManager and MarkManager singletons whose state shapes feed results.
 */
package com.melmeno.lib.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.melmeno.backend.BackendServer;
import com.melmeno.lib.R;
import com.melmeno.lib.TestBackend;
import com.melmeno.lib.managers.ad.GoogleAdData;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Comment;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.Journal;
import com.melmeno.lib.models.Make;
import com.melmeno.lib.models.MenuEvent;
import com.melmeno.lib.models.PictureSet;
import com.melmeno.lib.models.Quiz;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RequestManager as the screens call it, against the backend stand-in and its sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    /**
     * Base of the feed URLs; section and single-article requests are given it plus a path.
     */
    private static final String FEED = "https://www.magazine.example/feed/list/";

    private BackendServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
        mContext = RuntimeEnvironment.getApplication();
        // Both singletons outlive a test in the same process: a highlight left in mFirstItem drops
        // it from the news feed, and a make left in mMake changes every filtered list.
        DataManager.get().mFirstItem = null;
        MarkManager.getInstance().mMake = null;
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void newsFeedLeavesOutTheHighlightAndFiltersByMakeAndPages() {
        // With no highlight stored, the whole feed a1 to a4 comes back.
        List<Article> all = list(r -> RequestManager.getActusAuto(r, false));
        assertEquals(Arrays.asList("a1", "a2", "a3", "a4"), ids(all));
        assertEquals("Actualité", all.get(0).getTopic());

        // A single item arrives through onSuccess(Object), hence the cast of value.
        Article highlight = (Article) call(r -> RequestManager.getHighlightArticle(r)).value;
        assertEquals("a1", highlight.id);
        // Once the highlight is stored as mFirstItem, getActusAuto leaves it out, so a1 disappears
        // from the next list.
        DataManager.get().mFirstItem = highlight;
        assertEquals(Arrays.asList("a2", "a3", "a4"), ids(list(r -> RequestManager.getActusAuto(r, false))));

        MarkManager.getInstance().mMake = make("renault");
        // With make renault and the filter flag true only a4 remains; a1 is also still left out
        // because mFirstItem is still set.
        assertEquals(Arrays.asList("a4"), ids(list(r -> RequestManager.getActusAuto(r, true))));
        DataManager.get().mFirstItem = null;
        // Page 2 of a1 to a4 yields a3 and a4; the make is still renault, but the flag false
        // ignores it.
        assertEquals(Arrays.asList("a3", "a4"), ids(list(r -> RequestManager.getActusAuto(r, false, 2))));
    }

    @Test
    public void feedsGiveTheirItems() {
        List<Journal> videos = list(r -> RequestManager.getVideos(r));
        assertEquals(Arrays.asList("v1", "v2", "v3", "v4"), ids(videos));
        // v1 is flagged as a Dailymotion video, while v3 carries a direct mp4 address.
        assertTrue(videos.get(0).isDailymotion());
        assertEquals("https://videos.magazine.example/v3.mp4", videos.get(2).getUrlVideo());

        List<Essai> essais = list(r -> RequestManager.getEssais(r, false));
        assertEquals(Arrays.asList("e1", "e2", "e3"), ids(essais));
        Essai clio = essais.get(0);
        assertEquals("100", clio.technic.typhp);
        // getConvertValues turns the raw typlength into the displayed text, 4.05 for this car.
        assertEquals("4.05", clio.technic.getConvertValues(clio.technic.typlength));
        assertEquals(19900, clio.price);
        assertEquals(0, clio.bonus);
        // Rubric names may hold HTML tags, stripped here by the regex before comparing.
        assertEquals("Au volant", clio.rubrics.get(0).name.replaceAll("<[^>]*>", ""));
        // a technic sent as "" or null gives an empty one
        assertNotNull(essais.get(1).technic);
        // e2's technic exists but its fields stay null.
        assertNull(essais.get(1).technic.typhp);
        assertNotNull(essais.get(2).technic);
        MarkManager.getInstance().mMake = make("peugeot");
        // Filtered by peugeot, only e2 is left of e1 to e3.
        assertEquals(Arrays.asList("e2"), ids(list(r -> RequestManager.getEssais(r, true))));

        List<PictureSet> galleries = list(r -> RequestManager.getGalleries(r, false));
        assertEquals(Arrays.asList("g1", "g2"), ids(galleries));
        assertEquals(3, galleries.get(0).pictures.size());
        MarkManager.getInstance().mMake = make("renault");
        assertEquals(Arrays.asList("g2"), ids(list(r -> RequestManager.getGalleries(r, true))));

        // The section path keeps its (limit)/50 segment as given; only a2 belongs to this section.
        List<Article> section = list(r -> RequestManager.getEventArticles(r, FEED + "app-mobile-mobilite/(limit)/50"));
        assertEquals(Arrays.asList("a2"), ids(section));

        List<MenuEvent> menu = list(r -> RequestManager.getEventsMenu(r));
        List<String> names = new ArrayList<>();
        for (MenuEvent event : menu) {
            // Each entry becomes "name id" so that order, names and ids are checked in one list.
            names.add(event.name + " " + event.id);
        }
        // the sections of the server, then the flavour's fixed ones
        assertEquals(Arrays.asList("Mobilité 999", "Essais 5555", "Occasion 666", "Green 777", "Pratique 888"), names);

        List<Make> makes = list(r -> RequestManager.getMakes(r));
        assertEquals(Arrays.asList("dacia", "peugeot", "renault"), ids(makes));

        assertEquals(Arrays.asList("q1", "q2"), ids(list(r -> RequestManager.getQuizs(r))));
        // Passing 1 skips q1 and returns only q2.
        assertEquals(Arrays.asList("q2"), ids(list(r -> RequestManager.getQuizs(r, 1))));
    }

    @Test
    public void singleItems() {
        // The single-item calls take the full URL first and the listener second, the reverse of
        // the list calls.
        Article article = (Article) call(r -> RequestManager.getOneActu(FEED + "app-mobile-article/(id)/a3", r)).value;
        assertEquals("Peugeot 208 électrique : l'autonomie réelle", article.getTitle());
        assertTrue(article.isPremium());

        Journal video = (Journal) call(r -> RequestManager.getOneVideo("https://api.magazine.example/videos/v2", r)).value;
        assertEquals("x7match", video.video.videoID);

        Essai essai = (Essai) call(r -> RequestManager.getOneEssai("https://api.magazine.example/videoreviews/e1", r)).value;
        assertEquals("Essai Renault Clio TCe 100", essai.getTitle());
        assertEquals("74", essai.technic.typkw);
        // The complete video URL is the Dailymotion page address ending in the review's video id.
        assertEquals("https://www.dailymotion.com/video/x7clio1", essai.getCompleteVideoUrl());

        PictureSet gallery = (PictureSet) call(r -> RequestManager.getOneGallery("https://api.magazine.example/picturesets/g2", r)).value;
        assertEquals("Profil", gallery.pictures.get(0).getCaption());
    }

    @Test
    public void postedCommentIsListedWithItsAuthorAndReporterUploadIsKept() throws Exception {
        // A non-empty comment on item 1001 is accepted.
        assertFalse(call(r -> RequestManager.publishComment("1001", "Zoé", "zoe@example.com", "Très bon essai", r)).failed);
        // the server's "res": false is an error
        assertTrue(call(r -> RequestManager.publishComment("1001", "Zoé", "zoe@example.com", "", r)).failed);
        List<Comment> comments = list(r -> RequestManager.getComments("https://www.magazine.example/commentapi/getcomments/1001", r));
        // Only one comment is listed: the rejected empty one was not stored.
        assertEquals(1, comments.size());
        assertEquals("Zoé", comments.get(0).author);
        assertEquals("Très bon essai", comments.get(0).content);

        File first = picture("first", new byte[]{1, 2, 3});
        File second = picture("second", new byte[]{4, 5});
        // The null in the middle checks that empty slots are skipped rather than sent.
        Uri[] pictures = {Uri.fromFile(first), null, Uri.fromFile(second)};
        assertFalse(call(r -> RequestManager.publishReporter(mContext, "Insolite", "Vu sur la route", "Zoe", "zoe@example.com", pictures, r)).failed);
        // Each upload is a map from form field name to its bytes; index 0 is the first upload to
        // this test's server.
        Map<String, byte[]> upload = mServer.getReporterUploads().get(0);
        // pictures are numbered without gaps
        assertArrayEquals(new byte[]{1, 2, 3}, upload.get("picture1"));
        assertArrayEquals(new byte[]{4, 5}, upload.get("picture2"));
        // Two non-null pictures give picture1 and picture2 only.
        assertFalse(upload.containsKey("picture3"));
        assertEquals("Vu sur la route", new String(upload.get("msg")));
        // Category, nickname and mail are joined so all three fields are checked in one assertion.
        assertEquals("Insolite Zoe zoe@example.com", new String(upload.get("category")) + " " + new String(upload.get("nickname")) + " " + new String(upload.get("mail")));
    }

    @Test
    public void quoteSearchAndAdConfig() throws Exception {
        // getCote hands back the raw JSONObject for the plate; infos.fullName holds the vehicle's
        // name.
        JSONObject quote = (JSONObject) call(r -> RequestManager.getCote("AB-123-CD", r)).value;
        assertEquals("Renault Clio IV 0.9 TCe 90 Intens", quote.getJSONObject("infos").getString("fullName"));
        // An unknown plate ends in onError.
        assertTrue(call(r -> RequestManager.getCote("ZZ-999-ZZ", r)).failed);

        // The first argument picks the kind of search: news, videoreviews, video or pictures, each
        // parsed into its own model.
        List<Article> news = list(r -> RequestManager.getSearchResult("news", "clio", r));
        assertEquals(Arrays.asList("a1", "a4"), ids(news));
        List<Essai> reviews = list(r -> RequestManager.getSearchResult("videoreviews", "sandero", r));
        assertEquals("SCe 65", reviews.get(0).reviewEngine);
        List<Journal> videos = list(r -> RequestManager.getSearchResult("video", "journal", r));
        assertEquals(Arrays.asList("v1"), ids(videos));
        List<PictureSet> pictures = list(r -> RequestManager.getSearchResult("pictures", "clio", r));
        assertEquals(Arrays.asList("g2"), ids(pictures));
        // a query with spaces and signs reaches the server as typed
        assertEquals(Arrays.asList("g1"), ids(list(r -> RequestManager.getSearchResult("pictures", "Genève : toutes", r))));
        // An unknown kind gives an empty list, not an error, since list asserts no failure.
        assertTrue(list(r -> RequestManager.getSearchResult("other", "clio", r)).isEmpty());

        // The ad config reports through onResponse, so its outcome is read from success rather
        // than from failed.
        Recorder ads = call(r -> RequestManager.getGoogleAdData(r));
        assertTrue(ads.success);
        assertEquals("/1234/app/banner", ((GoogleAdData) ads.value).banner);
    }

    @Test
    public void signInSignUpAndForgotPassword() {
        assertFalse(call(r -> RequestManager.tryLogin(mContext, "lecteur@example.com", "secret", r)).failed);
        // Login stores its tokens in the default preferences file, named after the package with
        // "_preferences".
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        assertNotNull(prefs.getString("user_access_token", null));
        assertNotNull(prefs.getString("user_refresh_token", null));
        // The expiry is stored as epoch milliseconds and must lie in the future.
        assertTrue(prefs.getLong("user_expires_at", 0) > System.currentTimeMillis());
        // This account is not a subscriber.
        assertFalse(UserManager.getInstance(mContext).isSubscribed());

        Recorder bad = call(r -> RequestManager.tryLogin(mContext, "lecteur@example.com", "wrong", r));
        // A wrong password gives the text of R.string.login_error_invalid_grant as the error.
        assertEquals(mContext.getString(R.string.login_error_invalid_grant), bad.error);

        String anonymous = (String) call(r -> RequestManager.fetchAnonymousToken(r)).value;
        assertFalse(anonymous.isEmpty());

        // The anonymous token is passed as a Bearer value to sign-up and password reset.
        String bearer = "Bearer " + anonymous;
        // Sign-up gives a Pair of the outcome flag and the server's message; the same e-mail a
        // second time is refused with false.
        assertEquals(Pair.create(true, "Votre compte est créé"),
                call(r -> RequestManager.trySignUp(mContext, "Neuf", "Léa", "lea@example.com", "pass", bearer, r)).value);
        assertEquals(Pair.create(false, "Un compte existe déjà pour cet e-mail"),
                call(r -> RequestManager.trySignUp(mContext, "Neuf", "Léa", "lea@example.com", "pass", bearer, r)).value);
        // A known address gets true and a sent message; an unknown one gets false.
        assertEquals(Pair.create(true, "Un e-mail vous a été envoyé"),
                call(r -> RequestManager.tryForgotPassword("lea@example.com", bearer, r)).value);
        assertEquals(Pair.create(false, "Aucun compte pour cet e-mail"),
                call(r -> RequestManager.tryForgotPassword("nobody@example.com", bearer, r)).value);
    }

    @Test
    public void withTheServerStoppedListsAndItemsComeFromTheCache() {
        // Every list and single-item call; each must be answered from the cache once the server is
        // down.
        List<Consumer<Recorder>> calls = Arrays.asList(
                r -> RequestManager.getActusAuto(r, false),
                r -> RequestManager.getVideos(r),
                r -> RequestManager.getEssais(r, false),
                r -> RequestManager.getGalleries(r, false),
                r -> RequestManager.getMakes(r),
                r -> RequestManager.getQuizs(r),
                r -> RequestManager.getOneActu(FEED + "app-mobile-article/(id)/a2", r),
                r -> RequestManager.getOneVideo("https://api.magazine.example/videos/v1", r),
                r -> RequestManager.getOneEssai("https://api.magazine.example/videoreviews/e1", r),
                r -> RequestManager.getOneGallery("https://api.magazine.example/picturesets/g1", r));
        List<String> online = new ArrayList<>();
        for (Consumer<Recorder> request : calls) {
            // Each call is run online first so its answer is stored; the value is kept as JSON to
            // compare it by content later.
            online.add(new Gson().toJson(call(request).value));
        }
        // From here no request reaches the server.
        mServer.stop();
        for (int i = 0; i < calls.size(); i++) {
            Recorder offline = call(calls.get(i));
            // The index in the message names which call fell back to an error.
            assertFalse("request " + i, offline.failed);
            assertEquals(online.get(i), new Gson().toJson(offline.value));
        }
        // The comments call, not made online in this test, fails with the server down.
        assertTrue(call(r -> RequestManager.getComments("https://www.magazine.example/commentapi/getcomments/1001", r)).failed);
    }

    @Test
    public void numberAdapterRules() {
        // One adapter class is registered for primitive and boxed types; true makes it produce
        // doubles, false makes it produce ints.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(int.class, new RequestManager.EmptyStringToNumberTypeAdapter(false))
                .registerTypeAdapter(Integer.class, new RequestManager.EmptyStringToNumberTypeAdapter(false))
                .registerTypeAdapter(double.class, new RequestManager.EmptyStringToNumberTypeAdapter(true))
                .registerTypeAdapter(Double.class, new RequestManager.EmptyStringToNumberTypeAdapter(true))
                .create();
        // Cases: a "" becomes 0, b "12" becomes 12, c "2.5" becomes 2.5, d null stays null, e the
        // plain number 7 stays 7.
        Numbers numbers = gson.fromJson("{\"a\": \"\", \"b\": \"12\", \"c\": \"2.5\", \"d\": null, \"e\": 7,"
                + " \"f\": \"4.8\", \"g\": 12, \"h\": \"\"}", Numbers.class);
        assertEquals(0, numbers.a);
        assertEquals(Integer.valueOf(12), numbers.b);
        assertEquals(2.5, numbers.c, 0);
        assertNull(numbers.d);
        assertEquals(7, numbers.e);
        // each number takes its field's type
        assertEquals(4, numbers.f);
        // g, the plain number 12, becomes Double 12.0, and h "" becomes Double 0.0 because the
        // double adapter also covers Double.
        assertEquals(Double.valueOf(12), numbers.g);
        assertEquals(Double.valueOf(0), numbers.h);
        try {
            // A non-numeric string makes fromJson throw JsonSyntaxException.
            gson.fromJson("{\"a\": \"abc\"}", Numbers.class);
            throw new AssertionError("abc parsed");
        } catch (JsonSyntaxException expected) {
            // the whole object fails
        }
    }

    /**
     * One field per case of numberAdapterRules' JSON, mixing primitive and boxed int and double so
     * that each registered adapter is reached.
     */
    static class Numbers {
        int a;
        Integer b;
        double c;
        Integer d;
        int e;
        int f;
        Double g;
        Double h;
    }

    private File picture(String name, byte[] bytes) throws Exception {
        // Written under the app's files directory so that Uri.fromFile gives a file URI that
        // publishReporter can read.
        File file = new File(mContext.getFilesDir(), name + ".jpg");
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Only the id is filled, the one value these tests set on the chosen make.
     */
    private static Make make(String id) {
        Make make = new Make();
        make.id = id;
        return make;
    }

    /**
     * The ids of the items, read through Gson so that any model works.
     */
    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            // Each item becomes a JSON tree whose id is read as a string; an item without an id
            // throws a NullPointerException here.
            ids.add(new Gson().toJsonTree(item).getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Consumer<Recorder> request) {
        Recorder recorder = call(request);
        // error is the failure message, so a failed request shows its reason in the assertion.
        assertFalse(recorder.error, recorder.failed);
        // Unchecked cast: a wrong T only fails when an element is used.
        return (List<T>) recorder.value;
    }

    private static Recorder call(Consumer<Recorder> request) {
        Recorder recorder = new Recorder();
        request.accept(recorder);
        // await waits for done, so every listener method has to set it, or the call never returns.
        TestBackend.await(() -> recorder.done);
        return recorder;
    }

    /**
     * Takes every listener type of RequestHelper and keeps what it is told.
     */
    static class Recorder implements RequestHelper.ListListener, RequestHelper.ItemListener, RequestHelper.BasicListener,
            RequestHelper.JsonListener, RequestHelper.StringListener, RequestHelper.PairListener,
            RequestHelper.RequestListenerObject {
        /**
         * The last value delivered; it stays null after onSuccess() with no argument and after
         * onError.
         */
        Object value;
        String error;
        /**
         * Set by every callback, including onError, the only one that sets failed.
         */
        boolean done;
        boolean failed;
        /**
         * Only onResponse sets this; other successes leave it false.
         */
        boolean success;

        /**
         * Shared by every success callback, so value holds whichever type that listener delivered.
         */
        private void got(Object value) {
            this.value = value;
            done = true;
        }

        @Override
        public void onSuccess(List<?> list) {
            got(list);
        }

        @Override
        public void onSuccess(Object item) {
            got(item);
        }

        @Override
        public void onSuccess() {
            got(null);
        }

        @Override
        public void onSuccess(JSONObject json) {
            got(json);
        }

        @Override
        public void onSuccess(String value) {
            got(value);
        }

        @Override
        public void onSuccess(Pair<Boolean, String> pair) {
            got(pair);
        }

        @Override
        public void onResponse(Object object, boolean success) {
            // The flag is stored before got sets done, so a waiting caller never reads a stale
            // success.
            this.success = success;
            got(object);
        }

        @Override
        public void onError(String error) {
            // The error text and failed are set before done, for the same reason.
            this.error = error;
            failed = true;
            done = true;
        }
    }
}
