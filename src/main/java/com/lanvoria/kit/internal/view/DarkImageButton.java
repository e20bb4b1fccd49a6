/*
 * Image button with a transparent background whose image, not its background, is tinted grey while
 * pressed and cleared on release or cancel.
 */
package com.lanvoria.kit.internal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class DarkImageButton extends ImageButton {

	public DarkImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN)
			setColorFilter(Color.argb(150, 120, 120, 120),
					PorterDuff.Mode.SRC_ATOP);

		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP)
			setColorFilter(Color.argb(0, 120, 120, 120),
					PorterDuff.Mode.SRC_ATOP);

		// A zero-alpha SRC_ATOP filter leaves the image looking as it did before the press; the
		// event then goes to standard click handling.
		return super.onTouchEvent(event);
	}

}
