/*
 * Shows one vehicle review (an Essai) passed in through the launch intent: a video player at the
 * top, a picture gallery fragment, a block of key figures, and a two-page pager holding the full
 * review and the technical sheet. start() wraps the Essai with Parceler under ARG_ESSAI, and
 * preInit() unwraps it into mEssai, which init() then reads to fill every view. Each pager
 * fragment gets its own Parceler-wrapped copy through its arguments Bundle. While the user
 * scrolls, the toolbar slides out of view and back, changes colour, and the video is started once
 * it first becomes visible; the mScrollUp and mAlreadyAsked flags keep each of these actions from
 * repeating on every scroll event.
 */
package com.melmeno.lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melmeno.lib.R;
import com.melmeno.lib.application.Constant;
import com.melmeno.lib.fragments.BaseFragment;
import com.melmeno.lib.fragments.GalleryDetailFragment;
import com.melmeno.lib.managers.TagManager;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.GalleryItem;
import com.melmeno.lib.models.Image;
import com.melmeno.lib.models.Picture;
import com.melmeno.lib.models.StatEvent;
import com.melmeno.lib.tools.Utils;
import com.melmeno.lib.views.WrapContentViewPager;
import com.google.android.material.tabs.TabLayout;
import com.brimelia.tools.videoplayer.VideoPlayer;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.parceler.Parcels;

/**
 * Fields marked with BindView are filled by the view binding before they are used, and the two
 * OnClick methods are wired to the toolbar buttons; the rest of the state is set in preInit() and
 * init().
 */
public class EssaiActivity extends BaseActivity {

    /**
     * Intent extra key for the Parceler-wrapped Essai; start() writes it and preInit() reads it
     * back.
     */
    private static final String ARG_ESSAI = "essai";

    @BindView(R.id.toolbar_root)
    View mToolbar;
    @BindView(R.id.toolbar_back)
    View mBackView;
    @BindView(R.id.toolbar_share)
    ImageButton mShareView;
    @BindView(R.id.essai_video)
    VideoPlayer mVideoPlayer;

    /**
     * Resource id of the theme's selectableItemBackground, resolved once in init() and put back on
     * the back button whenever the toolbar turns transparent.
     */
    private int mSelectedItemBg;
    private Essai mEssai;
    /**
     * Scroll offset in pixels, compared with scrollY only on upward scrolls to choose between the
     * white and the transparent toolbar.
     */
    private int mScrollYLimit;
    /**
     * True while the toolbar is shown; the hide and show animations start only when this flips,
     * not on every scroll event.
     */
    private boolean mScrollUp = true;
    /**
     * Set after the first autoplay and never cleared, so scrolling starts the video at most once
     * per activity instance.
     */
    private boolean mAlreadyAsked = false;
    private WrapContentViewPager mViewPager;

    @OnClick(R.id.toolbar_back)
    public void exit(View view) {
        // Goes straight to the parent's back handling, so the video player's own back handling in
        // onBackPressed() below is not consulted for the toolbar button.
        super.onBackPressed();
    }

    @OnClick(R.id.toolbar_share)
    public void share(View view) {
        // The second argument is the first rubric's name, so rubrics needs at least one entry when
        // sharing.
        Utils.share(this, mEssai.getTitle(), mEssai.rubrics.get(0).name, mEssai.getCompleteVideoUrl());
    }

    public static void start(Activity activity, Essai essai) {
        // Tablets get TabletEssaiActivity, which reads the same ARG_ESSAI extra.
        Class clazz = Constant.IS_TABLET ? TabletEssaiActivity.class : EssaiActivity.class;
        Intent intent = new Intent(activity, clazz);
        // Parcels.wrap turns the Essai into a Parcelable so it can travel in the intent extras.
        intent.putExtra(ARG_ESSAI, Parcels.wrap(essai));
        activity.startActivity(intent);
    }

