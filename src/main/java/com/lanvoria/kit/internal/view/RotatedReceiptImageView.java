/*
 * Shows its image turned a quarter turn clockwise by rotating the canvas before ImageView draws
 * it.
 */
package com.lanvoria.kit.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotatedReceiptImageView extends ImageView {

    public RotatedReceiptImageView(Context context) {
        super(context);
    }

    public RotatedReceiptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotatedReceiptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Rotating about the centre, half the width and height, keeps the image centred; the
        // view's measured size is not swapped.
        canvas.rotate(90f, getWidth() >> 1, getHeight() >> 1);

        super.onDraw(canvas);
    }
}
