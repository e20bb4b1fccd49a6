/*
 * Image button that tints its image gray while pressed and clears the tint on release or cancel.
 * By default it has no background of its own.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class DarkImageButton extends ImageButton {
	public DarkImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// When the XML gives no background attribute in the Android namespace, the default button
		// background is replaced by colour 0, which is fully transparent; a button created with
		// null attrs keeps its default.
		if (attrs != null && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null)
			setBackgroundColor(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Unlike DarkButton, this tints the image itself rather than the background, and it does
		// so even when the button is disabled.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			setColorFilter(Color.argb(150, 120, 120, 120), PorterDuff.Mode.SRC_ATOP);
		// An alpha of 0 leaves the image unchanged, ending the pressed look.
		if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
			setColorFilter(Color.argb(0, 120, 120, 120), PorterDuff.Mode.SRC_ATOP);
		return super.onTouchEvent(event);
	}
}
