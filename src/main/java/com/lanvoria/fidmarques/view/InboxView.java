/*
 * Hosts a WhatNowView card of highlights, sizes it from the screen width, and collapses or expands
 * its own height with ValueAnimators. The host passes scroll offsets to onScrollChanged, which
 * moves, fades and tilts the card. During height animations those scroll updates are ignored, and
 * the animation drives the same effect itself. setInitiallyCollasped must be called before the
 * view is attached for it to start at height 1.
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
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.utils.ScrollUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Collapsible inbox block showing the current highlight, animated along with the scroll position.
 */

@EViewGroup(R.layout.view_inbox)
public class InboxView extends RelativeLayout {

    /**
     * Rotation in degrees reached when the offset equals the card height.
     */
    private static final float INBOX_MAX_ROTATION = -7.5f;

    @ViewById
    WhatNowView vInbox;

    @ViewById
    View vInboxBlock;

    @ViewById
    TextSwitcher switcherInboxTitle;

    /**
     * Last offset applied by onScrollChanged; animation frames only apply offsets larger than
     * this.
     */
    int lastScrollY;

    boolean isCollapsed;
    boolean isAnimating;
    private boolean isInitiallyCollapsed;
    /**
     * Height of this view before a collapse, reused as the expand target; it stays 0 until
     * collapse or expand sets it.
     */
    int baseHeight;

