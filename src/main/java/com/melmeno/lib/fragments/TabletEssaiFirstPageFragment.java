/*
 * Shows one road-test item on a tablet page: a video player, a gallery child fragment built from
 * the main image plus each picture, and a block of specs read from the model. The item is wrapped
 * with Parcels under "article" by newInstance and unwrapped in onCreate, so init, share and the
 * click handlers all rely on mEssai having been set first. Fullscreen changes reported by the
 * player are passed on to an optional FragmentListener. Back presses go to the player first, and
 * the activity is finished only when the player does not consume them. Hiding the page pauses
 * playback.
 */
package com.melmeno.lib.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmeno.lib.R;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.GalleryItem;
import com.melmeno.lib.models.Picture;
import com.melmeno.lib.tools.Utils;
import com.brimelia.tools.videoplayer.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class TabletEssaiFirstPageFragment extends BasePagerFragment {

    /**
     * Filled by the generated binding class before init runs, so init can call setup on it
     * directly.
     */
    @BindView(R.id.essai_video) VideoPlayer mVideoPlayer;
    /**
     * Optional, and set from outside through setFragmentListener; it stays null until then, which
     * is why onSizeChanged checks it.
     */
    FragmentListener mListener;

    /**
     * Unwrapped in onCreate from the "article" argument; every later method reads it without a
     * null check.
     */
    Essai mEssai;

    public TabletEssaiFirstPageFragment() {
    }

    @OnClick(R.id.toolbar_back)
    public void exit(View v) {
        // The player first leaves fullscreen; otherwise the screen is left.
        if (!onBackPressed()) {
            mActivity.finish();
        }
    }

    @OnClick(R.id.toolbar_share)
    public void share(View v) {
        // Dailymotion items are shared as a page URL built from their id; every other item shares
        // its stored video URL as is.
        String url = mEssai.isDailymotion() ? "https://www.dailymotion.com/video/" + mEssai.getDailymotionId() : mEssai.getVideoUrl();
        // The first rubric's name is sent along, so the item must have at least one rubric or
        // get(0) throws IndexOutOfBoundsException.
        Utils.share(mActivity, mEssai.getTitle(), mEssai.rubrics.get(0).name, url);
    }

    public static TabletEssaiFirstPageFragment newInstance(Essai essai) {
        TabletEssaiFirstPageFragment fragment = new TabletEssaiFirstPageFragment();
        Bundle args = new Bundle();
        // The key "article" must match the key read back in onCreate.
        args.putParcelable("article", Parcels.wrap(essai));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEssai = Parcels.unwrap(getArguments().getParcelable("article"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_essai_first_page;
    }

    @Override
    protected void init(View rootView) {
        // Hands the player the activity and the layout's fullscreen container, which it needs
        // before it can switch size and report onSizeChanged.
        mVideoPlayer.setup(mActivity, rootView.findViewById(R.id.video_fullscreen_container));
        mVideoPlayer.setListener(new VideoPlayer.Listener() {
            @Override
            public void onSizeChanged(boolean isFullscreen) {
                if (mListener != null) {
                    mListener.onVideoPlayerFullscreen(isFullscreen);
                }
            }

            @Override
            public void onControllerVisibilityChanged(boolean visible) {

            }
        });
        // Dailymotion and YouTube items pass their platform video id, and other items pass a
        // direct URL; the two flags tell loadVideo which of these it received.
        String url = mEssai.isDailymotion() || mEssai.isYoutube() ? mEssai.getVideoId() : mEssai.getVideoUrl();
        Utils.loadVideo(mVideoPlayer, url, mEssai.isDailymotion(), mEssai.isYoutube());

        List<GalleryItem> galleryItems = new ArrayList<>();
        // The main image goes in first, so the count shown below is pictures plus one: 4 pictures
        // give 5 gallery items, each with fixed 450 by 300 dimensions.
        galleryItems.add(new GalleryItem(mEssai.getImage(), 450, 300, mEssai.title));

        for (Picture picture : mEssai.pictures) {
            galleryItems.add(new GalleryItem(picture.src, 450, 300, picture.getCaption()));
        }

        GalleryDetailFragment frag = GalleryDetailFragment.newInstance(galleryItems);
        // replace leaves at most one gallery fragment in the container if init runs again.
        getChildFragmentManager().beginTransaction().replace(R.id.essai_picture, frag, "visual_frag").commit();

        TextView nbPhotosView = rootView.findViewById(R.id.essai_nb_photos);
        String photosText = String.format(getString(R.string.essai_x_photos), String.valueOf(galleryItems.size()));
        // The number is the text before the first space. For "5 photos", end is 1, so "5" gets 24
        // dp, "photos" gets 15 dp and the space gets neither; the format string must contain a
        // space, because indexOf returning -1 makes setSpan throw.
        int end = photosText.indexOf(' ');
        AbsoluteSizeSpan fontSizeEmphasis = new AbsoluteSizeSpan(24, true);
        AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan(15, true);
        Spannable span = new SpannableString(photosText);
        span.setSpan(fontSizeEmphasis, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(fontSize, end + 1, photosText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nbPhotosView.setText(span);

        // The subscriber badge is shown only for premium items.
        rootView.findViewById(R.id.essai_pin_subscriber).setVisibility(mEssai.isPremium() ? View.VISIBLE : View.GONE);
        ((TextView) rootView.findViewById(R.id.essai_date)).setText(mEssai.getFormattedDate(getContext()));

        ((TextView) rootView.findViewById(R.id.essai_title)).setText(mEssai.title);

        ((TextView) rootView.findViewById(R.id.essai_prix_title)).setText(getString(R.string.price));
        ((TextView) rootView.findViewById(R.id.essai_prix)).setText(mEssai.getPrice() + " €");

        ((TextView) rootView.findViewById(R.id.essai_carburant_title)).setText(getString(R.string.fuel));
        ((TextView) rootView.findViewById(R.id.essai_carburant)).setText(mEssai.energy);

        ((TextView) rootView.findViewById(R.id.essai_co2_title)).setText(getString(R.string.co2_emission));
        ((TextView) rootView.findViewById(R.id.essai_co2)).setText(mEssai.co2 + " g/km");

        ((TextView) rootView.findViewById(R.id.essai_commercialisation_title)).setText(getString(R.string.marketing));
        ((TextView) rootView.findViewById(R.id.essai_commercialisation)).setText(mEssai.introduced);

        ((TextView) rootView.findViewById(R.id.essai_bonus_title)).setText(getString(mEssai.hasBonus() ? R.string.ecological_bonus : R.string.ecological_penalty));
        ((TextView) rootView.findViewById(R.id.essai_bonus)).setText((mEssai.hasBonus() ? mEssai.bonus : mEssai.malus) + " €");

        ((TextView) rootView.findViewById(R.id.essai_puissance_title)).setText(getString(R.string.max_power));
        ((TextView) rootView.findViewById(R.id.essai_puissance)).setText(mEssai.technic.typhp + " ch / " + mEssai.technic.typkw + " kW à " + mEssai.technic.tecrevkwmin + " tr/min");

    }

    @Override
    public boolean onBackPressed() {
        // Returns whatever the player answers: true when back only left fullscreen.
        return mVideoPlayer.onBackPressed();
    }

    @Override
    public void onFragmentHide(boolean fromPause) {
        // Pausing on hide keeps the video from playing while the page is off screen.
        mVideoPlayer.pause();
    }

    public void setFragmentListener(FragmentListener fragListener) {
        mListener = fragListener;
    }

    /**
     * Called with true when the player enters fullscreen and false when it leaves.
     */
    public interface FragmentListener {
        void onVideoPlayerFullscreen(boolean isFullscreen);
    }
}
