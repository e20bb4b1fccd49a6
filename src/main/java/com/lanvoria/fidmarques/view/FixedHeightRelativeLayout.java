/*
 * RelativeLayout that keeps the first non-zero height it is measured with and uses it for every
 * later measure. Passes with a height of 0 go straight to the normal measure without being stored;
 * otherwise the given width and the stored height are both passed on as exact sizes.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Keeps the height from the first non-zero measure
 */
public class FixedHeightRelativeLayout extends RelativeLayout {
    /**
     * -1 means no height has been stored yet.
     */
    private int fixedHeight = -1;

    public FixedHeightRelativeLayout(Context context) {
        super(context);
    }

    public FixedHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightSize == 0) {
            // no height yet
            // don't capture it
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Heights above 1 are stored here; a first height of exactly 1 is stored by the following
        // check instead.
        if (fixedHeight == -1 && heightSize > 1) {
            fixedHeight = heightSize;
        }

        if (fixedHeight == -1) {
            fixedHeight = heightSize;
        }

        // The width keeps its size but becomes EXACTLY whatever mode the parent used.
        int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        // After the first capture, e.g. 480, the layout stays 480 high even when later offered a
        // different height.
        int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec1, heightMeasureSpec1);
    }
}
