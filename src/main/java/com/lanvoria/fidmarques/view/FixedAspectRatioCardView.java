/*
 * CardView whose measured size keeps a width-to-height ratio read from the
 * FixedAspectRatioRelativeLayout styleable, 4 to 3 when the attributes are absent. onMeasure picks
 * one exact dimension as the base and forces the other from the ratio; when neither dimension is
 * exact it measures normally.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lanvoria.fidmarques.R;

public class FixedAspectRatioCardView extends android.support.v7.widget.CardView {
    private float mAspectRatioHeight, mAspectRatioWidth, aspectRatio;

    public FixedAspectRatioCardView(Context context) {
        super(context);
        init(context, null);
    }

    public FixedAspectRatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioRelativeLayout);
        // Index 1 is read as the width part and index 0 as the height part; defaults give 4/3,
        // about 1.333.
        mAspectRatioWidth = a.getFloat(1, 4);
        mAspectRatioHeight = a.getFloat(0, 3);

        aspectRatio = mAspectRatioWidth / mAspectRatioHeight;
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getMode(widthMeasureSpec);
        int originalHeight = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        boolean heightBased;
        if(originalHeight == MeasureSpec.EXACTLY) {
            // Height drives when only height is exact, or when both are exact but the width is 0.
            heightBased = originalWidth != MeasureSpec.EXACTLY || widthSize == 0;
        } else if(originalWidth != MeasureSpec.EXACTLY) {
            // Neither side is exact, so there is no size to derive from and the normal measure is
            // kept.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        } else {
            heightBased = false;
        }

        if(heightBased) {
            // Exact height 300 with the default ratio gives an exact width of 400.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)((heightSize * aspectRatio)), MeasureSpec.EXACTLY);
        } else {
            // Exact width 300 gives an exact height of 300 / 1.333, truncated to 225.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)((widthSize / aspectRatio)), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
