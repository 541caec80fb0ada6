// Stands in for the EasyRecyclerView library, which no registry serves.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An adapter over a list of items, shown after its headers and followed by a load-more footer:
 * each time the footer comes into view after new items, the more listener is asked for more, until
 * stopMore. Subclasses make and fill the item views.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MORE = -1;
    private static final int TYPE_HEADER = -2;

    public interface ItemView {
        View onCreateView(ViewGroup parent);
        void onBindView(View headerView);
    }

    public interface OnMoreListener {
        void onMoreShow();
        void onMoreClick();
    }

    protected final Context mContext;
    private final List<T> mObjects = new ArrayList<>();
    private final List<ItemView> mHeaders = new ArrayList<>();
    private int mMoreLayout;
    private OnMoreListener mMoreListener;
    private boolean mMoreAsked;
    private boolean mMoreStopped;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    protected abstract View onCreateItemView(ViewGroup parent, int viewType);

    protected abstract void onBindItemView(View view, int position);

    /**
     * The view type of the item at that position, 0 or more.
     */
    public int getViewType(int position) {
        return 0;
    }

    public void addHeader(ItemView view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public void setMore(int layout, OnMoreListener listener) {
        mMoreLayout = layout;
        mMoreListener = listener;
    }

    /**
     * Removes the footer: the more listener is not asked again until the items are cleared.
     */
    public void stopMore() {
        mMoreStopped = true;
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        mObjects.addAll(items);
        mMoreAsked = false;
        notifyDataSetChanged();
    }

    public void insert(T item, int index) {
        mObjects.add(index, item);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        mMoreAsked = false;
        mMoreStopped = false;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    private boolean hasMore() {
        return mMoreListener != null && !mMoreStopped && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mObjects.size() + (hasMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) return TYPE_HEADER - position;
        position -= mHeaders.size();
        return position < mObjects.size() ? getViewType(position) : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_MORE) view = LayoutInflater.from(mContext).inflate(mMoreLayout, parent, false);
        else if (viewType < TYPE_MORE) view = mHeaders.get(TYPE_HEADER - viewType).onCreateView(parent);
        else view = onCreateItemView(parent, viewType);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaders.size()) {
            mHeaders.get(position).onBindView(holder.itemView);
        } else if (position - mHeaders.size() < mObjects.size()) {
            onBindItemView(holder.itemView, position - mHeaders.size());
        } else if (!mMoreAsked) {
            // Asked after the layout pass, as the listener may change the items.
            mMoreAsked = true;
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    mMoreListener.onMoreShow();
                }
            });
        }
    }
}
