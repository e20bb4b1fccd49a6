/*
 * RelativeLayout that always measures as a square whose side is the smaller of the two offered
 * sizes.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareView extends RelativeLayout {

    public SquareView(Context context) {
        super(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, specs of 300 wide and 500 high give a size of 300, and a spec of size 0 in
        // either direction gives a 0 by 0 view.
        int size = width > height ? height : width;
        int squareSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // Children are measured against the exact square rather than the original specs.
        super.onMeasure(squareSpec, squareSpec);
        setMeasuredDimension(size, size);
    }
}
