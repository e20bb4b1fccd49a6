/*
 * RelativeLayout that keeps a width-to-height ratio taken from its FixedAspectRatioRelativeLayout
 * attributes, 4 to 3 by default. Each constructor reads the ratio once in Init; onMeasure then
 * treats one exact dimension as the base and replaces the other spec with an exact size computed
 * from the ratio. When neither dimension is exact it measures as a plain RelativeLayout.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;

public class FixedAspectRatioRelativeLayout extends RelativeLayout {
    private float mAspectRatioHeight, mAspectRatioWidth, aspectRatio;

    public FixedAspectRatioRelativeLayout(Context context) {
        super(context);
        Init(context, null);
    }

    public FixedAspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context, attrs);
    }

    public FixedAspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context, attrs);
    }

    private void Init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioRelativeLayout);
        // The width part comes from styleable index 1 and the height part from index 0; without
        // attributes the ratio is 4/3.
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

        boolean dominantHeight;

        if(originalHeight == MeasureSpec.EXACTLY) {
            // Height is the base when only it is exact, or when both are exact and the width is 0.
            dominantHeight = (originalWidth != MeasureSpec.EXACTLY || widthSize == 0);
        } else {
            if(originalWidth == MeasureSpec.EXACTLY) {
                // Only the width is exact, so the height is derived from it.
                dominantHeight = false;
            } else {
                // No exact side to derive from, so the parent's specs are used unchanged.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }

        if(dominantHeight) {
            // Exact height 240 with a 4/3 ratio gives an exact width of 320.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)((heightSize * aspectRatio)), MeasureSpec.EXACTLY);
        } else {
            // Exact width 320 gives an exact height of 320 / 1.333, truncated to 240.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)((widthSize / aspectRatio)), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
