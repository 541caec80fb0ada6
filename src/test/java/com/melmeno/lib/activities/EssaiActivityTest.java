/*
 * Opens the essai screen on a phone and, under sw600dp, its tablet variant, both through
 * EssaiActivity.start called from a host activity, as the app does. A single sample Essai feeds
 * both tests, and assertFigures checks the figures both layouts share. The phone test also covers
 * tabs, the technical sheet, the pager's height, sharing and back; the tablet test covers the
 * picture pager and the gallery it opens. The static helpers are package-visible and reused:
 * FullScreenVideoActivityTest imports start and idle.
 */
package com.melmeno.lib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melmeno.lib.R;
import com.melmeno.lib.fragments.GalleryDetailFragment;
import com.melmeno.lib.fragments.TabletEssaiFirstPageFragment;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.GalleryItem;
import com.melmeno.lib.models.Journal;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class EssaiActivityTest {

    /**
     * The video id and url get the same value, so a caller passes either a provider id or a direct
     * file address; two pictures are added with the legends Avant and Profil.
     */
    static Essai essai(String provider, String video) {
        Essai e = new Essai();
        e.title = "Essai Renault Clio";
        e.image = "main.jpg";
        e.price = 19900;
        e.energy = "Essence";
        e.co2 = 118;
        e.malus = 50;
        e.introduced = "Septembre 2019";
        e.video = new Journal.Video();
        e.video.provider = provider;
        e.video.videoID = video;
        e.video.url = video;
        Essai.Technic t = e.technic;
        t.typhp = "100";
        t.typkw = "74";
        t.tecrevkwmin = "5000";
        t.typcylinder = "3";
        t.typvalvpcyl = "4";
        t.typtxtcylarrcd2 = "ligne";
        t.typtxtdrivetypecd2 = "Traction";
        Essai.Paragraph p = new Essai.Paragraph();
        p.name = "Au volant";
        p.body = "Souple et discret.";
        e.rubrics.add(p);
        GalleryActivityTest.addPictures(e.pictures, "Avant", "Profil");
        return e;
    }

    /** Starts the screen through its own start method, from a running activity, as the app does. */
    static <T extends Activity> T start(Class<T> expected, Consumer<Activity> call) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        call.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void assertFigures(Activity a, Essai e) {
        assertEquals("Essai Renault Clio", text(a, R.id.essai_title));
        // The expected price is built from getPrice, so this checks only the layout and the euro
        // suffix, not the number format.
        assertEquals(e.getPrice() + " €", text(a, R.id.essai_prix));
        assertEquals("Essence", text(a, R.id.essai_carburant));
        assertEquals("118 g/km", text(a, R.id.essai_co2));
        // Power, kW and engine speed come straight from typhp 100, typkw 74 and tecrevkwmin 5000.
        assertEquals("100 ch / 74 kW à 5000 tr/min", text(a, R.id.essai_puissance));
        assertEquals("Malus écologique", text(a, R.id.essai_bonus_title));
        assertEquals("50 €", text(a, R.id.essai_bonus));
    }

    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        // Only fragments added to the activity itself are searched; nested fragments need the
        // child manager, as in the tablet test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    static int countTexts(View view) {
        // A TextView counts as 1 only when it holds text, which includes subclasses such as
        // buttons; other leaves count 0. For example, a group holding one empty and two filled
        // TextViews gives 2.
        if (view instanceof TextView) return ((TextView) view).length() > 0 ? 1 : 0;
        int n = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += countTexts(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    @Test
    public void phoneEssaiShowsFiguresTabsSheetSharesAndLeaves() {
        Essai e = essai("dailymotion", "x7clio1");
        EssaiActivity a = start(EssaiActivity.class, host -> EssaiActivity.start(host, e));
        assertFigures(a, e);
        // The phone shows 2 photos, the pictures only; the tablet counts the main image as well,
        // giving 1 + 2 = 3.
        assertEquals("2 photos", text(a, R.id.essai_nb_photos));

        TabLayout tabs = a.findViewById(R.id.essai_tabs);
        assertEquals("Essai complet", tabs.getTabAt(0).getText());
        assertEquals("Fiche technique", tabs.getTabAt(1).getText());
        assertEquals("Au volant", text(a, R.id.essai_complet_item_title));

        View sheet = fragment(a, EssaiActivity.FicheTechniqueFragment.class).getView();
        assertEquals(42, countTexts(sheet));
        // typcylinder 3 with typvalvpcyl 4 gives 3 × 4 = 12 valves, shown after the cylinder
        // layout.
        assertEquals("3 cylindres en ligne,12S", text(a, R.id.fiche_type));

        // The pager takes the height of the page shown.
        ViewPager pager = a.findViewById(R.id.essai_pager);
        // Idling after each tab change lets layout run, so the measured heights reflect the page
        // that is now shown.
        tabs.getTabAt(1).select();
        idle();
        int sheetHeight = sheet.getHeight();
        assertEquals(sheetHeight, pager.getHeight());
        tabs.getTabAt(0).select();
        idle();
        assertEquals(fragment(a, EssaiActivity.EssaiCompletFragment.class).getView().getHeight(), pager.getHeight());
        assertTrue(pager.getHeight() < sheetHeight);

        a.findViewById(R.id.toolbar_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text starts with the first rubric's name, not the essai title, followed by
        // the video's page built from provider and id.
        assertEquals("Au volant\nhttps://www.dailymotion.com/video/x7clio1", share.getStringExtra(Intent.EXTRA_TEXT));
        idle();

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletEssaiFirstPageShowsFiguresAndPicturesAndToolbarBackLeaves() {
        // With no provider, the video is given as a direct file address.
        Essai e = essai(null, "https://videos.magazine.example/clio.mp4");
        TabletEssaiActivity a = start(TabletEssaiActivity.class, host -> EssaiActivity.start(host, e));
        assertFigures(a, e);
        assertEquals("3 photos", text(a, R.id.essai_nb_photos));
        // the gallery belongs to its own page
        assertTrue(fragment(a, TabletEssaiFirstPageFragment.class).getChildFragmentManager().findFragmentByTag("visual_frag") instanceof GalleryDetailFragment);

        // The main image comes first; a tap opens the gallery at that picture.
        ViewPager pictures = a.findViewById(R.id.gallery_detail_pager);
        assertEquals(3, pictures.getAdapter().getCount());
        // Clicking the first page opens the gallery at that picture; the list passed puts the main
        // image at index 0 and Profil at index 2.
        pictures.getChildAt(0).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        List<GalleryItem> items = Parcels.unwrap(gallery.getParcelableExtra("list_pictures"));
        assertEquals("main.jpg", items.get(0).src);
        assertEquals("Profil", items.get(2).getLegend());
        idle();

        a.findViewById(R.id.toolbar_back).performClick();
        idle(); // lets the next click through ButterKnife's debouncing
        assertTrue(a.isFinishing());
    }
}
