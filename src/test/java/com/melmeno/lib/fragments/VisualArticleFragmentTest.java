/*
 * Robolectric tests of the article page. Each test opens ArticleActivity by passing an article to
 * ArticleActivity.start, building the activity from the captured intent. The checks cover the
 * header fields, the gallery and share actions, the paywall for premium articles, and the ad slots
 * in ADS. They also cover posting a comment through PostCommentActivity against a per-test
 * backend. The comment-form test counts queued Volley requests to show that invalid forms send
 * nothing.
 */
package com.melmeno.lib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.melmeno.backend.BackendServer;
import com.melmeno.lib.R;
import com.melmeno.lib.TestBackend;
import com.melmeno.lib.activities.ArticleActivity;
import com.melmeno.lib.activities.GalleryActivity;
import com.melmeno.lib.activities.PostCommentActivity;
import com.melmeno.lib.application.App;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Picture;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VisualArticleFragmentTest {
    /**
     * Ids of every ad container: a free article shows all of them, and turning ads off hides all
     * of them.
     */
    private static final int[] ADS = {R.id.banner, R.id.article_square, R.id.article_in_read,
            R.id.article_taboola, R.id.article_taboola_2, R.id.article_taboola_3};

    private BackendServer mServer;
    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * commentId selects which comment thread the backend serves ("1001" starts with zero comments)
     * and premium switches on the paywall; the two-paragraph content makes truncation visible, and
     * the two empty pictures produce the "2 photos" label.
     */
    private static Article article(String commentId, boolean premium) {
        Article article = new Article();
        article.title = "La nouvelle Clio";
        article.header = "Plus sobre";
        article.author = "Marc Dupont";
        article.url = "https://www.magazine.example/a1.html";
        article.commentId = commentId;
        article.premium = premium;
        article.date = 1583999999;
        article.rubrics = new Article.Rubric();
        article.rubrics.n1 = "Actualité";
        article.content = "<p>Premier paragraphe.</p><p>Suite réservée.</p>";
        article.pictures.add(new Picture());
        article.pictures.add(new Picture());
        return article;
    }

    /**
     * Goes through the public start helper with position 0, so the intent extras are the ones the
     * app itself builds.
     */
    private ActivityController<ArticleActivity> open(Article article) {
        ArticleActivity.start(mHost, article, 0);
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void freeArticleShowsWholeWithAdsLoadedOnce() throws Exception {
        ActivityController<ArticleActivity> controller = open(article("1001", false));
        ArticleActivity activity = controller.get();

        assertEquals("Actualité", text(activity, R.id.article_topic));
        assertEquals("La nouvelle Clio", text(activity, R.id.article_title));
        // Only the author suffix after " | " is asserted; the date part before it is not checked.
        assertTrue(text(activity, R.id.article_date_author).endsWith(" | Marc Dupont"));
        assertEquals("Plus sobre", text(activity, R.id.article_header));
        assertEquals("2 photos", text(activity, R.id.article_nb_photos));
        assertTrue(text(activity, R.id.article_content).contains("Suite réservée."));
        assertEquals(View.GONE, activity.findViewById(R.id.article_paywall).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.article_pin_subscriber).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.article_picture).performClick();
        assertEquals(GalleryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.article_share).performClick();
        // Sharing goes through a chooser, so the real send intent sits in EXTRA_INTENT; its text
        // is the title, a newline and the URL.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("La nouvelle Clio\nhttps://www.magazine.example/a1.html", share.getStringExtra(Intent.EXTRA_TEXT));

        // Every ad is hidden by hand, then the activity is paused and resumed; they stay GONE only
        // if resume does not load them again.
        for (int id : ADS) {
            assertTrue(visible(activity, id));
            activity.findViewById(id).setVisibility(View.GONE);
        }
        controller.pause().resume();
        for (int id : ADS) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void premiumArticleIsBehindPaywallAndAdsOffByPreference() throws Exception {
        // Ads are switched off in the preferences before the page opens, so even the slots shown
        // for free articles stay GONE.
        Prefs.edit().putBoolean("display_ad", false).apply();
        ArticleActivity activity = open(article("1003", true)).get();

        assertTrue(visible(activity, R.id.article_paywall));
        assertTrue(visible(activity, R.id.article_gradient));
        assertTrue(visible(activity, R.id.article_pin_subscriber));
        // Only the first paragraph is kept; trim absorbs whitespace left by the HTML rendering.
        assertEquals("Premier paragraphe.", text(activity, R.id.article_content).trim());
        for (int id : ADS) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void pageWithoutArticleOpensEmpty() {
        // A null article opens an empty page with no paywall, and share starts no activity.
        ArticleActivity activity = open(null).get();

        assertEquals("", text(activity, R.id.article_title));
        assertEquals(View.GONE, activity.findViewById(R.id.article_paywall).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.article_pin_subscriber).getVisibility());
        activity.findViewById(R.id.article_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void postedCommentIsListedWithItsPseudo() throws Exception {
        ArticleActivity activity = open(article("1001", false)).get();
        // Waits for the initial comment count of "0" so the later "1" can only come from the
        // posted comment.
        TestBackend.await(() -> text(activity, R.id.article_nb_comments).equals("0"));

        activity.findViewById(R.id.comments_post).performClick();
        // The comment screen is started for a result and built from that same intent.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        PostCommentActivity post = Robolectric.buildActivity(PostCommentActivity.class, forResult.intent).setup().get();
        ((EditText) post.findViewById(R.id.post_pseudo)).setText("Jean");
        ((EditText) post.findViewById(R.id.post_email)).setText("jean@example.com");
        ((EditText) post.findViewById(R.id.post_text)).setText("Belle voiture");
        post.findViewById(R.id.toolbar_send).performClick();
        // Each poll runs a second of looper time so the post's response and its finish can happen
        // between checks.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return post.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // Returning RESULT_OK makes the article reload its comments, so the count becomes 1 and
        // the first entry's author ends with the pseudo entered above.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        TestBackend.await(() -> text(activity, R.id.article_nb_comments).equals("1"));
        assertTrue(((TextView) ((ViewGroup) activity.findViewById(R.id.comments_list)).getChildAt(0)
                .findViewById(R.id.comment_author)).getText().toString().endsWith(" | Jean"));
    }

    @Test
    public void commentFormChecksEachFieldAndKeepsItOnServerError() throws Exception {
        // Opens the form directly with a wrapped article, without going through the article page.
        Intent intent = new Intent(mHost, PostCommentActivity.class)
                .putExtra(PostCommentActivity.ARG_ARTICLE, Parcels.wrap(article("1002", false)));
        PostCommentActivity post = Robolectric.buildActivity(PostCommentActivity.class, intent).setup().get();
        // A one-element array serves as a counter the listener lambda can change.
        int[] queued = {0};
        App.get().getRequestQueue().addRequestEventListener((request, event) -> queued[0] += event == RequestQueue.RequestEvent.REQUEST_QUEUED ? 1 : 0);
        EditText pseudo = post.findViewById(R.id.post_pseudo);
        EditText email = post.findViewById(R.id.post_email);
        EditText text = post.findViewById(R.id.post_text);

        // Each row leaves exactly one field wrong; errors are cleared before each row, so after
        // sendComment only wrong[i] may hold an error, namely errors[i].
        String[][] forms = {{"", "jean@example.com", "Texte"}, {"Jean", "", "Texte"},
                {"Jean", "jean@", "Texte"}, {"Jean", "jean@example.com", ""}};
        EditText[] wrong = {pseudo, email, email, text};
        int[] errors = {R.string.error_field_required, R.string.error_field_required,
                R.string.error_invalid_email, R.string.error_field_required};
        for (int i = 0; i < forms.length; i++) {
            for (EditText field : new EditText[]{pseudo, email, text}) {
                field.setError(null);
            }
            pseudo.setText(forms[i][0]);
            email.setText(forms[i][1]);
            text.setText(forms[i][2]);
            post.sendComment();
            for (EditText field : new EditText[]{pseudo, email, text}) {
                assertEquals(field == wrong[i] ? post.getString(errors[i]) : null,
                        field.getError() == null ? null : field.getError().toString());
            }
        }
        // None of the invalid forms queued a request or showed a toast.
        assertEquals(0, queued[0]);
        assertNull(ShadowToast.getLatestToast());

        // With the server stopped, the now-valid form fails to send: the failure toast appears,
        // the typed text is kept and the form stays open.
        mServer.stop();
        text.setText("Texte");
        post.sendComment();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(post.getString(R.string.comment_send_ko), ShadowToast.getTextOfLatestToast());
        assertEquals("Texte", text.getText().toString());
        assertFalse(post.isFinishing());
    }
}
