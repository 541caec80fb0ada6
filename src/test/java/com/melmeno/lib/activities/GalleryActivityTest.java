/*
 * Robolectric tests of the picture gallery screen. Each test starts GalleryActivity through one of
 * its static start helpers, either from an article or from a picture set. It then checks that the
 * counter and legend views follow the pager's current page. On tablet resources it also checks
 * that the thumbnail strip and the pager move each other. The helpers build the pictures, change
 * the page and run the main looper so page-change work has landed before each assert.
 */
package com.melmeno.lib.activities;

import static com.melmeno.lib.activities.EssaiActivityTest.idle;
import static com.melmeno.lib.activities.EssaiActivityTest.start;
import static com.melmeno.lib.activities.EssaiActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmeno.lib.R;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Picture;
import com.melmeno.lib.models.PictureSet;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Appends one picture per caption in argument order, which is also page order; src is the
     * caption plus ".jpg" and caption is the caption itself, so legend asserts compare directly
     * against the captions given here.
     */
    static void addPictures(List<Picture> pictures, String... captions) {
        for (String caption : captions) {
            Picture p = new Picture();
            p.src = caption + ".jpg";
            p.caption = caption;
            pictures.add(p);
        }
    }

    /**
     * Three-picture set shared by both tests: index 1 is the second caption, so starting at 1
     * shows "2/3" and swiping to 2 shows "3/3".
     */
    static PictureSet set() {
        PictureSet set = new PictureSet();
        addPictures(set.pictures, "Renault", "Peugeot", "Dacia");
        return set;
    }

    /**
     * Changes the page programmatically, then runs pending main-thread work so the activity's page
     * listener has updated the counter, legend and thumbnails before the caller asserts.
     */
    static void swipe(GalleryActivity a, int position) {
        ((ViewPager) a.findViewById(R.id.gallery_pager)).setCurrentItem(position);
        idle();
    }

    @Test
    public void counterAndLegendFollowThePage() {
        Article article = new Article();
        article.title = "Salon de Genève";
        article.illustration = "illustration.jpg";
        addPictures(article.pictures, "Avant", "Profil");
        // Position 0 of a two-picture article: the counter reads the 1-based page over the page
        // count, so "1/2", and the legend is that picture's caption.
        GalleryActivity a = start(GalleryActivity.class, host -> GalleryActivity.start(host, article, 0, GalleryActivity.GALLERY_FROM_ACTUS_AUTO));
        assertEquals("1/2", text(a, R.id.gallery_counter));
        assertEquals("Avant", text(a, R.id.gallery_legend));
        swipe(a, 1);
        assertEquals("2/2", text(a, R.id.gallery_counter));
        assertEquals("Profil", text(a, R.id.gallery_legend));

        // The picture-set overload takes no origin argument; starting index 1 is page 2 of 3.
        a = start(GalleryActivity.class, host -> GalleryActivity.start(host, set(), 1));
        assertEquals("2/3", text(a, R.id.gallery_counter));
        assertEquals("Peugeot", text(a, R.id.gallery_legend));
        swipe(a, 2);
        assertEquals("3/3", text(a, R.id.gallery_counter));
        assertEquals("Dacia", text(a, R.id.gallery_legend));

        // Without pictures, the illustration is shown alone under the article's title.
        article.pictures.clear();
        // Same article object, now with no pictures: the gallery falls back to a single page built
        // from the illustration, with the article title as legend.
        a = start(GalleryActivity.class, host -> GalleryActivity.start(host, article, 0, GalleryActivity.GALLERY_FROM_ACTUS_AUTO));
        assertEquals("1/1", text(a, R.id.gallery_counter));
        assertEquals("Salon de Genève", text(a, R.id.gallery_legend));
        // The adapter count of 1 proves the pager holds one real page rather than being empty with
        // a fixed "1/1" label.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.gallery_pager)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletThumbnailsFollowThePagerAndMoveIt() {
        // The sw600dp qualifier selects the tablet resources, where the gallery_thumbnails
        // RecyclerView is present.
        GalleryActivity a = start(GalleryActivity.class, host -> GalleryActivity.start(host, set(), 0));
        RecyclerView thumbnails = a.findViewById(R.id.gallery_thumbnails);
        // getChildAt(0) equals adapter position 0 only while the strip is unscrolled, which holds
        // right after start.
        assertTrue(thumbnails.getChildAt(0).isSelected());
        swipe(a, 2);
        // After swiping, the strip may have scrolled, so the lookup uses the adapter position
        // rather than the child index; exactly one thumbnail stays selected.
        assertTrue(thumbnails.findViewHolderForAdapterPosition(2).itemView.isSelected());
        assertFalse(thumbnails.getChildAt(0).isSelected());

        // Reverse direction: tapping thumbnail 1 must move the pager to page 1 and update the
        // legend to that picture's caption.
        thumbnails.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.gallery_pager)).getCurrentItem());
        assertEquals("Peugeot", text(a, R.id.gallery_legend));
    }
}
