/*
 * Renders one visual article inside a NestedScrollView: the header image, its metadata, the body
 * with an optional paywall, a comments child fragment and several ad slots. Scrolling drives the
 * toolbar, which slides out when scrolling down and back in when scrolling up, turns white past
 * the image, and fades its title in between two offsets measured after the first layout. The ad
 * views are found and configured in init, but they start only on the first onFragmentShown,
 * guarded by mAdsAlreadyLoaded and the "display_ad" preference. Hiding the fragment scrolls it
 * back to the top. mArticle and mTypeList are inherited fields, and mArticle may be null, which
 * most steps check.
 */
package com.melmeno.lib.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melmeno.lib.R;
import com.melmeno.lib.activities.GalleryActivity;
import com.melmeno.lib.application.Constant;
import com.melmeno.lib.managers.UserManager;
import com.melmeno.lib.managers.ad.banner.BannerView;
import com.melmeno.lib.managers.ad.banner.SquareView;
import com.melmeno.lib.managers.ad.inread.InReadView;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Comment;
import com.melmeno.lib.models.Picture;
import com.melmeno.lib.tools.MyLog;
import com.melmeno.lib.tools.Utils;
import com.melmeno.lib.views.ContentView;
import com.pixplicity.easyprefs.library.Prefs;
import com.taboola.android.TaboolaWidget;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

import org.parceler.Parcels;

public class VisualArticleFragment extends BaseVisualFragment {

    @BindView(R.id.article_content) ContentView mContentView;
    @BindView(R.id.article_paywall) View mPaywall;
    @BindView(R.id.article_blend) View mBlendView;
    @BindView(R.id.article_gradient) View mGradient;

    @BindView(R.id.toolbar_back) View mBackView;
    @BindView(R.id.toolbar_root) View mToolbar;
    @BindView(R.id.toolbar_share) ImageButton mShareView;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;

    /**
     * Assigned in setScroll during init and null before that, which is why onFragmentHide checks
     * it.
     */
    public NestedScrollView mScrollView;
    private CommentsFragment mCommentsFrag;
    private TextView mArticleNbView;

    /**
     * mScrollYLimitForBg is the scroll offset past which the toolbar turns white; mSelectedItemBg
     * is the theme ripple resource that the back button gets back when the toolbar is transparent.
     */
    private int mScrollYLimitForBg, mSelectedItemBg;
    /**
     * Both are computed from the title's on-screen position after the first layout pass and are 0
     * until then.
     */
    private int mScrollYLimitForTitle, mScrollYLimitForTitleEnd;
    /**
     * Records the toolbar's current direction so each slide animation starts only once per change
     * of direction, not on every scroll event.
     */
    private boolean mScrollUp = true;
    /**
     * Set on the first display so ads start at most once per fragment instance.
     */
    public boolean mAdsAlreadyLoaded = false;

    public BannerView mBanner;
    public SquareView mSquare;
    public InReadView mInReadView;
    public TaboolaWidget mTaboolaWidget;
    public TaboolaWidget mTaboolaWidget2;
    public TaboolaWidget mTaboolaWidget3;

    public VisualArticleFragment() {
    }

