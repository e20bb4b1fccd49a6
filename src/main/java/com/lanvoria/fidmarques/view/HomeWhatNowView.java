/*
 * Sizes a card block from the screen width, starts it collapsed to a thin strip, and animates its
 * height between that strip and a full base height, moving, fading and tilting the inner card as
 * the user scrolls. configureInboxSize runs once views are bound and computes baseHeight.
 * onAttachedToWindow applies that height and posts an instant collapse, whose end schedules
 * onLayoutDone and then sets layoutDone. After that, expand, collapse and onScrollChanged share
 * isAnimating, isCollapsed and lastScrollY, and height steps go to the listener, which is called
 * without a null check and so must be set before the first collapse ends.
 */
package com.lanvoria.fidmarques.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.utils.ScrollUtils;
import com.lanvoria.fidmarques.utils.UnitUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;

@EViewGroup(R.layout.view_home_what_now)
public class HomeWhatNowView extends RelativeLayout {

    /**
     * Most negative rotation in degrees; the rotation argument grows from 0 at offset 0 to this
     * value at an offset equal to the card's height.
     */
    private static final float INBOX_MAX_ROTATION = -7.5f;
    /**
     * Set while a height animation runs; it blocks new collapse or expand calls and makes
     * onScrollChanged ignore scrolling.
     */
    boolean isAnimating;
    /**
     * Set at the start of a collapse and cleared only when an expand finishes, so it stays true
     * for the whole expand animation.
     */
    boolean isCollapsed;
    /**
     * Pager presence recorded at the last expand, which pagerVisibilityChanged compares against.
     */
    boolean isPagerVisible;
    /**
     * False until 300 ms after the first collapse ends; until then collapse reports no heights.
     */
    boolean layoutDone;
    HomeWhatNowViewListener homeWhatNowViewListener;
    @ViewById
    WhatNowView vWhatNow;
    @ViewById
    View vWhatNowBlock;
    @ViewById
    View vBottomBorder;
    @ViewById
    View vOverlay;
    @DimensionRes(R.dimen.what_now_bottom_border_height)
    float whatNowBottomBorderHeight;
    /**
     * Full block height: card, bottom border and pager, set by configureInboxSize.
     */
    int baseHeight;
    /**
     * Last adjusted offset from onScrollChanged; animation offsets move the card only when they
     * exceed it.
     */
    int lastScrollY;

    public HomeWhatNowView(Context context) {
        super(context);
    }

    public HomeWhatNowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeWhatNowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHomeWhatNowViewListener(HomeWhatNowViewListener homeWhatNowViewListener) {
        this.homeWhatNowViewListener = homeWhatNowViewListener;
    }

    public View getvWhatNowBlock() {
        return vWhatNowBlock;
    }

    @AfterViews
    void init() {

        configureInboxSize();
    }

    public int getBaseHeight() {
        return baseHeight;
    }

    /**
     * Needs window metrics, so the context must be an Activity or the cast throws. A 1080 px wide
     * screen at density 3 is 360 dp and takes the narrow branch; at density 1.5 it is 720 dp and
     * takes the wide branch.
     */
    private void configureInboxSize() {

        int width;
        int height;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float leftRightMargins;

        width = metrics.widthPixels;
        float padding = getResources().getDimension(R.dimen.what_now_padding);
        float buttonWidth = getResources().getDimension(R.dimen.what_now_buttons_width);

        float buttonHeight = getResources().getDimension(R.dimen.what_now_buttons_height);
        float outerMargin = getResources().getDimension(R.dimen.what_now_margin);
        // Usable width removes the outer margin on both sides and the padding twice on each side,
        // then the card's shadow padding on both sides.
        double width1 = width - (outerMargin * 2) - (padding * 2) - (padding * 2);
        width1 -= (double) vWhatNow.getCardViewSidesShaddowPadding() * 2d;
        float usedWidth = (float) width1;
        // Only the wide branch adds these margins back into the height.
        leftRightMargins = (outerMargin * 2) + (padding * 2);
        // Wide screens (tablets) lay the buttons out beside the card
        if (width / metrics.density > 600) {
            // In the wide layout the button column and its padding come off the width before
            // scaling.
            float first = usedWidth - (buttonWidth + padding);
            double second = ((first * 0.2869081f) + leftRightMargins);
            height = (int) (second + (((double) vWhatNow.getCardViewTopShaddowPadding()) * 2d));
        } else {
            // In the narrow layout the button row sits under the card, so its height and five
            // paddings are added.
            double first = (usedWidth * 0.2869081f) + (padding * 5) + buttonHeight;
            height = (int) (first + (((double) vWhatNow.getCardViewTopShaddowPadding()) * 2d));
        }

        // vWhatNow gets only the card height; baseHeight also covers the border and the pager.
        baseHeight = (int) (height + whatNowBottomBorderHeight + vWhatNow.getBasePagerHeight());
        vWhatNow.setHeight(height);
    }

