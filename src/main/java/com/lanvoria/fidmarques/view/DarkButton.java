/*
 * Button that darkens its background while pressed: a touch-down on an enabled button tints the
 * background drawable gray, and release or cancel clears the tint. Normal click handling is
 * unchanged.
 */
package com.lanvoria.fidmarques.view;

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
        // Without a background drawable no tint is applied, but the event is still passed on.
        if (getBackground() != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && isEnabled()) {
                // Alpha 150 of 255 gives roughly a 59% gray overlay drawn over the background's
                // pixels.
                getBackground().setColorFilter(Color.argb(150, 120, 120, 120), PorterDuff.Mode.SRC_ATOP);
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                // An alpha of 0 makes the overlay invisible, restoring the normal look; this runs
                // even if the button was disabled.
                getBackground().setColorFilter(Color.argb(0, 120, 120, 120), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Returns the superclass result so clicks and press state behave as for a plain Button.
        return super.onTouchEvent(event);
    }
}
