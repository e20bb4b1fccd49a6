/*
 * Lets a relative layout claim touches that land on a target view and forward them to it by hand.
 * Once startIntercepting is called, onInterceptTouchEvent recomputes the target's bounds on every
 * event and claims a tap or a horizontal drag beyond mTouchSlop inside them. onTouchEvent then
 * passes claimed events to the target, first replaying the saved down event if the target has not
 * seen it. The target and the delegate grid must both be set before interception starts.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class InterceptableRelativeLayout extends RelativeLayout
{

    public InterceptableRelativeLayout(Context context)
    {
        super(context);
        mTouchSlop = 20;
    }
    public InterceptableRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mTouchSlop = 20;
    }
    public InterceptableRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mTouchSlop = 20;
    }
    public void setDispatchTargetView(View view)
    {
        mDispatchTargetView = view;
    }
    public void setDelegateView(View delegateView)
    {
        mDelegateView = delegateView;
    }
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (!shouldIntercept)
        {
            return super.onInterceptTouchEvent(event);
        }

        // recalculate each time if the delegates view changes position during scrolling  
        calculateDelegatesHitRectangle();
        switch (event.getAction())
        {
        default:
            break;

        // Up: a tap, claimed when the finger stayed within 20 pixels on each axis and lifted
        // inside the bounds, e.g. down at (100, 300), up at (110, 305).
        case 1:
            if (Math.abs(mInitialX - event.getX()) <= (float)mTouchSlop && Math.abs(mInitialY - event.getY()) <= (float)mTouchSlop && mDelegateBounds.contains((int)event.getX(), (int)event.getY()))
            {
                return true;
            }
            break;

        // Move: claimed once the horizontal distance passes the slop inside the bounds, e.g. 125 -
        // 100 = 25 > 20; vertical motion alone never counts.
        case 2:
            float dX = event.getX();
            if ((int)Math.abs(dX - mInitialX) > mTouchSlop && mDelegateBounds.contains((int)event.getX(), (int)event.getY()))
            {
                return true;
            }
            break;

        case 0:
            mInitialX = event.getX();
            mInitialY = event.getY();
            mInitialDownEvent = MotionEvent.obtainNoHistory(event);
            mIsDownEventDispatched = false;
            // At down the deltas are zero, so only the bounds decide; a claimed down is marked
            // dispatched because onTouchEvent forwards this very event to the target.
            if (Math.abs(mInitialX - event.getX()) <= (float)mTouchSlop && Math.abs(mInitialY - event.getY()) <= (float)mTouchSlop && mDelegateBounds.contains((int)event.getX(), (int)event.getY()))
            {
                mIsDownEventDispatched = true;
                return true;
            }
            break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void calculateDelegatesHitRectangle()
    {
        // Target hit rect with its bottom raised by the grid's scroll and its top lowered by the
        // target's top padding: 0..600 with scroll 200 and padding 50 gives 50..400.
        mDelegateBounds = new Rect();
        mDispatchTargetView.getHitRect(mDelegateBounds);
        mDelegateBounds.bottom -= ((ObservableGridView)mDelegateView).getCurrentScrollY();
        mDelegateBounds.top += mDispatchTargetView.getPaddingTop();
    }
    public boolean onTouchEvent(MotionEvent event)
    {
        if (mDispatchTargetView == null)
        {
            return true;
        }
        if (!mIsDownEventDispatched)
        {
            mDispatchTargetView.dispatchTouchEvent(mInitialDownEvent);
            mIsDownEventDispatched = true;
        }
        mDispatchTargetView.dispatchTouchEvent(event);
        return true;
    }

    public void startIntercepting()
    {
        shouldIntercept = true;
    }

    public void stopIntercepting()
    {
        shouldIntercept = false;
    }

    private int mTouchSlop;
    private boolean mIsDownEventDispatched;
    private MotionEvent mInitialDownEvent;
    private View mDispatchTargetView;
    private View mDelegateView;
    private Rect mDelegateBounds;
    private float mInitialX;
    private float mInitialY;
    private boolean shouldIntercept;
}
