/*
 * Button that darkens its background while pressed by applying a grey SRC_ATOP filter on touch
 * down. On release or cancel, it swaps in a filter with zero alpha, which leaves the background
 * looking unchanged.
 */
package com.lanvoria.kit.internal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class DarkButton extends Button {

	public DarkButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        	getBackground().setColorFilter(Color.argb(150, 120, 120, 120), PorterDuff.Mode.SRC_ATOP);
    	
        if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
            getBackground().setColorFilter(Color.argb(0, 120, 120, 120), PorterDuff.Mode.SRC_ATOP);

        // The tint is set before normal click handling, which still receives every event.
        return super.onTouchEvent(event);
    }
}
