/*
 * Shows one thumbnail per gallery item in a RecyclerView strip, each loaded by Glide cropped to
 * the cell, with a fallback image on error. setCounter records the current picture and redraws the
 * strip so only that cell is marked selected. A tap reports the holder's current position to the
 * listener, if one is set.
 */
package com.melmeno.lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmeno.lib.R;
import com.melmeno.lib.models.GalleryItem;

import java.util.List;

/**
 * The tablet gallery's strip of thumbnails: the current picture's thumbnail is selected, and a tap
 * on a thumbnail is told to the listener.
 */
public class ThumbnailGalleryAdapter extends RecyclerView.Adapter<ThumbnailGalleryAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held as given, so a change to the list shows only after a notify.
     */
    private final List<GalleryItem> mItems;
    /**
     * Position of the selected thumbnail; 0 until setCounter is called, so the first one starts
     * selected.
     */
    private int mCounter;
    private ThumbnailListener mListener;

    public ThumbnailGalleryAdapter(Context context, List<GalleryItem> items) {
        mContext = context;
        mItems = items;
    }

    public void setThumbnailListener(ThumbnailListener listener) {
        mListener = listener;
    }

    /**
     * Selects the thumbnail of the picture at that position.
     */
    public void setCounter(int position) {
        mCounter = position;
        // A full refresh, since both the old and the new selected cells must redraw.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gallery_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Set on every bind because a recycled view keeps the selected state of its last position.
        holder.itemView.setSelected(position == mCounter);
        Glide.with(mContext)
                .load(mItems.get(position).src)
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.errorOf(R.drawable.img_not_found))
                .into(holder.mPictureView);
        // The position is read at tap time, not bind time, since the holder may have moved; it can
        // be RecyclerView.NO_POSITION while the holder is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPictureClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mPictureView;

        ViewHolder(View itemView) {
            super(itemView);
            mPictureView = itemView.findViewById(R.id.gallery_thumbnail_picture);
        }
    }

    public interface ThumbnailListener {
        void onPictureClicked(int position);
    }
}
