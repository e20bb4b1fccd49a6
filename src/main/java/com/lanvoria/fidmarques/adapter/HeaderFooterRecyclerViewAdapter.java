package com.lanvoria.fidmarques.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter whose rows are the header rows, then the content rows, then the footer rows. Subclasses
 * count and build each part with positions local to that part; the notify methods take those local
 * positions too. Header and footer rows span the whole grid row.
 */
public abstract class HeaderFooterRecyclerViewAdapter<T, V extends View> extends RecyclerViewAdapterBase<T, V> {

    // Each part gets its own range of view types, so a subclass type only needs to be unique in its part.
    private static final int VIEW_TYPE_MAX_COUNT = 1000;
    private static final int HEADER_VIEW_TYPE_OFFSET = 0;
    private static final int FOOTER_VIEW_TYPE_OFFSET = HEADER_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT;
    private static final int CONTENT_VIEW_TYPE_OFFSET = FOOTER_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT;

    @Override
    public final int getItemCount() {
        return getHeaderItemCount() + getContentItemCount() + getFooterItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        int headerCount = getHeaderItemCount();
        int contentCount = getContentItemCount();
        if (position < headerCount) {
            return HEADER_VIEW_TYPE_OFFSET + getHeaderItemViewType(position);
        } else if (position < headerCount + contentCount) {
            return CONTENT_VIEW_TYPE_OFFSET + getContentItemViewType(position - headerCount);
        }
        return FOOTER_VIEW_TYPE_OFFSET;
    }

    @Override
    protected final V onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType >= CONTENT_VIEW_TYPE_OFFSET) {
            return onCreateContentItemViewHolder(parent, viewType - CONTENT_VIEW_TYPE_OFFSET);
        } else if (viewType >= FOOTER_VIEW_TYPE_OFFSET) {
            return onCreateFooterItemViewHolder(parent, viewType - FOOTER_VIEW_TYPE_OFFSET);
        }
        return onCreateHeaderItemViewHolder(parent, viewType - HEADER_VIEW_TYPE_OFFSET);
    }

    @Override
    public final void onBindViewHolder(ViewWrapper<V> holder, int position) {
        int headerCount = getHeaderItemCount();
        int contentCount = getContentItemCount();
        if (position < headerCount) {
            onBindHeaderItemViewHolder(holder, position);
        } else if (position < headerCount + contentCount) {
            onBindContentItemViewHolder(holder, position - headerCount);
        } else {
            onBindFooterItemViewHolder(holder, position - headerCount - contentCount);
        }
    }

    @Override
    public int getSpanCount(int position, int spanCount) {
        int headerCount = getHeaderItemCount();
        boolean content = position >= headerCount && position < headerCount + getContentItemCount();
        return content ? 1 : spanCount;
    }

    /**
     * Replaces the items. When the count is unchanged, a row whose slot now holds another item, or
     * one for which shouldNotifyChangesForItem(old, new) holds, is refreshed; a row given a newer
     * copy of its item (equal to it) that is not refreshed takes it in place. Otherwise the whole
     * list is refreshed.
     */
    public void setData(List<T> data) {
        List<T> oldItems = items;
        items = data;
        if (oldItems == null || data == null || oldItems.size() != data.size()) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            T old = oldItems.get(i), now = data.get(i);
            // Only an item's own copies compare their states; another item in the slot is a change.
            if (!old.equals(now) || shouldNotifyChangesForItem(old, now)) {
                notifyContentItemChanged(i);
            } else if (old != now) {
                // A payload rebinds the row's view itself, without a change animation.
                notifyItemChanged(getHeaderItemCount() + i, now);
            }
        }
    }

    protected boolean shouldNotifyChangesForItem(T oldItem, T newItem) {
        return oldItem != newItem;
    }

    public final void notifyContentItemChanged(int position) {
        notifyItemChanged(getHeaderItemCount() + position);
    }

    public final void notifyContentItemInserted(int position) {
        notifyItemInserted(getHeaderItemCount() + position);
    }

    public final void notifyContentItemRemoved(int position) {
        notifyItemRemoved(getHeaderItemCount() + position);
    }

    public final void notifyFooterItemChanged(int position) {
        notifyItemChanged(getHeaderItemCount() + getContentItemCount() + position);
    }

    protected int getHeaderItemViewType(int position) {
        return 0;
    }

    protected int getContentItemViewType(int position) {
        return 0;
    }

    protected abstract int getHeaderItemCount();

    protected abstract int getContentItemCount();

    protected abstract int getFooterItemCount();

    protected abstract V onCreateHeaderItemViewHolder(ViewGroup parent, int viewType);

    protected abstract V onCreateFooterItemViewHolder(ViewGroup parent, int viewType);

    protected abstract V onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderItemViewHolder(ViewWrapper<V> holder, int position);

    protected abstract void onBindFooterItemViewHolder(ViewWrapper<V> holder, int position);

    protected abstract void onBindContentItemViewHolder(ViewWrapper<V> holder, int position);
}
