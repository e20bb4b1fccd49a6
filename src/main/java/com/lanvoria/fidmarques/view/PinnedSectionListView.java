/*
 * Keeps a drawn copy of the current section row at the top of the list. An internal scroll
 * listener, installed by each constructor, forwards every callback to the listener given through
 * setOnScrollListener and then calls updatePinnedView. That method finds the nearest section row
 * at or above the first visible one, builds and lays out its view, and computes how far the next
 * section pushes it up. dispatchDraw paints the copy over the children. Nothing is pinned unless
 * the adapter, or the one a HeaderViewListAdapter wraps, implements PinnedSectionListAdapter.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the last section row scrolled past (a row whose view type the adapter
 * reports as pinned) drawn at its top, until the next section row pushes it up.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Pins view types, not positions: every row of a pinned type is a section row.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Detached view of the section row, measured and laid out here and drawn only in dispatchDraw;
     * null when nothing is pinned.
     */
    private View pinnedView;
    private int pinnedPosition = -1;
    /**
     * Zero or negative offset in pixels that lifts the copy as the next section reaches it.
     */
    private int pinnedTranslateY;
    private OnScrollListener delegateOnScrollListener;

    private final OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateOnScrollListener != null) delegateOnScrollListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    /**
     * Both constructors take an AttributeSet, so the list is meant to be created from a layout.
     */
    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The internal listener is set through super, since the override below only stores the
        // caller's listener and never replaces this one.
        super.setOnScrollListener(onScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(onScrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateOnScrollListener = listener;
    }

    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        // The type is asked of the outer adapter at the list position, which counts header rows,
        // while the pinned test goes to the wrapped adapter; negative types, which Android uses
        // for header, footer and ignored rows, are never pinned.
        ListAdapter wrapped = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        if (!(wrapped instanceof PinnedSectionListAdapter)) return false;
        int type = adapter.getItemViewType(position);
        return type >= 0 && ((PinnedSectionListAdapter) wrapped).isItemViewTypePinned(type);
    }

    void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        int section = -1;
        // Walks back from the first visible row; e.g. with sections at rows 0 and 5 and row 8
        // first visible, section becomes 5. Without an adapter the loop does not run and section
        // stays -1.
        for (int p = firstVisibleItem; p >= 0 && getAdapter() != null && p < getAdapter().getCount(); p--) {
            if (isPinned(p)) {
                section = p;
                break;
            }
        }
        View firstChild = getChildAt(0);
        // A section row still fully in place needs no copy on top of it.
        if (section == -1 || firstChild == null || (section == firstVisibleItem && firstChild.getTop() >= getPaddingTop())) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The previous copy is passed as convertView for reuse; the copy is rebuilt only when
            // the section changes or none exists.
            pinnedView = getAdapter().getView(section, pinnedView, this);
            // Width is exactly the list's inner width; height may be anything up to the list's
            // height.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        pinnedTranslateY = 0;
        // Child i is row firstVisibleItem + i. For example a copy 40 px high, no top padding and
        // the next section's top at 25 gives -15, lifting it 15 px; at 60 it gives 0.
        for (int i = 1; i < visibleItemCount; i++) {
            View child = getChildAt(i);
            if (child != null && isPinned(firstVisibleItem + i)) {
                // The next section pushes the pinned copy up as it reaches it.
                pinnedTranslateY = Math.min(0, child.getTop() - getPaddingTop() - pinnedView.getHeight());
                break;
            }
        }
        // Redraws so dispatchDraw picks up the new copy or offset.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the copy covers them.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTranslateY);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
