/*
 * ImageView whose height is forced to equal its measured width after normal measuring.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The variable named height takes the width that the superclass measured, so a 240 by 180
        // result becomes 240 by 240. The width itself is left unchanged.
        int height = getMeasuredWidth();
        this.setMeasuredDimension(height, height);
    }
}
