/*
 * Shows gallery items in a ViewPager, each page an ImageView built in code and filled by Glide
 * with a centre-cropped picture, or a fallback on error. The items arrive as a Parcels-wrapped
 * argument, unwrapped in onCreate before init builds the adapter. A tap on a page opens
 * GalleryActivity with the whole list and that page's position, marked as coming from an essai.
 */
package com.melmeno.lib.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmeno.lib.R;
import com.melmeno.lib.activities.GalleryActivity;
import com.melmeno.lib.models.GalleryItem;

import java.util.List;

import org.parceler.Parcels;

/**
 * The pictures of an essai, swiped one by one; a tap opens {@link GalleryActivity} at that picture.
 */
public class GalleryDetailFragment extends BaseFragment {

    private static final String ARG_ITEMS = "items";
    /**
     * Set in onCreate; the adapter reads it for its page count and pictures.
     */
    private List<GalleryItem> mItems;

    public static GalleryDetailFragment newInstance(List<GalleryItem> items) {
        GalleryDetailFragment fragment = new GalleryDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEMS, Parcels.wrap(items));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItems = Parcels.unwrap(getArguments().getParcelable(ARG_ITEMS));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery_detail;
    }

    @Override
    protected void init(View rootView) {
        ViewPager pager = rootView.findViewById(R.id.gallery_detail_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured for each page, so each view opens the gallery at
                        // its own picture.
                        GalleryActivity.start(mActivity, false, mItems, position, GalleryActivity.GALLERY_FROM_ESSAI);
                    }
                });
                // Tied to the fragment, so Glide stops the load when the fragment stops.
                Glide.with(GalleryDetailFragment.this)
                        .load(mItems.get(position).src)
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.errorOf(R.drawable.img_not_found))
                        .into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added once the pager drops the page.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }
}
