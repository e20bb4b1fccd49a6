/*
 * A grid RecyclerView whose column count comes either from a fixed numColumns attribute or from
 * the measured width divided by a columnWidth attribute. init reads both attributes and installs a
 * GridLayoutManager. Each onMeasure recomputes spanCount and gives it to the manager together with
 * spanSizeLookup, which asks the RecyclerViewAdapterBase stored by setAdapter how many spans each
 * position takes. Callers can block drag moves with disableScroll, and the view intercepts only
 * scrolls that travel more vertically than horizontally.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.lanvoria.fidmarques.adapter.RecyclerViewAdapterBase;

public class AutoFitRecyclerView extends ObservableRecyclerView {

    private GridLayoutManager manager;
    /**
     * Column width in pixels; -1 when the XML omits the attribute, 0 when the view is built
     * without attributes.
     */
    private int columnWidth;
    RecyclerViewAdapterBase mAdapter;
    private GestureDetector mGestureDetector;
    private int spanCount;
    /**
     * -1 when the attribute is missing, which selects width-based columns in onMeasure if
     * columnWidth is positive; 0 without attributes, which falls to the fixed branch.
     */
    private int numColumns;

    public AutoFitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth,
                    android.R.attr.numColumns
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            numColumns = array.getInt(1, -1);
            array.recycle();
        }

        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        manager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(manager);

    }

    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Edit mode (layout preview) returns 0 without touching mAdapter; otherwise setAdapter
            // must already have stored the adapter.
            return AutoFitRecyclerView.this.isInEditMode() ? 0 : mAdapter.getSpanCount(position, spanCount);
        }
    };

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        if (numColumns == -1 && columnWidth > 0) {
            int viewWidth = getMeasuredWidth();
            // Integer division floored at one column: a 1080 px width with 300 px columns gives 3;
            // a 200 px width gives 0, raised to 1.
            spanCount = Math.max(1, viewWidth / columnWidth);
            manager.setSpanCount(spanCount);
            manager.setSpanSizeLookup(spanSizeLookup);
        } else {
            // The fixed numColumns value is used here, kept at least 1 when it is absent or zero.
            spanCount = Math.max(1, numColumns);
            manager.setSpanCount(spanCount);
            manager.setSpanSizeLookup(spanSizeLookup);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);

        if (!AutoFitRecyclerView.this.isInEditMode()) {
            mAdapter = (RecyclerViewAdapterBase) adapter;
            if (mAdapter != null) {
                // Passes the raw attribute value, so the adapter sees -1 in width-based mode.
                mAdapter.setNumColumns(numColumns);
            }
        }
    }

    private boolean scrollEnabled = true;

    public void enableScroll() {
        scrollEnabled = true;
    }

    public void disableScroll() {
        scrollEnabled = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only move events are swallowed, so down and up still reach children and taps keep
        // working while scrolling is off.
        if (!scrollEnabled && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the detector sees the event only when the superclass
        // already chose to intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // E.g. distanceX 5 and distanceY 12 give true; equal distances give false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

}
