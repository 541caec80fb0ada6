/*
 * Displays one gallery picture full size, loaded by Glide with a fallback image on error. The
 * factory packs the item, its position and the thumbnail flag into arguments, which onCreate
 * unpacks before init builds the view. A tap reports the page's position to the listener, which
 * must be set through setFullFragmentListener to be heard.
 */
package com.melmeno.lib.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmeno.lib.R;
import com.melmeno.lib.models.GalleryItem;

import org.parceler.Parcels;

/**
 * One page of {@link com.melmeno.lib.activities.GalleryActivity}: the whole picture. An article's
 * lone illustration (isThumbnail) is a small image and keeps its size instead of being stretched.
 * A tap is told to the listener. Where the gallery was opened from changes nothing in the page.
 */
public class GalleryFullFragment extends BaseFragment {

    private static final String ARG_ITEM = "item";
    private static final String ARG_POSITION = "position";
    private static final String ARG_IS_THUMBNAIL = "is_thumbnail";

    private GalleryItem mItem;
    private int mPosition;
    private boolean mIsThumbnail;
    /**
     * Not stored in the arguments, so a recreated fragment has no listener until one is set again.
     */
    private FullFragmentListener mListener;

    public static GalleryFullFragment newInstance(GalleryItem item, int position, int from, boolean isThumbnail) {
        GalleryFullFragment fragment = new GalleryFullFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, Parcels.wrap(item));
        args.putInt(ARG_POSITION, position);
        args.putBoolean(ARG_IS_THUMBNAIL, isThumbnail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItem = Parcels.unwrap(getArguments().getParcelable(ARG_ITEM));
        mPosition = getArguments().getInt(ARG_POSITION);
        mIsThumbnail = getArguments().getBoolean(ARG_IS_THUMBNAIL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery_full;
    }

    @Override
    protected void init(View rootView) {
        ImageView pictureView = rootView.findViewById(R.id.gallery_full_picture);
        // CENTER_INSIDE never enlarges a picture smaller than the view; FIT_CENTER scales up or
        // down to fit it.
        pictureView.setScaleType(mIsThumbnail ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_CENTER);
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position from the arguments, fixed when the page was created.
                    mListener.onPictureClicked(mPosition);
                }
            }
        });
        Glide.with(this)
                .load(mItem.src)
                .apply(RequestOptions.errorOf(R.drawable.img_not_found))
                .into(pictureView);
    }

    public void setFullFragmentListener(FullFragmentListener listener) {
        mListener = listener;
    }

    public interface FullFragmentListener {
        void onPictureClicked(int position);
    }
}
