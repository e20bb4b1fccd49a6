/*
 * Animates a white receipt with grey text lines growing, linearly over six seconds, from 30% to
 * 85% of its full size. startAnimations drives progress from 0 to 1; each update recomputes the
 * step from progress, tells the listener only when the step changes, and redraws. The review is
 * requested only when the run ends with progress at 1.
 */
package com.lanvoria.kit.internal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Plays a single shoot: a receipt comes closer to the camera until it fills the frame. The
 * listener hears each step reached from 2 to 4, then the review once the receipt is shot.
 */
public class ShooterTutorialView extends View {
    /**
     * Length of one run, in milliseconds.
     */
    private static final long DURATION = 6000;

    public interface ShooterTutorialViewListener {
        void drawBoxForStep(int step);

        void showReview();
    }

    private final Paint receiptPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF receipt = new RectF();
    private ShooterTutorialViewListener listener;
    private ValueAnimator animator;
    /**
     * Animation position from 0 to 1, read by onDraw.
     */
    private float progress;
    /**
     * Last step reported; starting at 1 means step 1 itself is never reported.
     */
    private int step;

    public ShooterTutorialView(Context context) {
        this(context, null);
    }

    public ShooterTutorialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShooterTutorialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        receiptPaint.setColor(Color.WHITE);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public void setListener(ShooterTutorialViewListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts from step 1. Steps follow the receipt's size: a quarter of the way gives step 2,
     * half gives 3, three quarters gives 4.
     */
    public void startAnimations() {
        if (animator != null) animator.cancel();
        step = 1;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // Example: progress 0.3 gives 2, 0.5 gives 3, 0.99 gives 4, and 1.0 gives 5,
                // capped to 4.
                int reached = Math.min(4, 1 + (int) (progress * 4));
                if (reached != step) {
                    step = reached;
                    if (listener != null) listener.drawBoxForStep(step);
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after cancel, so the progress check keeps a cancelled
                // run from showing the review.
                if (listener != null && progress >= 1f) listener.showReview();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops updates and redraws once the view has left the window.
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scale goes from 0.3 at the start to 0.85 at the end.
        float scale = 0.3f + 0.55f * progress;
        // On a 1000x2000 view at progress 0 the receipt is 180 wide and 600 high, centred.
        float w = getWidth() * scale * 0.6f, h = getHeight() * scale;
        receipt.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.drawRect(receipt, receiptPaint);
        // Lines every eighth of the height, inset an eighth of the width, stopping short of the
        // bottom: about seven lines.
        for (float y = receipt.top + h / 8; y < receipt.bottom - h / 16; y += h / 8)
            canvas.drawLine(receipt.left + w / 8, y, receipt.right - w / 8, y, linePaint);
    }
}