    public static VisualArticleFragment newInstance(Article article, int type) {
        VisualArticleFragment fragment = new VisualArticleFragment();
        Bundle args = new Bundle();
        args.putParcelable("article", Parcels.wrap(article));
        // Stored next to the article; a value of 0 is kept as 0 when the gallery is opened, and
        // any other value becomes 1.
        args.putInt("type_list", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visual_article;
    }

    @Override
    protected void init(View rootView) {
        // Toolbar
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mShareView.setOnClickListener(onShareClick);
        mToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mToolbarTitle.setTypeface(TypefaceUtils.load(mActivity.getAssets(),"fonts/Oswald-Regular.ttf"));
        // A null article leaves the toolbar title empty.
        mToolbarTitle.setText(mArticle == null ? "" : mArticle.getTitle());

        showTransparentToolbar();

        // Img
        int pictureHeight = getResources().getDimensionPixelSize(R.dimen.visual_picture_height);
        // The width keeps the 450:300 ratio used for images, so a 300 px height requests a 450 px
        // wide image.
        int pictureWidth = pictureHeight * 450 / 300;

        ImageView pictureView = rootView.findViewById(R.id.article_picture);
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArticle != null) {
                    // Any nonzero list type is mapped to 1 before it is passed to the gallery.
                    int type = mTypeList == 0 ? 0 : 1;
                    GalleryActivity.start((Activity) getContext(), mArticle, 0, type);
                }
            }
        });
        pictureView.setScaleType(ImageView.ScaleType.CENTER);

        Glide.with(this)
                .load(mArticle == null ? R.drawable.img_not_found : mArticle.getImage(pictureWidth, pictureHeight))
                .apply(RequestOptions.errorOf(R.drawable.img_not_found))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The blend overlay is shown only over an image that actually loaded.
                        // Returning false lets Glide still put the error drawable into the view.
                        mBlendView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide display the resource with the cross-fade as
                        // usual.
                        mBlendView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(pictureView);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The toolbar turns white once scrolling is 24 dp short of the image bottom.
        mScrollYLimitForBg = pictureHeight - Utils.dpToPx(24);


        // Intro
        View fullView = rootView.findViewById(R.id.article_full);

        // The intro overlay is shown once: on the first run the preference defaults to true and is
        // immediately stored as false, and on later runs the overlay is hidden at once.
        boolean displayFullView = Prefs.getBoolean("display_full", true);
        if (displayFullView) {
            Prefs.edit().putBoolean("display_full", false).apply();

            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fullView, "alpha",  1f, 0f);
            fadeOut.setDuration(1000);

            AnimatorSet animatorSet = new AnimatorSet();
            // after(3000) holds the one-second fade-out back for 3000 ms, so the overlay stays
            // fully visible for three seconds first.
            animatorSet.play(fadeOut).after(3000);
            animatorSet.start();
        } else {
            fullView.setVisibility(View.INVISIBLE);
        }


        // Header
        TextView headerView = rootView.findViewById(R.id.article_header);
        if (headerView != null && mArticle != null) {
            headerView.setText(mArticle.getHeader());
        }

        // Nb Picture
        TextView nbPhotosView = rootView.findViewById(R.id.article_nb_photos);
        if (nbPhotosView != null && mArticle != null) {
            List<Picture> allPicture = mArticle.getAllPictures();
            // The count is shown only when there is at least one picture, and the number comes
            // from getNbPicture rather than from this list's size.
            if (allPicture.size() > 0) {
                String photosText = String.format(getString(R.string.essai_x_photos), String.valueOf(mArticle.getNbPicture()));
                // The same split as the count text elsewhere: the part before the first space gets
                // 18 dp and the rest gets 9 dp, so the format string must contain a space.
                int end = photosText.indexOf(' ');
                AbsoluteSizeSpan fontSizeEmphasis = new AbsoluteSizeSpan(18, true);
                AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan(9, true);
                Spannable span = new SpannableString(photosText);
                span.setSpan(fontSizeEmphasis, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(fontSize, end + 1, photosText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nbPhotosView.setText(span);

                nbPhotosView.setVisibility(View.VISIBLE);
            } else {
                nbPhotosView.setVisibility(View.GONE);
            }
        }

        // Pin's Sub
        rootView.findViewById(R.id.article_pin_subscriber).setVisibility(mArticle != null && mArticle.isPremium() ? View.VISIBLE : View.GONE);

        // Topic
        TextView topicView = rootView.findViewById(R.id.article_topic);
        if (mArticle != null) {
            topicView.setText(mArticle.getTopic());
        }

        // Date - Auth
        TextView dateAuthorView = rootView.findViewById(R.id.article_date_author);
        if (mArticle != null) {
            Spannable spanForText = Utils.getSpanDateAuthor(getContext(), mArticle.getFormattedDate(mActivity), mArticle.author);
            dateAuthorView.setText(spanForText);
        }

        // Title
        final TextView titleView = rootView.findViewById(R.id.article_title);
        if (mArticle != null) {
            titleView.setText(mArticle.getTitle());
        }
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the thresholds are computed from the first
                // layout only.
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int[] location = new int[2];
                titleView.getLocationOnScreen(location);

                // Uses the title's position on screen. If its top is at 800 px and its height is
                // 60 px, the fade runs between 680 and 740, and the title becomes fully opaque
                // above 740.
                mScrollYLimitForTitle = location[1] - titleView.getHeight();
                mScrollYLimitForTitleEnd = mScrollYLimitForTitle - titleView.getHeight();
            }
        });


        // Scroll
        setScroll(rootView);

        // Paywall
        updatePaywall();

        // Ad
        setAds(rootView);

        // Comment
        rootView.findViewById(R.id.article_share).setOnClickListener(onShareClick);
        mArticleNbView = rootView.findViewById(R.id.article_nb_comments);
        mArticleNbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted so the scroll range is read after any pending layout.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        View commentRoot = mCommentsFrag.getView();
                        int y;
                        if (commentRoot != null) {
                            // Targets a point half a screen above the start of the comments as
                            // counted from the end of the content. With a range of 5000, a
                            // comments height of 1200 and a screen height of 1920, y is 5000 -
                            // 1200 - 960 = 2840. With no comments view, it scrolls to the top.
                            y = mScrollView.computeVerticalScrollRange() - commentRoot.getHeight() - (Constant.SCREEN_HEIGHT >> 1);
                        } else {
                            y = 0;
                        }
                        mScrollView.smoothScrollTo(0, y);
                    }
                });
            }
        });

        // Comment List
        mCommentsFrag = CommentsFragment.newInstance(mArticle, mTypeList);
        // mCommentsFrag is assigned before any click can reach the handler above, which reads it.
        getChildFragmentManager().beginTransaction().replace(R.id.article_comments, mCommentsFrag, "visual_frag").commit();
        mCommentsFrag.setCommentListener(new CommentsFragment.CommentListener() {
            @Override
            public void onCommentsLoaded(List<Comment> comments) {
                // The counter shows how many comments were loaded, replacing whatever text the
                // layout had.
                mArticleNbView.setText(String.valueOf(comments.size()));
            }
        });
    }

    @Override
    public void onFragmentShown(boolean fromResume) {
        super.onFragmentShown(fromResume);

        // Ads and tagging are skipped without an article, because displayAds reads mArticle.url.
        if(mArticle==null) return;

        MyLog.i( "VisualArticleFragment onFragmentShown fromResume: " + fromResume + " article => " + mArticle.title);
        // Relies on init having found the ad views; calling it earlier would dereference null
        // fields.
        displayAds();

        sendTag();
    }

    @Override
    public void onFragmentHide(boolean fromPause) {
        super.onFragmentHide(fromPause);

        if(mArticle != null) {
            MyLog.i("VisualArticleFragment onFragmentHide fromPause: " + fromPause + " article => " + mArticle.title);
        }

        if(mScrollView != null) {
            // Posted so the reset runs on the view's message queue, after any pending layout.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, 0);
                }
            });
        }
    }

    @Override
    public void updatePaywall() {
        // A premium article hides content behind the paywall only for non-subscribers.
        boolean showPaywall = !UserManager.getInstance(getContext()).isSubscribed() && mArticle != null && mArticle.isPremium();
        if (mArticle != null) {
            // The content is filled only when there is an article; without one, showPaywall is
            // false and the paywall below is hidden.
            mContentView.display(mArticle, showPaywall);
            mGradient.setVisibility(showPaywall ? View.VISIBLE : View.GONE);
        }

        mPaywall.setVisibility(showPaywall ? View.VISIBLE : View.GONE);
    }

    public void setScroll(View rootView) {
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id, which
        // showTransparentToolbar later applies to the back button.
        mActivity.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        mSelectedItemBg = outValue.resourceId;

        mScrollView = rootView.findViewById(R.id.article_scroll);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Events with an unchanged Y value match neither branch, so only the title alpha
                // below is updated for them.
                if (scrollY > oldScrollY) {
                    //  Scroll Down
                    if (mScrollUp) {
                        mScrollUp = false;
                        // Moves the toolbar up by its own height so it ends fully off screen.
                        // ViewPropertyAnimator starts without an explicit start call.
                        mToolbar.animate()
                                .translationY(-mToolbar.getHeight())
                                .setInterpolator(new AccelerateInterpolator(2));
                    }
                } else if (scrollY < oldScrollY) {
                    // Scroll Up
                    if (!mScrollUp) {
                        mScrollUp = true;
                        mToolbar.animate()
                                .translationY(0)
                                .setInterpolator(new DecelerateInterpolator(2));
                    }

                    // The background is re-evaluated only while scrolling up, since scrolling down
                    // hides the toolbar anyway.
                    if (scrollY > mScrollYLimitForBg) {
                        showWhiteToolbar();
                    } else {
                        showTransparentToolbar();
                    }
                }

                // Runs after the background switch, so the alpha set here overrides the one set by
                // showWhiteToolbar or showTransparentToolbar.
                if (scrollY > mScrollYLimitForTitle) {
                    mToolbarTitle.setAlpha(1f);
                } else if (scrollY >= mScrollYLimitForTitleEnd && scrollY <= mScrollYLimitForTitle) {
                    // Linear fade across the title's height: with thresholds at 680 and 740, a
                    // scrollY of 710 gives an alpha of 0.5.
                    float percent = (float) (scrollY - mScrollYLimitForTitleEnd) / (mScrollYLimitForTitle - mScrollYLimitForTitleEnd);
                    mToolbarTitle.setAlpha(percent);
                } else {
                    mToolbarTitle.setAlpha(0f);
                }
            }
        });
    }

    private void showTransparentToolbar() {
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        // The back button gets the theme ripple over the transparent toolbar and a solid accent
        // color over the white one.
        mBackView.setBackgroundResource(mSelectedItemBg);
        mShareView.setColorFilter(Color.WHITE);

        mToolbarTitle.setAlpha(0f);
    }

    private void showWhiteToolbar() {
        mToolbar.setBackgroundColor(Color.WHITE);
        mBackView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
        mShareView.setColorFilter(Color.TRANSPARENT);

        mToolbarTitle.setAlpha(1f);
    }

    /*
     * ADS
     */
    private void setAds(View rootView) {
        mInReadView = rootView.findViewById(R.id.article_in_read);
        mBanner = rootView.findViewById(R.id.banner);
        mSquare = rootView.findViewById(R.id.article_square);
        mTaboolaWidget = rootView.findViewById(R.id.article_taboola);
        mTaboolaWidget2 = rootView.findViewById(R.id.article_taboola_2);
        mTaboolaWidget3 = rootView.findViewById(R.id.article_taboola_3);

        // The three widgets differ only in mode and placement; the page URL is null when there is
        // no article.
        setTaboolaWidget(mTaboolaWidget, "thumbnails-a", "App Below Article Thumbnails");
        setTaboolaWidget(mTaboolaWidget2, "thumbnails-b", "App Below Article Thumbnails 2");
        setTaboolaWidget(mTaboolaWidget3, "thumbnails-c", "App Below Article Thumbnails 3");
    }

    private void setTaboolaWidget(TaboolaWidget widget, String mode, String placement) {
        widget.setPublisher("TABOOLA_PUBLISHER_ID")
                .setMode(mode)
                .setPlacement(placement)
                .setPageUrl(mArticle == null ? null : mArticle.url)
                .setPageType("article")
                .setTargetType("mix");
    }

    private void displayAds() {
        // The "display_ad" preference defaults to true. The flag is set before the views start, so
        // this block runs only once.
        if (!mAdsAlreadyLoaded && Prefs.getBoolean("display_ad", true)) {
            mAdsAlreadyLoaded = true;
            mInReadView.start(mArticle.url);
            mBanner.start();
            mSquare.start();

            mTaboolaWidget.fetchContent();
            mTaboolaWidget2.fetchContent();
            mTaboolaWidget3.fetchContent();
        }
    }
}
