/*
 * A header layout that animates its own height between a base height and an expanded height,
 * reporting each frame's progress to an OffsetChangedListener. init sets the base height to 250dp
 * and applies it as a fixed pixel layout height; removeMenu later switches to 230dp with a larger
 * gap. toggleImagery chooses the target from isCollapsed and starts a 500 ms ResizeAnimation. Each
 * animation frame writes the layout height directly and calls the listener. When the animation
 * ends, isAnimating is cleared, the finalAnim callback runs and isCollapsed flips.
 */
package com.lanvoria.fidmarques.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.imagery.OffsetChangedListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.res.DimensionRes;

@EViewGroup
public class ViewOffset extends RelativeLayout {

    /**
     * Filled by ViewOffset_.init_ through Resources.getDimension, so the value is already in
     * pixels and is subtracted without conversion in toggleImagery.
     */
    @DimensionRes(R.dimen.navigationbar_bottom_margin)
    float navigationBarHeight;

    public ViewOffset(Context context) {
        super(context);
    }

    public ViewOffset(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True from animation start to animation end of the current toggle.
     */
    public boolean isAnimating;
    float headerBaseHeight;
    private float headerFullGap;
    /**
     * Starts true, so the first toggleImagery call grows the view to the tall height.
     */
    boolean isCollapsed = true;

    public boolean isCollapsed() {
        return isCollapsed;
    }

    OffsetChangedListener offsetChangedListener;

    public void setOffsetChangedListener(OffsetChangedListener offsetChangedListener) {
        this.offsetChangedListener = offsetChangedListener;
    }

    ViewOffsetListener viewOffsetListener;

    public void setMenuSwitchListener(ViewOffsetListener viewOffsetListener) {
        this.viewOffsetListener = viewOffsetListener;
    }

    private MyCallbackInterface finalAnim = null;
    public void setFinallyAnim(MyCallbackInterface finalAnim) {
        this.finalAnim = finalAnim;
    }

    @AfterViews
    void init() {
        // 250dp converted to pixels for the current density, e.g. 500 px at density 2.0.
        headerBaseHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        // Kept in dp units and converted to pixels each time toggleImagery runs.
        headerFullGap = 60;
        // ResizeAnimation reads getLayoutParams().height as its start value, so the height must be
        // a concrete pixel count rather than MATCH_PARENT or WRAP_CONTENT.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ((int) headerBaseHeight)));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
    }

    public void hideAnimations() {

    }

    public void animateSubscribeCircle() {
    }

    public void animateRewardsCircle() {
    }

    public void addSubscribeButton(View.OnClickListener listener) {
    }
    public void disableSubscribeButton() {
    }

    /**
     * The getContext() cast requires the view to live in an Activity, otherwise a
     * ClassCastException is thrown.
     */
    public void toggleImagery() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int height;
        if (!isCollapsed) {
            height = (int) (headerBaseHeight);
            setClickable(true);
        } else {
            // Tall height is the grandparent's height minus the converted gap and the bar margin,
            // e.g. 1800 - 120 (60dp at density 2) - 96 = 1584 px.
            height = (int) (((View) getParent().getParent()).getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, headerFullGap, getResources().getDisplayMetrics()) - navigationBarHeight);
            if (viewOffsetListener != null) {
                viewOffsetListener.onCollapse();
            }
            setClickable(false);
        }

        ResizeAnimation a = new ResizeAnimation(this, height);
        a.setDuration(500);
        a.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {
                 isAnimating = true;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                if(finalAnim != null)
                    finalAnim.callback();

                // The flag flips only when the animation ends, so calling toggleImagery again
                // before then targets the same height once more.
                isCollapsed = !isCollapsed;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(a);
    }
    
    /**
     * Interpolates the target view's layout height from its value at construction to endHeight,
     * calling requestLayout on each frame.
     */
    public class ResizeAnimation extends Animation {
        final int startHeight;
        final int endHeight;
        final int heightDiff;
        View view;

        public ResizeAnimation(View view, int endheight) {
            this.view = view;
            // Captured once here, so the height must already be a pixel value when the animation
            // is created.
            startHeight = view.getLayoutParams().height;
            this.endHeight = endheight;
            heightDiff = this.endHeight - startHeight;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the animation framework that the view's bounds change while the animation
            // runs.
            return true;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            float nFactor;

            // True while the height still equals the start value, which holds on the first frame.
            boolean isFirst = view.getLayoutParams().height == startHeight;

            // Example: start 500, end 1584, diff 1084; at interpolatedTime 0.5 this gives 500 +
            // 542 = 1042.
            int soFar = startHeight + ((int) (interpolatedTime * (heightDiff)));
            view.getLayoutParams().height = soFar;

            view.requestLayout();
            // At interpolatedTime 1.0 soFar equals endHeight exactly, so the last frame reports
            // isLast.
            boolean isLast = soFar == endHeight;

            // Fraction of the distance covered; shrinking inverts it, so nFactor runs 0 at the
            // smaller height to 1 at the larger. Example: 1584 to 500 at 0.25 gives 0.25, inverted
            // to 0.75. Equal start and end heights give 0/0, which is NaN in float math.
            nFactor = (soFar - (startHeight * 1.0f)) / (heightDiff * 1.0f);
            if (endHeight < startHeight) {
                nFactor = (1.0f - nFactor);
            }

            if (offsetChangedListener != null) {
                // The fourth argument is true when the view is growing.
                offsetChangedListener.onOffsetChanged(soFar, isFirst, isLast, startHeight < endHeight, nFactor);
            }

        }
    }

    public interface ViewOffsetListener {

        public void onCollapse();

        public void onMenuSwitch();
    }

    /**
     * Changes the height without requestLayout, so it shows at the next layout pass; later toggles
     * use the new base and gap.
     */
    public void removeMenu() {
        headerBaseHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics());
        headerFullGap = 70;
        getLayoutParams().height = ((int) headerBaseHeight);
    }

    public int getMenuHeight() {
        return 0;
    }

    /**
     * Resets the height to the current base and requests layout right away.
     */
    public void setScrollViewMode() {
        getLayoutParams().height = ((int) headerBaseHeight);
        requestLayout();
    }
}