    @SuppressWarnings("unused")
    public InboxView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public InboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public InboxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        vInbox.setHostType(HighlightView.HostType.INBOX);
        configureInboxSize();
    }

    /**
     * Computes the card height from the screen width in pixels: the content width is scaled by
     * IMAGE_SIZE_PERCENTAGE, then padding, button and shadow sizes are added. Screens wider than
     * 600 dp place the buttons beside the content. For example, 1080 px at density 3 is 360 dp, so
     * the narrow formula applies, and a content width of 900 px gives about 258 px before the
     * additions.
     */
    private void configureInboxSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        float density = displaymetrics.density;
        float pxWidth = width;
        float screenSize = pxWidth / density;
        float whatNowMargin = getResources().getDimension(R.dimen.what_now_margin);
        float whatNowPadding = getResources().getDimension(R.dimen.what_now_padding);
        float whatNowButtonsWidth = getResources().getDimension(R.dimen.what_now_buttons_width);
        float whatNowButtonsHeight = getResources().getDimension(R.dimen.what_now_buttons_height);
        final float IMAGE_SIZE_PERCENTAGE = 0.2869081f;

        float doubleMargin = whatNowMargin * 2;
        float doublePadding = 2 * whatNowPadding;
        // Width left for the card content once margins, paddings and side shadows are removed
        double availableWidth = pxWidth - doubleMargin - doublePadding - doublePadding;
        float contentWidth = (float) (availableWidth - vInbox.getCardViewSidesShaddowPadding() * 2.0);

        // Wider than 600dp
        int height;
        if (screenSize > 600) {
            // Buttons sit beside the content, so their width is taken from the image space
            double whatNowHeight = (contentWidth - (whatNowButtonsWidth + whatNowPadding)) * IMAGE_SIZE_PERCENTAGE + doubleMargin + doublePadding + vInbox.getCardViewTopShaddowPadding() * 2.0;
            height = (int) whatNowHeight;

        } else {
            // Buttons sit below the content, so their height is added
            double whatNowHeight = contentWidth * IMAGE_SIZE_PERCENTAGE + whatNowPadding * 5 + whatNowButtonsHeight + vInbox.getCardViewTopShaddowPadding() * 2.0;
            height = (int) whatNowHeight;
        }
        vInbox.setHeight(height);

        // Runs after the next layout pass and replaces vInboxBlock's layout height with the pixel
        // height it received, so the block keeps that size while this view's height changes. If
        // the view started collapsed, that height is 0, and expand handles that case.
        vInbox.post(() -> {
            // Inbox requires update
            vInboxBlock.getLayoutParams().height = vInboxBlock.getHeight();
            vInboxBlock.requestLayout();
        });

    }

    @Override
    protected void onAttachedToWindow() {
        // Setting the height before super.onAttachedToWindow makes the first layout use 1 px, the
        // same floor that collapse animates to.
        if (isInitiallyCollapsed) {
            getLayoutParams().height = 1;
        }
        super.onAttachedToWindow();
    }

    /**
     * Shrinks this view to 1 px over animationDuration ms. Each frame passes baseHeight - height
     * to animateScrollForAnimations; for example, with baseHeight 600 and a frame height of 400,
     * the card moves as if scrolled by 200, unless lastScrollY is already 200 or more.
     */
    public void collapse(int animationDuration) {
        isAnimating = true;
        isCollapsed = true;
        // expand animates back to this value. If collapse has never run, expand measures it.
        baseHeight = getHeight();
        ValueAnimator anim = ValueAnimator.ofInt(getHeight(), 1);
        anim.addUpdateListener(valueAnimator -> {
            Integer value = (Integer) valueAnimator.getAnimatedValue();
            animateScrollForAnimations((baseHeight - value));
            getLayoutParams().height = value;
            requestLayout();

        });
        anim.setDuration(animationDuration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;
            }
        });
        anim.start();


    }

    /**
     * Grows this view from 1 px back to baseHeight over a fixed 500 ms; scroll updates are ignored
     * until the animation ends.
     */
    public void expand() {
        isAnimating = true;
        isCollapsed = false;
        if (baseHeight == 0) {
            // It started collapsed, so vInboxBlock was pinned at its squashed height of 0: the
            // block and this view are measured at full size first.
            vInboxBlock.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            vInboxBlock.getLayoutParams().height = vInboxBlock.getMeasuredHeight();
            baseHeight = getMeasuredHeight();
        }
        // The offset passed on falls from baseHeight - 1 towards 0, so it only takes effect while
        // it stays above lastScrollY.
        ValueAnimator anim = ValueAnimator.ofInt(1, baseHeight);
        anim.addUpdateListener(valueAnimator -> {
            Integer value = (Integer) valueAnimator.getAnimatedValue();
            animateScrollForAnimations((baseHeight - value));
            getLayoutParams().height = value;
            requestLayout();
        });
        anim.setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;
            }
        });
        anim.start();
    }

    /**
     * Sets the highlights collection that is to be shown on {@link #vInbox}
     *
     * @param highlights List to be shown
     */
    public void setHighlights(List<Highlight> highlights) {
        vInbox.setHighlights(highlights);
        // The title comes from whichever highlight vInbox reports as current after receiving the
        // list.
        switcherInboxTitle.setText(vInbox.currentHighlight().getRewardsInboxTitle());
    }

    /**
     * While the view is collapsed, the block's height is taken off the offset; for example,
     * scrollY 500 with a 300 px block becomes 200.
     */
    public void onScrollChanged(int scrollY) {
        if (!isAnimating) {
            if (isCollapsed) {
                scrollY -= vInboxBlock.getHeight();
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

    /**
     * Drives three effects from one offset. With a card height of 400 and scrollY 100,
     * ScrollUtils.getFloat receives 130 with bounds 0 and 800 for the block's translation, 0.75
     * with bounds 0 and 1 for the alpha, and -1.875 with bounds -7.5 and 0 for the rotation.
     */
    private void animateInboxForScrollPosition(int scrollY) {
        vInboxBlock.setTranslationY(ScrollUtils.getFloat(scrollY * 1.3f, 0, vInbox.getHeight() * 2));
        vInbox.setAlpha(ScrollUtils.getFloat(1 - (float) (scrollY) / vInbox.getHeight(), 0, 1));

        float rotation = ScrollUtils.getFloat((scrollY / (float) vInbox.getHeight() * INBOX_MAX_ROTATION), INBOX_MAX_ROTATION, 0);
        vInbox.setRotation(rotation);
    }

    public void onHighlightChanged(Highlight highlight) {
        // A title is set only when it differs from the one shown, so an unchanged title does not
        // make the TextSwitcher switch views.
        if (!((TextView) switcherInboxTitle.getCurrentView()).getText().equals(highlight.getRewardsInboxTitle())) {
            switcherInboxTitle.setText(highlight.getRewardsInboxTitle());
        }
    }

    /**
     * Only takes effect when called before the view is attached, since onAttachedToWindow reads
     * the flag there.
     */
    public void setInitiallyCollasped() {
        isInitiallyCollapsed = true;
        isCollapsed = true;
    }

    /**
     * Returns the card's current height, not the baseHeight field.
     */
    public int getBaseHeight() {
        return vInbox.getHeight();
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }
}
