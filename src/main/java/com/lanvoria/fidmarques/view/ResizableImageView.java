package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * This class is an ImageView that allows to set a fixedRatio that will be used when calculating his height. (The width
 * of the view must be OK of course), Useful when you need a certain aspect ratio and the drawables are too imprecise
 * that when scaling by width or height you fail to get what you need.
 *
 */
public class ResizableImageView extends ImageView {

    /**
     * Width divided by height. Zero means no ratio is set, and the drawable's own proportions are
     * used instead.
     */
    double fixedRatio;

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedRatio(double fixedRatio){
        this.fixedRatio = fixedRatio;
        requestLayout();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable d = getDrawable();

        // Without a drawable or a fixed ratio there is nothing to compute, fall back on default behaviour
        if (d == null && fixedRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if(fixedRatio == 0){
                // Height comes from the drawable's intrinsic proportions, rounded up. For example,
                // width 300 with a 400x300 drawable gives 225.
                height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            }else{
                // The result is truncated. For example, width 300 with a ratio of 1.5 gives a
                // height of 200.
                height = (int) (width / fixedRatio);
            }
            setMeasuredDimension(width, height);
        }
    }
}
