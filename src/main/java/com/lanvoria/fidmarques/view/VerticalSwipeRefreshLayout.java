/*
 * A SwipeRefreshLayout that takes over a gesture only when its own intercept check and a gesture
 * detector both agree. The detector returns true only for scroll steps that move more vertically
 * than horizontally. Mostly horizontal swipes are therefore left for child views to handle.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Created in both constructors, so it is never null when touches arrive.
     */
    private GestureDetector mGestureDetector;

    public VerticalSwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context){
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the detector sees an event only when the parent check
        // already wants to intercept it.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    // Only treats the gesture as a scroll when it is mostly vertical
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event1,
                                float distanceX, float distanceY) {

            // distanceX 3 and distanceY 10 count as vertical; equal distances do not.
            return (Math.abs(distanceY) > Math.abs(distanceX));

        }

    }


}
