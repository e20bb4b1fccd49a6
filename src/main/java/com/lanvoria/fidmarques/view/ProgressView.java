/*
 * Horizontal bar whose measured width is a percentage of the available width, with a minimum so
 * that small non-zero values stay visible.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.utils.UnitUtils;

public class ProgressView extends View {

    double progress;
    boolean noLimit;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value is read as a percentage; requestLayout makes onMeasure resize the bar.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        View v = ((View) getParent());

        int height = MeasureSpec.getSize(heightMeasureSpec);

        // With noLimit, the base is the parent's width from its last layout instead of the width
        // offered in the spec.
        double width0 = noLimit ? v.getWidth() : MeasureSpec.getSize(widthMeasureSpec);
        // For example, 300 px at progress 2 gives 6 px; at 2x density the 10dp minimum raises that
        // to 20 px, while progress 0 stays at 0 px.
        int width = (int) (width0 * progress / 100);

        int finalWidth = width;

        // a non-empty bar is never narrower than 10dp unless unlimited
        if ( finalWidth < UnitUtils.dipToPixed(getContext(), 10) && width != 0 && !noLimit ){
            finalWidth = UnitUtils.dipToPixed(getContext(), 10);
        }

        setMeasuredDimension(finalWidth, height);
    }
}