    @Override
    protected void preInit() {
        // When the extra is missing, mEssai stays null; onResume() checks for that before sending
        // its stat event.
        if (getIntent().hasExtra(ARG_ESSAI)) {
            mEssai = Parcels.unwrap(getIntent().getParcelableExtra(ARG_ESSAI));
        }
    }

    @Override
    protected void init() {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so resourceId holds the drawable resource behind the
        // attribute and can go to setBackgroundResource.
        getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        mSelectedItemBg = typedValue.resourceId;

        // This is the scroll offset past which an upward scroll shows the white toolbar: the
        // header picture height less 24 dp.
        mScrollYLimit = getResources().getDimensionPixelOffset(R.dimen.visual_picture_height) - Utils.dpToPx(24);

        // configuring video player
        ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
        // The player height comes from the screen width through Utils.getVideoHeight, so its size
        // follows the device width and not the layout file.
        layoutParams.height = Utils.getVideoHeight(Constant.SCREEN_WIDTH);
        mVideoPlayer.setLayoutParams(layoutParams);
        // The player is set up with this activity before any video is loaded into it.
        mVideoPlayer.setup(this);

        // Essais for which isDailymotion() or isYoutube() is true pass a video id; all others pass
        // a direct video URL, and the two flags tell loadVideo which kind it gets.
        String url = mEssai.isDailymotion() || mEssai.isYoutube() ? mEssai.getVideoId() : mEssai.getVideoUrl();
        Utils.loadVideo(mVideoPlayer, url,mEssai.isDailymotion(), mEssai.isYoutube());

        List<GalleryItem> itemList = new ArrayList<>();
        // Counts positions so that only the first picture is captioned with the essai title.
        int i = 0;
        for (Picture pictureItem : mEssai.pictures) {
            // Each item gets the fixed numbers 450 and 300; with three pictures the captions are
            // the title, then the second and third pictures' own captions.
            itemList.add(new GalleryItem(pictureItem.src, 450, 300, i==0?mEssai.title:pictureItem.getCaption()));
            i++;
        }

        //setting pictures gallery fragment
        GalleryDetailFragment galleryDetailFragment = GalleryDetailFragment.newInstance(itemList);
        // The gallery fragment replaces whatever is in the essai_picture container under the tag
        // "visual_frag"; commit() runs the transaction asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.essai_picture, galleryDetailFragment, "visual_frag").commit();
        TextView numberOfPicturesView = findViewById(R.id.essai_nb_photos);

        // The picture count is put into the localised string; for example, 12 pictures might give
        // "12 photos".
        String numberOfPicturesText = String.format(getString(R.string.essai_x_photos), String.valueOf(itemList.size()));
        // The first space splits the number from the words, and the two size spans are in dp
        // because their second argument is true. For "12 photos", pos is 2, so characters 0 to 2
        // ("12") are 18 dp and characters 3 to 9 ("photos") are 9 dp, while the space itself keeps
        // the default size.
        int pos = numberOfPicturesText.indexOf(' ');

        AbsoluteSizeSpan nbSpan = new AbsoluteSizeSpan(18, true);
        AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(9, true);

        Spannable spanText = new SpannableString(numberOfPicturesText);
        spanText.setSpan(nbSpan, 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(textSpan, pos + 1, numberOfPicturesText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        numberOfPicturesView.setText(spanText);

        //informations
        TextView subscriberPinView = findViewById(R.id.essai_pin_subscriber);
        // The subscriber pin is shown only for premium essais.
        subscriberPinView.setVisibility(mEssai.isPremium() ? View.VISIBLE : View.GONE);

        TextView titleView = findViewById(R.id.essai_title);
        titleView.setText(mEssai.title);

        TextView priceTitleView = findViewById(R.id.essai_prix_title);
        priceTitleView.setText(getString(R.string.price));

        TextView priceView = findViewById(R.id.essai_prix);
        // The price is shown with a euro sign added and no number formatting.
        priceView.setText(mEssai.getPrice() + " €");

        TextView carburantTitleView = findViewById(R.id.essai_carburant_title);
        carburantTitleView.setText(getString(R.string.fuel));

        TextView carburantView = findViewById(R.id.essai_carburant);
        carburantView.setText(mEssai.energy);

        TextView co2TitleView = findViewById(R.id.essai_co2_title);
        co2TitleView.setText(getString(R.string.co2_emission));

        TextView co2View = findViewById(R.id.essai_co2);
        co2View.setText(mEssai.co2 + " g/km");

        TextView puissanceTitleView = findViewById(R.id.essai_puissance_title);
        puissanceTitleView.setText(getString(R.string.max_power));

        TextView puissanceView = findViewById(R.id.essai_puissance);
        // Horsepower, kilowatts and revs come straight from the technic fields, formatted as one
        // line.
        puissanceView.setText(String.format("%s ch / %s kW à %s tr/min", mEssai.technic.typhp, mEssai.technic.typkw, mEssai.technic.tecrevkwmin));

        TextView commercialisationTitleView = findViewById(R.id.essai_commercialisation_title);
        commercialisationTitleView.setText(getString(R.string.marketing));

        TextView commercialisationView = findViewById(R.id.essai_commercialisation);
        commercialisationView.setText(mEssai.introduced);

        TextView bonusTitleView = findViewById(R.id.essai_bonus_title);
        // hasBonus() picks both the title here and, below, whether the bonus or the malus amount
        // is shown.
        bonusTitleView.setText(getString(mEssai.hasBonus() ? R.string.ecological_bonus : R.string.ecological_penalty));

        TextView bonusView = findViewById(R.id.essai_bonus);
        bonusView.setText((mEssai.hasBonus() ? mEssai.bonus : mEssai.malus) + " €");

        // pager
        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // The pager wraps its content, so its height must be measured again whenever the shown
        // page changes.
        mViewPager = findViewById(R.id.essai_pager);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resizes the pager to the page just selected, so that it does not keep the height
                // of the previous page.
                mViewPager.reMeasureCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TabLayout tabLayout = findViewById(R.id.essai_tabs);
        // setupWithViewPager creates the tabs from the adapter's page titles, which is why the
        // font is changed only after this call.
        tabLayout.setupWithViewPager(mViewPager);
        changeTabsFont(tabLayout);

        // scroll listener
        NestedScrollView scrollView = findViewById(R.id.essai_scroll);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldX, int oldY) {
                // Checked on every scroll until the player first becomes visible.
                // getLocalVisibleRect writes the player's visible part into rect and returns true
                // if any part of it is on screen.
                if (mVideoPlayer != null && !mAlreadyAsked) {
                    Rect rect = new Rect();
                    scrollView.getHitRect(rect);
                    if (mVideoPlayer.getLocalVisibleRect(rect)) {
                        mAlreadyAsked = true;
                        mVideoPlayer.play();
                    }
                }
                // Moving down hides the toolbar once and moving up shows it once; an event with
                // equal offsets changes nothing.
                if (scrollY > oldY) {
                    if (mScrollUp) {
                        mScrollUp = false;
                        hideViews();
                    }
                } else if (scrollY < oldY) {
                    if (!mScrollUp) {
                        mScrollUp = true;
                        showViews();
                    }
                    // The colour is chosen only on upward scrolls, when the toolbar is coming
                    // back. With a limit of 600 px, an upward scroll at 700 gives the white
                    // toolbar and one at 300 gives the transparent one.
                    if (scrollY > mScrollYLimit) {
                        showWhiteToolbar();
                    } else {
                        showTransparentToolbar();
                    }
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEssai != null) {
            // Sends the "essai" screen event on every resume, and only when an essai was received.
            TagManager.send(this, StatEvent.getScreenEvent("essai"));
        }
    }

    @Override
    public void onBackPressed() {
        // The video player is asked first; the default back behaviour runs only if there is no
        // player or the player did not handle the press.
        if (mVideoPlayer == null || !mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void changeTabsFont(TabLayout tabLayout) {

        // Expects the TabLayout's first child to be the strip of tab views. Any TextView found
        // directly inside a tab gets the Oswald font from the assets.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(TypefaceUtils.load(getAssets(), "fonts/Oswald-Regular.ttf"));
                }
            }
        }
    }

    private void hideViews() {
        // Slides the toolbar up by its own height; ViewPropertyAnimator starts the animation
        // without an explicit start().
        mToolbar.animate().translationY(-mToolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showViews() {
        mToolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * Transparent state: the back button gets the theme's selectable background and the share icon
     * is tinted white.
     */
    private void showTransparentToolbar() {
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mBackView.setBackgroundResource(mSelectedItemBg);
        mShareView.setColorFilter(Color.WHITE);
    }

    /**
     * White state: the back button gets the accent colour and the share icon's tint is made
     * transparent.
     */
    private void showWhiteToolbar() {
        mToolbar.setBackgroundColor(Color.WHITE);
        mBackView.setBackgroundColor(ContextCompat.getColor(EssaiActivity.this, R.color.colorAccent));
        mShareView.setColorFilter(Color.TRANSPARENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_essai;
    }

    /**
     * Builds the two pages on demand; the page count, the titles and getItem() all assume
     * positions 0 and 1.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the full review, with its pictures sized to the screen width and to the
            // height Image.getImageHeight derives from that width; any other position gives the
            // technical sheet.
            if (position == 0) {
                int width = Constant.SCREEN_WIDTH;
                int height = Image.getImageHeight(width);
                return EssaiCompletFragment.newInstance(mEssai, width, height);
            } else {
                return FicheTechniqueFragment.newInstance(mEssai);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.essai_complet);
                case 1:
                    return getString(R.string.essai_fiche);
            }
            // Positions other than 0 and 1 have no title.
            return null;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the cases handled in getItem() and getPageTitle().
            return 2;
        }
    }


    /**
     * A simple {@link BaseFragment} subclass.
     * Use the {@link EssaiCompletFragment#newInstance} factory method to
     * create an instance of this fragment.
     */
    public static class EssaiCompletFragment extends BaseFragment {

        private static final String ARG_ITEM = "essai";
        private static final String ARG_IMG_WIDTH = "img_width";
        private static final String ARG_IMG_HEIGHT = "img_height";
        private int mImgWidth;
        private int mImgHeight;
        private Essai mEssai;

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param essai an essai to display
         * @return A new instance of fragment EssaiCompletFragment.
         */
        public static EssaiCompletFragment newInstance(Essai essai, int width, int height) {
            // Values go into the arguments Bundle so that they survive when the fragment is
            // recreated; onCreate() reads them back.
            EssaiCompletFragment fragment = new EssaiCompletFragment();
            Bundle args = new Bundle();
            args.putParcelable(ARG_ITEM, Parcels.wrap(essai));
            args.putInt(ARG_IMG_WIDTH, width);
            args.putInt(ARG_IMG_HEIGHT, height);
            fragment.setArguments(args);
            return fragment;
        }

        public EssaiCompletFragment() {
            // Required empty public constructor
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments, the fields keep their defaults.
            if (getArguments() != null) {
                mEssai = Parcels.unwrap(getArguments().getParcelable(ARG_ITEM));
                mImgWidth = getArguments().getInt(ARG_IMG_WIDTH);
                mImgHeight = getArguments().getInt(ARG_IMG_HEIGHT);
            }
        }

        @Override
        protected void init(View parent) {
            LinearLayout linear = parent.findViewById(R.id.essai_complet_linear);
            // Clearing the container first means that running init() again does not add the
            // rubrics twice.
            linear.removeAllViews();
            try {
                // One inflated item per rubric, added in list order.
                for (Essai.Paragraph paragraph : mEssai.rubrics) {
                    View view = View.inflate(getContext(), R.layout.essai_complet_item, null);
                    TextView titleView = view.findViewById(R.id.essai_complet_item_title);
                    // The rubric name and body are parsed as HTML before being displayed.
                    titleView.setText(Html.fromHtml(paragraph.name));
                    TextView textView = view.findViewById(R.id.essai_complet_item_text);
                    textView.setText(Html.fromHtml(paragraph.body));

                    ImageView imageView = view.findViewById(R.id.essai_complet_item_picture);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // Each picture gets the width and height passed to newInstance(), so every
                    // rubric picture has the same size.
                    layoutParams.width = mImgWidth;
                    layoutParams.height = mImgHeight;
                    imageView.setLayoutParams(layoutParams);

                    // Glide is tied to this fragment's lifecycle; it centre-crops the image, shows
                    // img_not_found if loading fails, and cross-fades the result in.
                    Glide.with(this)
                            .load(paragraph.image)
                            .apply(RequestOptions.centerCropTransform())
                            .apply(RequestOptions.errorOf(R.drawable.img_not_found))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageView);

                    linear.addView(view);
                }
            } catch (Exception e) {
                // Any exception stops the loop; items already added stay on screen and the error
                // is only logged.
                Log.d(EssaiActivity.class.getSimpleName(), "init - exception : " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_essai_complet;
        }
    }

    /**
     * A simple {@link BaseFragment} subclass.
     * Use the {@link FicheTechniqueFragment#newInstance} factory method to
     * create an instance of this fragment.
     */
    public static class FicheTechniqueFragment extends BaseFragment {

        private static final String ARG_ITEM = "essai";
        private Essai mEssai;

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param essai an essai to display
         * @return A new instance of fragment FicheTechniqueFragment.
         */
        public static FicheTechniqueFragment newInstance(Essai essai) {
            // Same Bundle pattern as EssaiCompletFragment, with only the essai stored.
            FicheTechniqueFragment fragment = new FicheTechniqueFragment();
            Bundle args = new Bundle();
            args.putParcelable(ARG_ITEM, Parcels.wrap(essai));
            fragment.setArguments(args);
            return fragment;
        }

        public FicheTechniqueFragment() {
            // Required empty public constructor
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                mEssai = Parcels.unwrap(getArguments().getParcelable(ARG_ITEM));
            }
        }

        /**
         * Fills the sheet by setting the text of each id from the values entry at the same index.
         */
        @Override
        protected void init(View parent) {

            // set data for fiche technique
            int[] ids = new int[]{
                    R.id.fiche_date,
                    R.id.fiche_commercialisation,
                    R.id.fiche_prix,
                    R.id.fiche_version,
                    R.id.fiche_puissance,
                    R.id.fiche_couple,
                    R.id.fiche_puissance_admin,
                    R.id.fiche_gear,
                    R.id.fiche_type,
                    R.id.fiche_type_transmission,
                    R.id.fiche_carburant,
                    R.id.fiche_consommation,
                    R.id.fiche_acceleration,
                    R.id.fiche_vitesse_max,
                    R.id.fiche_emission,
                    R.id.fiche_dimension,
                    R.id.fiche_empattement,
                    R.id.fiche_coffre,
                    R.id.fiche_poids,

                    R.id.fiche_info_generales,
                    R.id.fiche_date_title,
                    R.id.fiche_commercialisation_title,
                    R.id.fiche_prix_title,
                    R.id.fiche_version_title,

                    R.id.fiche_technics_engine,
                    R.id.fiche_puissance_title,
                    R.id.fiche_couple_title,
                    R.id.fiche_puissance_admin_title,
                    R.id.fiche_gear_title,
                    R.id.fiche_type_title,
                    R.id.fiche_type_transmission_title,
                    R.id.fiche_carburant_title,

                    R.id.fiche_technics_performances,
                    R.id.fiche_consommation_title,
                    R.id.fiche_acceleration_title,
                    R.id.fiche_vitesse_max_title,
                    R.id.fiche_emission_title,

                    R.id.fiche_technics_dimensions,
                    R.id.fiche_dimension_title,
                    R.id.fiche_empattement_title,
                    R.id.fiche_coffre_title,
                    R.id.fiche_poids_title,
            };


            // Matches ids index for index: 19 value fields, then 23 section headers and labels,
            // each label ending in " :". The valve count multiplies valves per cylinder by
            // cylinders, and NumberUtils.toInt turns text that is not a number into 0; for
            // example, 4 and 4 give "16S".
            String[] values = new String[]{
                    mEssai.getPublishedDate(),
                    mEssai.introduced,
                    mEssai.getPrice() + " €",
                    mEssai.vehicleBrand + " " + mEssai.vehicleModel + " " + mEssai.reviewEngine + " " + mEssai.reviewTrim,
                    mEssai.technic.typhp + " ch / " + mEssai.technic.typkw + " kW à " + mEssai.technic.tecrevkwmin + " tr/min",
                    mEssai.technic.typtorque + " Nm à " + mEssai.technic.tecrevtrqmin + " tr/min",
                    mEssai.technic.typtaxhp + " CV",
                    mEssai.technic.typtxttranstypecd2 + ", " + mEssai.technic.typnumgearf + " vitesses",
                    mEssai.technic.typcylinder + " cylindres en " + mEssai.technic.typtxtcylarrcd2 + "," + NumberUtils.toInt(mEssai.technic.typvalvpcyl, 0) * NumberUtils.toInt(mEssai.technic.typcylinder, 0) + "S",
                    mEssai.technic.typtxtdrivetypecd2,
                    mEssai.energy,
                    mEssai.technic.tcoconsurb + " / " + mEssai.technic.tcoconsland + " / " + mEssai.technic.tcoconstot + " L/100km",
                    mEssai.technic.tcoaccel + " s",
                    mEssai.technic.tcotopspeed + " km/h",
                    mEssai.technic.tcoco2emi + " g/km",
                    mEssai.technic.getConvertValues(mEssai.technic.typlength) + " m / " + mEssai.technic.getConvertValues(mEssai.technic.typwidth) + " m / " + mEssai.technic.getConvertValues(mEssai.technic.typheight) + " m",
                    mEssai.technic.getConvertValues(mEssai.technic.typwheelb1) + " m",
                    mEssai.technic.typtrunkcapmin + " dm3 / " + mEssai.technic.typtrunkcapmax + " dm3",
                    mEssai.technic.typcurbwgt + " kg",

                    getString(R.string.infos_generales) + " :",
                    getString(R.string.date_tested) + " :",
                    getString(R.string.marketing) + " :",
                    getString(R.string.price) + " :",
                    getString(R.string.version_tested) + " :",
                    getString(R.string.fiche_technique_moteur) + " :",
                    getString(R.string.max_power) + " :",
                    getString(R.string.max_couple) + " :",
                    getString(R.string.administrative_power) + " :",
                    getString(R.string.gearbox) + " :",
                    getString(R.string.type) + " :",
                    getString(R.string.transmission_type) + " :",
                    getString(R.string.fuel) + " :",
                    getString(R.string.fiche_technique_performance) + " :",
                    getString(R.string.mixed_consumption) + " :",
                    getString(R.string.acceleration_0_100) + " :",
                    getString(R.string.max_speed) + " :",
                    getString(R.string.co2_emission) + " :",
                    getString(R.string.fiche_technique_dimension) + " :",
                    getString(R.string.length_width_height) + " :",
                    getString(R.string.wheelbase) + " :",
                    getString(R.string.trunk_volume) + " :",
                    getString(R.string.empty_weight) + " :",
            };

            // Runs up to ids.length, so values must be at least as long as ids and both arrays
            // must stay in the same order when entries are added.
            for (int i = 0, size = ids.length; i < size; i++) {
                TextView textView = parent.findViewById(ids[i]);
                textView.setText(values[i]);
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_essai_fiche;
        }
    }
}
