/*
 * A bar segment whose length is its layout weight inside a LinearLayout parent. setProgress clamps
 * the value and stores it as that weight, so the bar's share of the row is relative to its
 * siblings' weights.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_progress_view)
public class AnimatedProgressView extends LinearLayout {

    double progress;
    boolean noLimit;

    public AnimatedProgressView(Context context) {
        super(context);
    }

    public AnimatedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(double progress) {
        // Unless noLimit is set, a positive value below 100 is raised to 100, while 0 and negative
        // values pass through; everything is capped at 1000. For example, 40 becomes 100 and 2500
        // becomes 1000.
        if (!noLimit && progress < 100 && progress > 0)
            progress = 100;
        if (progress > 1000)
            progress = 1000;
        // An unchanged value skips relayout. The cast needs LinearLayout.LayoutParams to be set,
        // which means a LinearLayout parent.
        if (progress != this.progress ) {
            this.progress = progress;
            ((LayoutParams) getLayoutParams()).weight = (float) progress;
            requestLayout();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Uses setBackground from API 16 on, and setBackgroundDrawable on older versions.
        if (Build.VERSION.SDK_INT >= 16)
            super.setBackground(background);
        else
            super.setBackgroundDrawable(background);
    }
}
