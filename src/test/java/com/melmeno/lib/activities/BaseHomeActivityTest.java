/*
 * Drives the home activity under Robolectric against the local backend server that TestBackend
 * starts and points the app at. Each test clicks views found by their exact text and reads the
 * Intent the click started, so it checks both what the screen shows and which screen it opens.
 * Answers arrive on the main looper, so each step that loads data waits with await before
 * asserting. setUp and tearDown bracket every test with a fresh server and a cleared backend
 * property, and the shared MarkManager singleton is reset so no make filter carries over.
 */
package com.melmeno.lib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.melmeno.lib.TestBackend.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melmeno.backend.BackendServer;
import com.melmeno.lib.TestBackend;
import com.melmeno.lib.application.App;
import com.melmeno.lib.managers.DataManager;
import com.melmeno.lib.managers.MarkManager;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.Vehicule;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseHomeActivityTest {
    private BackendServer mServer;
    private BaseHomeActivity mHome;

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
        // The chosen make lives on a singleton, so it is cleared before the activity is built;
        // otherwise a make picked by an earlier test would filter this home screen.
        MarkManager.getInstance().mMake = null;
        mHome = Robolectric.buildActivity(BaseHomeActivity.class).setup().get();
        // setup() returns before the network answers, so the test waits until a news title from
        // the sample data is shown.
        await(() -> find("Occasion : bien acheter une Clio IV") != null);
    }

    @After
    public void tearDown() {
        System.clearProperty(App.BACKEND_PROPERTY);
        mServer.stop();
    }

    @Test
    public void opensOnHighlightAndNewsAndEachTabShowsItsPart() {
        // The highlighted item sits in row 0 and the three news items follow, which is why the
        // part holds 1 + 3 = 4 rows.
        assertEquals("a1", DataManager.get().mFirstItem.id);
        assertEquals("La nouvelle Clio à l'essai sur route", row(0).getText().toString());
        assertEquals(3, DataManager.get().mActusAuto.size());
        assertEquals(4, part().getChildCount());
        assertTrue(mHome.mTabViews.get(0).isSelected());
        assertOpens("La nouvelle Clio à l'essai sur route", ArticleActivity.class);

        // Each tab replaces the content of the scroll's first child; for Cote that content starts
        // with the plate field.
        click("Cote");
        assertTrue(part().getChildAt(0) instanceof EditText);
        assertNotNull(find("Voir la cote"));
        click("Recherche");
        assertNotNull(find("Essais vidéo"));
        click("Marques");
        // The list of makes comes from the backend, so it is awaited, whereas the Recherche
        // buttons are there at once.
        await(() -> find("Peugeot") != null);
        assertNotNull(find("Toutes les marques"));
        click("Menu");
        await(() -> find("Mobilité") != null);
        // The menu entry starts ListeActivity with its type, name and list address as extras, and
        // leaving the home tab unselects it.
        Intent section = click("Mobilité");
        assertEquals(ListeActivity.class.getName(), section.getComponent().getClassName());
        assertEquals(999, section.getIntExtra("type_list", 0));
        assertEquals("Mobilité", section.getStringExtra("name"));
        assertEquals("https://www.magazine.example/feed/list/app-mobile-mobilite/(limit)/50", section.getStringExtra("url"));
        assertFalse(mHome.mTabViews.get(0).isSelected());
        assertOpens("Reporter : envoyez-nous votre info", ReporterActivity.class);
    }

    @Test
    public void plateAsksForTheQuote() {
        click("Cote");
        EditText plate = (EditText) part().getChildAt(0);
        plate.setText("AB-123-CD");
        click("Voir la cote");
        // peekNextStartedActivity leaves the Intent in place, so the following
        // getNextStartedActivity still returns it once the quote request has answered.
        await(() -> shadowOf(mHome).peekNextStartedActivity() != null);
        Intent quote = shadowOf(mHome).getNextStartedActivity();
        assertEquals(CoteVehiculeActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("AB-123-CD", quote.getStringExtra("plaque"));
        assertEquals(8450, ((Vehicule) Parcels.unwrap(quote.getParcelableExtra("vehicule"))).infos.getAverageCote());

        // An unknown plate starts no screen; the answer shows up as text in the dialog layout
        // instead.
        plate.setText("ZZ-999-ZZ");
        click("Voir la cote");
        await(() -> mHome.mDialogLayout.getVisibility() == View.VISIBLE);
        assertEquals("Plaque inconnue : aucune cote pour ce véhicule", ((TextView) mHome.mDialogLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void searchListsResultsOfTheType() {
        // The query stays in the one field while each type button sends it again; the assertNull
        // checks show that earlier results, or news not matching the query, are no longer listed.
        click("Recherche");
        EditText query = (EditText) part().getChildAt(0);
        query.setText("clio");
        click("Actus");
        await(() -> find("Occasion : bien acheter une Clio IV") != null);
        assertNull(find("Prix des carburants : nouvelle hausse"));
        click("Essais vidéo");
        await(() -> find("Essai Renault Clio TCe 100") != null);
        assertOpens("Essai Renault Clio TCe 100", EssaiActivity.class);
        click("Photos");
        await(() -> find("Renault Clio en images") != null);
        assertNull(find("Occasion : bien acheter une Clio IV"));
        assertOpens("Renault Clio en images", GalleryActivity.class);
        query.setText("salon de");
        click("Vidéos");
        await(() -> find("Salon de Genève en direct") != null);
        assertOpens("Salon de Genève en direct", FullScreenVideoActivity.class);
    }

    @Test
    public void makeFiltersTheNewsAndTheLists() {
        // Picking a make returns to the first tab, sets the header text and keeps a single
        // filtered news item.
        chooseMake("Renault");
        assertEquals("Essai Renault Clio TCe 100", firstFilteredEssai());
        chooseMake("Peugeot");
        assertTrue(mHome.mTabViews.get(0).isSelected());
        assertEquals("Marque : Peugeot", ((TextView) mHome.mHeaderLayout).getText().toString());
        await(() -> find("Peugeot 208 électrique : l'autonomie réelle") != null);
        assertEquals(1, MarkManager.getInstance().mFilteredActusAuto.size());
        assertNull(find("Occasion : bien acheter une Clio IV"));
        click("Menu");
        assertTrue(click("Actu auto").getBooleanExtra("is_list_filtered", false));
        // The essais loaded for the make chosen before are not shown under this one.
        assertEquals("Essai Peugeot e-208", firstFilteredEssai());
    }

    /**
     * Opens the Marques tab, waits for the makes to load, then picks the one with this name.
     */
    private void chooseMake(String name) {
        click("Marques");
        await(() -> find(name) != null);
        click(name);
    }

    /**
     * Opens Menu, then Essais, and gives the title of the list's only item.
     */
    private String firstFilteredEssai() {
        click("Menu");
        // The list screen is built from the Intent that the Essais entry started, so it receives
        // the filter extras the home screen set.
        BaseListeActivity list = Robolectric.buildActivity(ListeActivity.class, click("Essais")).setup().get();
        // The list loads asynchronously; await fails after 10 s if the count never becomes exactly
        // one.
        await(() -> list.mListeAdapter.getCount() == 1);
        return ((Essai) list.mListeAdapter.getItem(0)).title;
    }

    private void assertOpens(String text, Class<?> screen) {
        assertEquals(screen.getName(), click(text).getComponent().getClassName());
    }

    private ViewGroup part() {
        return (ViewGroup) mHome.mScroll.getChildAt(0);
    }

    private TextView row(int index) {
        return (TextView) part().getChildAt(index);
    }

    /**
     * The shown TextView whose text is exactly this, or null.
     */
    private TextView find(String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // loop keeps only an exact match and returns the first one found.
        mHome.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        return null;
    }

    /**
     * Clicks the shown TextView with this text; returns the screen it started, if any.
     */
    private Intent click(String text) {
        // The text must be shown, otherwise find gives null and this throws NullPointerException.
        // Idling runs the work the click posted, and getNextStartedActivity consumes the Intent,
        // returning null when nothing was started.
        find(text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mHome).getNextStartedActivity();
    }
}
