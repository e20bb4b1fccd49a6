/*
 * One flag gates both touch hooks; with it cleared, neither hook passes the event on to ViewPager,
 * so child views receive every touch and no page drag can begin.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; pages can still be changed in code.
 */
public class BlockableViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public BlockableViewPager(Context context) {
        super(context);
    }

    public BlockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off, && skips the superclass call entirely, so ViewPager never sees the
        // event and false is returned.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