    /**
     * Set home what now view size on create
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!layoutDone) {
            // Waits for a message-queue turn before applying baseHeight, then posts again so the
            // instant collapse runs after the requested layout. Until layoutDone is set, every
            // reattach repeats this.
            vWhatNow.post(() -> {
                getvWhatNowBlock().getLayoutParams().height = baseHeight;
                vWhatNowBlock.requestLayout();
                vWhatNowBlock.post(() -> collapse(0));
            });
        }
    }

    /**
     * Collapse the view
     */
    public void collapse(int duration) {

        if (!isAnimating && !isCollapsed) {
            isAnimating = true;
            isCollapsed = true;
            final int initialHeight = getHeight();
            int endHeight = UnitUtils.dipToPixed(getContext(), 3);

            ValueAnimator anim = ValueAnimator.ofInt(initialHeight, endHeight);
            anim.addUpdateListener(animation -> {
                Integer value = (Integer) animation.getAnimatedValue();
                // The first collapse(0) from onAttachedToWindow runs before layoutDone, so it
                // reports nothing. The listener receives the current height, as in expand.
                if (layoutDone) {
                    // The collapsed amount grows from 0 upward and is used as a scroll offset, so
                    // the card moves only once it passes lastScrollY.
                    animateScrollForAnimations(initialHeight - value);
                    homeWhatNowViewListener.onWhatNowHeightChanged(value);
                }

                // Heights are applied only when layout params are assigned.
                if (getLayoutParams() != null) {
                    getLayoutParams().height = value;
                    requestLayout();
                }

            });
            anim.setDuration(duration);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    if (!layoutDone) {
                        postDelayed(() -> {
                            // With a base height of 900 and a pager of 120, the listener receives
                            // 780.
                            int minHeight = baseHeight - vWhatNow.getBasePagerHeight();
                            homeWhatNowViewListener.onLayoutDone(minHeight);
                            layoutDone = true;
                        }, 300);
                    }
                }
            });

            anim.start();
        }
    }

    /**
     * Expand view
     *
     * @param duration animation duration in milliseconds
     * @param delay    start delay in milliseconds
     */
    public void expand(int duration, int delay) {
        if (!isAnimating && (isCollapsed || pagerVisibilityChanged())) {
            isAnimating = true;

            int fromHeight;
            int toHeight;
            if (!isCollapsed) {
                // Pager visibility changed, adjust the height
                fromHeight = baseHeight - (vWhatNow.hasPager() ? vWhatNow.getBasePagerHeight() : 0);
                toHeight = baseHeight - (vWhatNow.hasPager() ? 0 : vWhatNow.getBasePagerHeight());
            } else {
                // From the 3 dp strip to the base height, minus the pager when there is none.
                fromHeight = UnitUtils.dipToPixed(getContext(), 3);
                toHeight = baseHeight - (vWhatNow.hasPager() ? 0 : vWhatNow.getBasePagerHeight());
            }
            // Recorded before the animation so the next pagerVisibilityChanged compares against
            // the new state.
            isPagerVisible = vWhatNow.hasPager();
            ValueAnimator anim = ValueAnimator.ofInt(fromHeight, toHeight);
            anim.addUpdateListener(animation -> {
                Integer value = (Integer) animation.getAnimatedValue();
                if (isCollapsed) {
                    // The remaining distance shrinks to 0 as the block opens, so it can only pull
                    // the card while still above lastScrollY.
                    animateScrollForAnimations(toHeight - value);
                    homeWhatNowViewListener.onWhatNowHeightChanged(value);
                }

                if (getLayoutParams() != null) {
                    getLayoutParams().height = value;
                    requestLayout();
                }
            });
            anim.setDuration(duration);
            anim.setStartDelay(delay);
            anim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    isCollapsed = false;
                    // Offset 0 applies only when lastScrollY is negative, which a scroll while
                    // collapsed produces; the card then returns to its rest pose.
                    animateScrollForAnimations(0);
                    homeWhatNowViewListener.onWhatNowHeightChanged(toHeight);
                }

            });
            anim.start();
        }
    }

    /**
     * True exactly when current pager presence differs from isPagerVisible.
     */
    boolean pagerVisibilityChanged() {
        if (!vWhatNow.hasPager() && isPagerVisible) {
            return true;
        } else if (vWhatNow.hasPager() && !isPagerVisible) {
            return true;
        } else {
            return false;
        }
    }

    public void onScrollChanged(int scrollY) {
        if (!isAnimating) {
            if (isCollapsed) {
                // While collapsed the block's full height is subtracted: scrollY 300 with a 900 px
                // block gives -600, so the card stays at rest until the scroll passes the block.
                scrollY -= vWhatNowBlock.getHeight();
            }
            lastScrollY = scrollY;
            animateInboxForScrollPosition(scrollY);
        }
    }

    private void animateScrollForAnimations(int scrollY) {
        if (scrollY > lastScrollY) {
            animateInboxForScrollPosition(scrollY);
        }
    }

    private void animateInboxForScrollPosition(int scrollY) {
        // At an offset equal to card height h, translation gets 1.4h, alpha gets 0 and rotation
        // gets -7.5; at h/2, alpha gets 0.5 and rotation -3.75.
        vWhatNow.setTranslationY(ScrollUtils.getFloat(scrollY * 1.4f, 0f, vWhatNow.getHeight() * 2));
        vWhatNow.setAlpha(ScrollUtils.getFloat(1f - ((float) scrollY / (float) vWhatNow.getHeight()), 0f, 1f));
        float rotation = ScrollUtils.getFloat(((float) scrollY / (float) vWhatNow.getHeight()) * INBOX_MAX_ROTATION, INBOX_MAX_ROTATION, 0f);
        vWhatNow.setRotation(rotation);
    }

    public WhatNowView getWhatNow() {
        return vWhatNow;
    }

    /**
     * Clearing the listener drops the GONE listener hideOverlay left on the overlay's animator,
     * which would otherwise hide it when this fade ends.
     */
    public void showOverlay(int duration, int delay) {
        vOverlay.setVisibility(VISIBLE);
        vOverlay.animate().setStartDelay(delay).alpha(1f).setDuration(duration).setListener(null);
        vBottomBorder.animate().setStartDelay(delay).alpha(0f).setDuration(duration).setListener(null);
    }

    public void hideOverlay(int duration) {
        // Delay reset to 0 because showOverlay may have left a start delay on these animators.
        vBottomBorder.animate().setStartDelay(0).alpha(1f).setDuration(duration);
        vOverlay.animate().setStartDelay(0).alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                vOverlay.setVisibility(GONE);
            }
        });
    }

    public boolean isLayoutDone() {
        return layoutDone;
    }

    /**
     * onLayoutDone fires once, with the height without pager; onWhatNowHeightChanged fires per
     * frame of collapses after layout and expands from collapsed, and at every expand's end.
     */
    public interface HomeWhatNowViewListener {
        void onLayoutDone(int height);

        void onWhatNowHeightChanged(int height);
    }

}
