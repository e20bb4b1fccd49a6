/*
 * Footer whose visible height is the height of its vGap child, animated between a stored base
 * height and a collapsed height of one dip. setHeight converts dips to pixels, and setPixelHeight
 * sets both currentHeight and baseHeight to the new value, so a caller who wants a different
 * expand target calls updateBaseHeight afterwards. collapse and expand both change vGap's layout
 * params over 500 ms.
 */
package com.lanvoria.fidmarques.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.utils.UnitUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("unused")
@EViewGroup(R.layout.listview_footer)
public class FooterListView extends RelativeLayout{
    @ViewById
    View vGap;

    /**
     * Both values are in pixels: baseHeight is the expanded height, and currentHeight is the
     * height the last collapse or expand was heading toward.
     */
    int baseHeight, currentHeight;

    public FooterListView(final Context context) {
        super(context);
    }

    public FooterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shrinks the gap to one dip at once and records height as the expand target, used as a pixel
     * count by expand.
     */
    public void setBaseHeight(int height){
        setHeight(1);
        baseHeight = height;
    }

    public void updateBaseHeight(int height){
        baseHeight = height;
    }

    public void setHeight(int height) {
        // For example, 10 dip on a screen with density 2.0 gives 20 pixels; the int cast drops any
        // fraction.
        int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        setPixelHeight(pixelHeight);
    }

    public void setPixelHeight(int pixelHeight) {
        currentHeight = pixelHeight;
        baseHeight = pixelHeight;
        // vGap must already be bound and must have RelativeLayout.LayoutParams, or this line
        // throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vGap.getLayoutParams();
        params.height = pixelHeight;
        vGap.setLayoutParams(params);
    }

    public void collapse(){
        // Target is one dip converted to pixels through UnitUtils.
        currentHeight = UnitUtils.dipToPixed(getContext(), 1);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(baseHeight, currentHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                // Changes the existing params object in place; requestLayout makes the new height
                // take effect.
                FooterListView.this.vGap.getLayoutParams().height = value;
                FooterListView.this.vGap.requestLayout();
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    public void expand(int duration){
        // Starts from currentHeight, so after collapse the gap grows from one dip back to
        // baseHeight.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(currentHeight,baseHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                FooterListView.this.vGap.getLayoutParams().height = value;
                FooterListView.this.vGap.requestLayout();
            }
        });
        valueAnimator.setDuration(500);
        // The argument only delays the start; the animation itself still lasts 500 ms.
        valueAnimator.setStartDelay(duration);
        valueAnimator.start();
        // Set as soon as the animation is scheduled, not when it ends.
        currentHeight = baseHeight;
    }
}
