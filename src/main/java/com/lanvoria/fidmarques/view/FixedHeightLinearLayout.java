/*
 * LinearLayout that remembers the first non-zero height it is offered and measures at that height
 * from then on, whatever later specs say. A height of 0 is passed through without being recorded;
 * any other measure uses the given width and the stored height, both forced to EXACTLY.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Keeps the height from the first non-zero measure
 */
public class FixedHeightLinearLayout extends LinearLayout {
    /**
     * -1 marks that no height has been captured yet.
     */
    private int fixedHeight = -1;

    public FixedHeightLinearLayout(Context context) {
        super(context);
    }

    public FixedHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightSize == 0) {
            // no height yet, don't capture it
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // A height of 1 does not pass this check but is captured by the next one, so any non-zero
        // first height is kept.
        if (fixedHeight == -1 && heightSize > 1) {
            fixedHeight = heightSize;
        }

        if (fixedHeight == -1) {
            fixedHeight = heightSize;
        }

        // The width size is turned into an exact spec even if the parent offered it as AT_MOST or
        // UNSPECIFIED.
        int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        // Once captured, e.g. 480, every later measure is exactly 480 high even if the parent
        // offers 300.
        int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec1, heightMeasureSpec1);
    }
}
