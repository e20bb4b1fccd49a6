/*
 * A ScrollView whose scrolling can be switched off at runtime. While disabled, it neither
 * intercepts nor consumes touches, so child views and parents receive them as though there were no
 * scroll container.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    /**
     * Starts enabled, so the view behaves as a plain ScrollView until setScrolling(false) is
     * called.
     */
    private boolean enableScrolling = true;

    public CustomScrollView(Context context) {

        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false means touches are never taken from children to start a drag.
        if (scrollingEnabled())
            return super.onInterceptTouchEvent(event);

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollingEnabled())
            return super.onTouchEvent(event);

        return false;
    }

    private boolean scrollingEnabled() {
        return enableScrolling;
    }

    /**
     * Takes effect from the next touch event received.
     */
    public void setScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

}
