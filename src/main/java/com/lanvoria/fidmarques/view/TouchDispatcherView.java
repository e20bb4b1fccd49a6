/*
 * A ViewGroup that lays out no children and forwards every touch it receives to viewToDispatch,
 * moving the coordinates down by its own vertical translation first.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TouchDispatcherView extends ViewGroup {

	public View viewToDispatch;
	
	public TouchDispatcherView(Context context) {
		super(context);
	}

	public TouchDispatcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchDispatcherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void setViewToDispatch(View viewToDispatch) {
    	this.viewToDispatch = viewToDispatch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// Adds translationY so the point lines up with the target: a translation of 50 turns a
    	// touch at y 10 into y 60. viewToDispatch must be set before the first touch.
    	event.offsetLocation(0, getTranslationY());
    	return viewToDispatch.dispatchTouchEvent(event);
    }
    
}
