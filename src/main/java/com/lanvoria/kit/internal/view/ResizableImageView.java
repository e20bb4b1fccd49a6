/*
 * Sizes an ImageView to the full width it is offered and to a height that keeps the drawable's
 * aspect ratio, falling back to normal measuring when no drawable is set.
 */
package com.lanvoria.kit.internal.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {
    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height;
            // A drawable with no intrinsic height reports -1 and gets a height of 0.
            if(d.getIntrinsicHeight() == -1){
                height = 0;
                this.setMeasuredDimension(width, height);
            }else{
                int current_intrinsicWidth = d.getIntrinsicWidth();
                int intrinsicHeight = d.getIntrinsicHeight();
                // Scales the width by intrinsic height over intrinsic width and rounds up: 300 px
                // wide with a 600 by 400 drawable gives 200.
                height = (int)Math.ceil((float)width * intrinsicHeight / current_intrinsicWidth);
                this.setMeasuredDimension(width, height);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
