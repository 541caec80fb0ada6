/*
 * Shows a swipeable full-screen gallery of pictures taken from an article, a picture set or a
 * ready-made list. Each start overload builds a list of GalleryItem and passes it through intent
 * extras, wrapped with Parceler, together with a start index, a thumbnail flag and an origin code.
 * preInit reads these back, and init sets up the pager with a shrink-and-fade page transition.
 * Every page change goes through onRefreshPage, which updates the legend and either a text counter
 * on phones or a thumbnail strip on tablets. On tablets the strip slides away a few seconds after
 * the last interaction, and tapping a picture toggles it.
 */
package com.melmeno.lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmeno.lib.R;
import com.melmeno.lib.adapters.ThumbnailGalleryAdapter;
import com.melmeno.lib.application.Constant;
import com.melmeno.lib.fragments.GalleryFullFragment;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.GalleryItem;
import com.melmeno.lib.models.Picture;
import com.melmeno.lib.models.PictureSet;
import com.melmeno.lib.tools.Utils;
import com.melmeno.lib.views.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class GalleryActivity extends BaseActivity implements GalleryFullFragment.FullFragmentListener {

    private static final String ARG_IS_THUMBNAIL = "is_thumbnail";
    private static final String ARG_PICTURE_START = "picture_start";
    private static final String ARG_FROM = "start_from";
    public static final int GALLERY_FROM_ACTUS_AUTO = 0;
    public static final int GALLERY_FROM_ACTUS_SPORT = 1;
    public static final int GALLERY_FROM_ESSAI = 2;
    public static final int GALLERY_FROM_DIAPO = 3;
    /**
     * Delay in milliseconds between the latest thumbnail interaction and the strip hiding.
     */
    public static final int THUMBNAIL_DURATION = 4000;
    /**
     * Lower bounds for a neighbouring page's alpha and scale during a swipe. Both are reached once
     * the page is a quarter of a page off centre.
     */
    private static final float MIN_ALPHA = 0.75f;
    private static final float MIN_SCALE = 0.75f;

    @BindView(R.id.gallery_legend)
    TextView mLegendView;

    private List<GalleryItem> mListPictures;
    private ViewPager mPager;
    private TextView mCounterView;
    private GalleryPagerAdapter mGalleryAdapter;
    /**
     * Index of the page on screen. It starts as the requested index and is updated by
     * onRefreshPage.
     */
    public int mCurrentPosition = 0;
    private boolean mIsThumbnail;
    private int mFrom;
    /**
     * The strip and its adapter are assigned only on tablets, and mCounterView only otherwise, so
     * each is null in the other layout.
     */
    private RecyclerView mThumbnailRecycleView;
    private ThumbnailGalleryAdapter mThumbnailGalleryAdapter;
    /**
     * Set as soon as a hide or show animation starts, not when it ends, so a tap during an
     * animation toggles towards the other state.
     */
    private boolean mThumbnailsShown = true;
    /**
     * The same instance is always posted, which lets removeCallbacks cancel a pending hide.
     */
    private Runnable mThumbnailRunnable = new Runnable() {
        @Override
        public void run() {
            hideThumbnails();
        }
    };

    public static void start(Activity context, Article article, int startIndex, int from) {
        List<GalleryItem> listPictures = new ArrayList<>();

        ArrayList<Picture> list = article.getAllPictures();
        // An article without pictures yields a single item built from its illustration and title,
        // and that case is flagged as thumbnail mode.
        if (list.isEmpty()) {
            listPictures.add(new GalleryItem(article.illustration, 450, 300, article.title));
        }
        for (Picture p : article.getAllPictures()) {
            listPictures.add(new GalleryItem(p.getImageUrl(), 450, 300, p.getCaption()));
        }

        boolean isThumbnail = list.isEmpty();

        // With real pictures the start index is shifted back by one
        if (!list.isEmpty() && startIndex > 0) {
            // For example, a start index of 3 becomes 2 and 0 stays 0. Without pictures the index
            // is passed through unchanged.
            startIndex--;
        }
        start(context, isThumbnail, listPictures, startIndex, from);
    }

    public static void start(Activity context, PictureSet set, int startIndex) {
        List<GalleryItem> listPictures = new ArrayList<>();

        for (Picture p : set.pictures) {
            // Picture sets pass -1 for both sizes, where the article path passes 450 by 300. They
            // always start in non-thumbnail mode with GALLERY_FROM_DIAPO as the origin.
            listPictures.add(new GalleryItem(p.getImageUrl(), -1, -1, p.getCaption()));
        }

        start(context, false, listPictures, startIndex, GALLERY_FROM_DIAPO);
    }

    public static void start(Activity context, Boolean isThumbnail, List<GalleryItem> listPictures, int startIndex, int from) {
        Intent intent = new Intent(context, GalleryActivity.class);
        Bundle bundle = new Bundle();
        // Parceler wraps the list so it can travel as a Parcelable, and preInit unwraps it under
        // the same key.
        bundle.putParcelable("list_pictures", Parcels.wrap(listPictures));
        bundle.putBoolean(ARG_IS_THUMBNAIL, isThumbnail);
        bundle.putInt(ARG_PICTURE_START, startIndex);
        bundle.putInt(ARG_FROM, from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick(R.id.toolbar_back)
    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void preInit() {
        // Each extra is read only when present. A missing one leaves the list null, the flag
        // false, or the position and origin at 0.
        if (getIntent().hasExtra("list_pictures")) {
            mListPictures = Parcels.unwrap(getIntent().getParcelableExtra("list_pictures"));
        }
        if (getIntent().hasExtra(ARG_IS_THUMBNAIL)) {
            mIsThumbnail = getIntent().getBooleanExtra(ARG_IS_THUMBNAIL, false);
        }
        if (getIntent().hasExtra(ARG_PICTURE_START)) {
            mCurrentPosition = getIntent().getIntExtra(ARG_PICTURE_START, 0);
        }
        if (getIntent().hasExtra(ARG_FROM)) {
            mFrom = getIntent().getIntExtra(ARG_FROM, 0);
        }
    }

    @Override
    protected void init() {
        mPager = findViewById(R.id.gallery_pager);
        mPager.setAdapter(mGalleryAdapter = new GalleryPagerAdapter(getSupportFragmentManager()));
        // Set before the listener is added, so onPageSelected does not fire for the starting page.
        // The onRefreshPage call at the end of init covers it.
        mPager.setCurrentItem(mCurrentPosition);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onRefreshPage(position);
            }
        });
        mPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    view.setAlpha(0);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // Worked example at position 0.1: the scale is 0.9 and both margins are 5
                    // percent of the page size, and the alpha below comes out at 0.9. From an
                    // offset of 0.25 outward, scale and alpha both stay at 0.75.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages on the left and right receive vertical offsets of equal size and
                    // opposite sign.
                    if (position < 0) {
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    view.setAlpha(MIN_ALPHA +
                            (scaleFactor - MIN_SCALE) /
                                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    view.setAlpha(0);
                }
            }
        });

        // Tablets get a horizontal thumbnail strip backed by the same list, while phones get only
        // a text counter.
        if (Constant.IS_TABLET) {
            mThumbnailRecycleView = findViewById(R.id.gallery_thumbnails);
            mThumbnailRecycleView.setLayoutManager(new LinearLayoutManager(GalleryActivity.this, LinearLayoutManager.HORIZONTAL, false));
            mThumbnailRecycleView.setAdapter(mThumbnailGalleryAdapter = new ThumbnailGalleryAdapter(this, mListPictures));

            Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider_gallery_thumbnail);
            mThumbnailRecycleView.addItemDecoration(new DividerItemDecoration(divider));

            mThumbnailGalleryAdapter.setThumbnailListener(new ThumbnailGalleryAdapter.ThumbnailListener() {
                @Override
                public void onPictureClicked(int position) {
                    // Moves the pager with animation, and onPageSelected then refreshes the strip.
                    // Restarting the timer here keeps the strip up for a full delay after the tap.
                    mPager.setCurrentItem(position, true);
                    startThumbnailAnim();
                }
            });
        } else {
            mCounterView = findViewById(R.id.gallery_counter);
        }

        onRefreshPage(mCurrentPosition);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Utils.setImmersive(this);
        } else {
            Utils.restoreImmersive(this);
        }
    }

    private void startThumbnailAnim() {
        // Cancelling first means repeated calls push the hide back instead of stacking, so the
        // strip hides 4000 ms after the latest call.
        mThumbnailRecycleView.removeCallbacks(mThumbnailRunnable);
        mThumbnailRecycleView.postDelayed(mThumbnailRunnable, THUMBNAIL_DURATION);
    }

    private void hideThumbnails() {
        // Slides the strip down by its own height along an accelerating curve. showThumbnails
        // brings the translation back to 0.
        mThumbnailRecycleView.animate().translationY(mThumbnailRecycleView.getHeight())
                .setInterpolator(new AccelerateInterpolator(2));
        mThumbnailsShown = false;
    }

    private void showThumbnails() {
        mThumbnailRecycleView.animate().translationY(0)
                .setInterpolator(new DecelerateInterpolator(2));
        mThumbnailsShown = true;
    }

    public void onRefreshPage(int position) {
        mCurrentPosition = position;
        if (Constant.IS_TABLET) {
            // The tablet path relies on the strip adapter existing, and the phone path relies on
            // mCounterView.
            mThumbnailGalleryAdapter.setCounter(mCurrentPosition);
            startThumbnailAnim();
        } else {
            // The counter is 1-based: position 2 in a list of 5 formats 3 and 5 into the
            // counterSlash string.
            mCounterView.setText(String.format(getString(R.string.counterSlash),
                    String.valueOf(mCurrentPosition + 1),
                    String.valueOf(mListPictures.size())));
        }
        // Requires the position to be inside mListPictures, so an empty or missing list fails
        // here.
        mLegendView.setText(mListPictures.get(mCurrentPosition).getLegend());
    }

    /**
     * This activity registers itself as the fragments' listener only on tablets, where the strip
     * exists.
     */
    @Override
    public void onPictureClicked(int position) {
        // A tap toggles the strip, and showing it also schedules the automatic hide.
        if (mThumbnailsShown) {
            hideThumbnails();
        } else {
            showThumbnails();
            startThumbnailAnim();
        }
    }

    /**
     * Creates one GalleryFullFragment per picture and remembers each by position through weak
     * references, so the map does not keep a fragment alive once nothing else refers to it.
     */
    class GalleryPagerAdapter extends FragmentStatePagerAdapter {

        private SparseArray<WeakReference<GalleryFullFragment>> mPageReferenceMap = new SparseArray<>();

        GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        Fragment getFragment(int key) {
            WeakReference<GalleryFullFragment> wr = mPageReferenceMap.get(key);
            if (wr != null) {
                return wr.get();
            } else {
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removes the entry, so this position's slot is empty until the next instantiateItem.
            mPageReferenceMap.remove(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment that instantiateItem stored just before calling super, which
            // asks getItem when it needs a new fragment. At any other time this can return null.
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return mListPictures.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh fragment is stored before super runs, so that getItem can hand it over. On
            // tablets, picture taps are also routed back to onPictureClicked.
            GalleryFullFragment fragment = GalleryFullFragment.newInstance(mListPictures.get(position), position, mFrom, mIsThumbnail);
            if (Constant.IS_TABLET) {
                fragment.setFullFragmentListener(GalleryActivity.this);
            }

            mPageReferenceMap.put(position, new WeakReference<>(fragment));
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged rebuild all pages instead
            // of keeping the existing fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
