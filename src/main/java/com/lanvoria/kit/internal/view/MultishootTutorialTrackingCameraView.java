/*
 * Inflates a layout holding a receipt column inside a scroll view with scrolling turned off, fills
 * that column with stacked receipt images, and draws an animated overlay on top of it. The overlay
 * is a filled toothed shape hanging from the top edge, a stroked toothed outline rising from the
 * bottom, and a translucent grey band joining them. dispatchDraw rebuilds these shapes every pass
 * from shared fields and posts another invalidate 16 ms later, so the view redraws continuously.
 * The public methods start ValueAnimators that rewrite those fields (target and tracked Y, colors,
 * alphas) or move the receipt, and the redraw loop is what shows the changes.
 * showMultiShootInterfaceFadeIn starts a run, goUpTrackedPosition moves the outline toward the top
 * shape, stopScrollDownCameraView diverts that into goDownTarget, and scrollDown shifts the
 * receipt up one step.
 */
package com.lanvoria.kit.internal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.shooter.tutorial.TutorialMultiShootActivity;
import com.lanvoria.kit.internal.shooter.view.CustomScrollView;
import com.lanvoria.kit.internal.utils.PLog;
import com.lanvoria.kit.internal.utils.UnitUtils;

public class MultishootTutorialTrackingCameraView extends RelativeLayout {

    /**
     * Tooth geometry divides the width into this many parts, so each toothed edge has its flat
     * middle running from one quarter to three quarters of the width.
     */
    public static final int TEETH_COUNT = 4;


    private Paint linePaint;
    private Paint darkPartsPaint;
    private Paint trackedPositionPaint;
    private Paint borderLinePaint;
    private Paint hiddenReceiptPaint;

    private Path teethPath;
    private Path borderPath;
    private Path topTeethPath;
    private Path borderLinePath;
    private Path hiddenReceiptPath;

    private float paddingTop;

    private Xfermode bottomTransparentTeethXfermode;
    /**
     * Width divided by TEETH_COUNT, recomputed every frame in updateValues; toothHeight is half of
     * it, so a 1080 px wide view gives 270 and 135.
     */
    private float toothWidth;
    float toothHeight;
    private float trackedPositionOrigin;
    private float targetOrigin;
    private float leftBorderX;
    private float rightBorderX;
    private int strokeColor;
    private int greyColor;
    private int darkGreyColor;
    private int redColor;
    private int greenColor;
    private int yellowColor;
    private int lightGreenColor;
    private int lightYellowColor;
    /**
     * Alpha for the target fill and the outline stroke, stepped by direction each frame so the
     * colors pulse.
     */
    int alpha;
    private int borderAlpha;
    private int lineAlpha;
    private int alphaHiddenReceipt;

    /**
     * Resting Y of the outline, 92% of the height, saved by each fade-in run and used as the start
     * of goUpTrackedPosition.
     */
    int trackingPositionRef;

    /**
     * Y of the outline's flat top edge; targetPositionY is the target's flat bottom edge.
     * Animators write both and dispatchDraw reads them.
     */
    float trackedPositionY;
    float targetPositionY;

    private Paint targetPaint;
    private Paint topTeethPaint;
    private Paint bottomTeethPaint;
    private LayoutInflater mInflater;
    private int startAlpha = 110;
    int endAlpha = 240;
    public boolean needToBeClear = false;
    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here; this pixel gap is added below the tooth height where the slanted sides meet the view
     * edges.
     */
    int yPadding = UnitUtils.dipToPixed(getContext(), 10);

    /**
     * True until the first fade-in run starts its delayed work; it selects the longer delays, and
     * only that run slides the target in.
     */
    boolean firstTrackTime = true;
    /**
     * Works as a lock for showMultiShootInterfaceFadeIn: cleared when a run starts and set again
     * when that run's tracked slide ends.
     */
    boolean startTrackedDrawsAnimations = true;
    private boolean showMultiShootInterfaceFadeInAnimation = false;
    private float stepIntervalle;
    /**
     * Step added to alpha per frame; direction flips its sign at the pulse bounds and is reset to
     * this value by each fade-in run.
     */
    int directionValue = -5;
    int direction = directionValue;

    public MultishootTutorialTrackingCameraView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public MultishootTutorialTrackingCameraView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public MultishootTutorialTrackingCameraView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Called from every constructor, so the layout is inflated and the child views are looked up
     * before any draw; the receipt then moves only through setY in scrollDown.
     */
    public void init() {
        mInflater.inflate(R.layout.multishoot_tutorial_camera_view, this, true);
        bottomTransparentTeethXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        linePaint = new Paint();
        topTeethPaint = new Paint();
        bottomTeethPaint = new Paint();
        darkPartsPaint = new Paint();
        borderLinePaint = new Paint();
        targetPaint = new Paint();
        trackedPositionPaint = new Paint();
        hiddenReceiptPaint = new Paint();

        borderPath = new Path();
        borderLinePath = new Path();
        teethPath = new Path();
        topTeethPath = new Path();
        hiddenReceiptPath = new Path();

        firstReceipt = (LinearLayout) findViewById(R.id.lanvoria_kit_receipt_linear_layout);
        customScrollView = (CustomScrollView) findViewById(R.id.scrollview_receipt_to_shoot);
        customScrollView.setScrolling(false);

        initDrawerValues();
    }

    /**
     * Runs during construction, when getHeight() is 0 and both borders are still 0, so tooth sizes
     * and stepIntervalle start at 0 until updateValues and scrollDown recompute them from live
     * sizes.
     */
    private void initDrawerValues() {
        greenColor = getResources().getColor(R.color.lanvoria_kit_v2_green);
        greyColor = Color.argb(153, 18, 17, 18);
        darkGreyColor = Color.argb(221, 18, 17, 18);
        yellowColor = getResources().getColor(R.color.lanvoria_kit_v2_yellow);
        lightGreenColor = getResources().getColor(R.color.lanvoria_kit_v2_light_green);
        strokeColor = yellowColor;
        lightYellowColor = getResources().getColor(R.color.lanvoria_kit_white);
        redColor = getResources().getColor(R.color.lanvoria_kit_v2_red);

        alphaHiddenReceipt = 100;
        borderAlpha = 255;
        lineAlpha = 255;
        alpha = 255;

        paddingTop = 0f;
        toothWidth = (rightBorderX - leftBorderX) / (float) TEETH_COUNT;
        toothHeight = toothWidth / 2;

        stepIntervalle = getHeight() * 0.75f;

        trackedPositionOrigin = getHeight();
        trackedPositionY = 0;
    }

    public LinearLayout firstReceipt;
    private CustomScrollView customScrollView;
    private boolean receiptCreated = false;

    /**
     * Builds the receipt as one top image, a run of body images and one bottom image;
     * receiptCreated keeps later draws from adding the pieces a second time.
     */
    public void createLongReceipt() {
        int receiptTopHeight = getResources().getDrawable(R.drawable.pek_receipt_top).getIntrinsicHeight();
        // The loop runs for every i below this float, so the body count is rounded up. For
        // example, a height of 1920 and a top of 200 px give 27.84, so 28 body pieces are added.
        // With a height of 0, nothing is added and receiptCreated stays false, so this runs again
        // on the next draw.
        float otherReceiptParts = (getHeight() * 2.9f) / receiptTopHeight;
        if (otherReceiptParts != 0 && !receiptCreated) {
            ImageView receiptTop = new ImageView(getContext());
            receiptTop.setImageResource(R.drawable.pek_receipt_top);
            receiptTop.setAdjustViewBounds(true);
            firstReceipt.addView(receiptTop);

            for (int i = 0; i < otherReceiptParts; i++) {
                ImageView receiptBody = new ImageView(getContext());
                receiptBody.setImageResource(R.drawable.pek_receipt_body);
                receiptBody.setAdjustViewBounds(true);
                firstReceipt.addView(receiptBody);
            }
            ImageView receiptBottom = new ImageView(getContext());
            receiptBottom.setImageResource(R.drawable.pek_receipt_bottom);
            receiptBottom.setAdjustViewBounds(true);
            firstReceipt.addView(receiptBottom);
            receiptCreated = true;
        }
    }

    /**
     * Reached only when viewCreated is false. The field starts as true, and only the start of the
     * fade-in's tracked slide sets it false, so until then both borders stay 0. It also puts the
     * target at 5% of the height, which on later runs is what lifts it back up, because the target
     * slide runs only the first time.
     */
    private void initPositions() {
        targetOrigin = 0;
        targetPositionY = targetOrigin + getHeight() * 0.05f;
        trackedPositionOrigin = getHeight();
        leftBorderX = 0;

        rightBorderX = getWidth();

        viewCreated = true;
    }

    /**
     * Traces the outline from the bottom-right corner up, across the raised middle and down to the
     * bottom-left corner, and appends the same upper edge, right to left, to hiddenReceiptPath, so
     * it must run after drawTarget has begun that path. With width 1080 the flat top runs from x
     * 810 to x 270 at trackedPositionY, and the sides meet the edges 135 plus verticalPadding
     * lower.
     */
    private void drawTrackedPosition(Canvas canvas, float leftBorderX, float rightBorderX, float toothHeight, float toothWidth, float verticalPadding, float trackedPositionY) {
        teethPath.reset();
        teethPath.moveTo(rightBorderX, getHeight());
        teethPath.lineTo(rightBorderX, trackedPositionY + toothHeight + verticalPadding); //Tracked Position a
        hiddenReceiptPath.lineTo(rightBorderX, trackedPositionY + toothHeight + verticalPadding);
        // Half a tooth: two halves reach one quarter of the width and six halves reach three
        // quarters.
        float xIntervalle = toothWidth / 2f;
        teethPath.lineTo(leftBorderX + (5f + 1f) * xIntervalle, trackedPositionY); // Tracked Position b
        hiddenReceiptPath.lineTo(leftBorderX + (5f + 1f) * xIntervalle, trackedPositionY);

        teethPath.lineTo(leftBorderX + (1f + 1f) * xIntervalle, trackedPositionY); // Tracked Position b
        hiddenReceiptPath.lineTo(leftBorderX + (1f + 1f) * xIntervalle, trackedPositionY);

        teethPath.lineTo(leftBorderX, trackedPositionY + toothHeight + verticalPadding); //Tracked Position a
        hiddenReceiptPath.lineTo(leftBorderX, trackedPositionY + toothHeight + verticalPadding);
        teethPath.lineTo(leftBorderX, getHeight()); //Tracked Position c
    }

    /**
     * Resets and traces the top shape from the top-left corner down, up to a flat lower edge at
     * targetPositionY between one and three quarters of the width, and back to the top-right
     * corner. It also resets hiddenReceiptPath and starts it along that lower edge, left to right,
     * for drawTrackedPosition to continue.
     */
    private void drawTarget(Canvas canvas, float leftBorderX, float rightBorderX, float toothHeight, float toothWidth, int topBorder) {
        hiddenReceiptPath.reset();
        topTeethPath.reset();
        topTeethPath.moveTo(leftBorderX, 0);

        topTeethPath.lineTo(leftBorderX, targetPositionY + toothHeight + topBorder); //Target b
        hiddenReceiptPath.moveTo(leftBorderX, targetPositionY + toothHeight + topBorder);

        float xIntervalle = toothWidth / 2f;

        topTeethPath.lineTo(leftBorderX + (1f + 1f) * xIntervalle, targetPositionY);//Target a
        hiddenReceiptPath.lineTo(leftBorderX + (1f + 1f) * xIntervalle, targetPositionY);

        topTeethPath.lineTo(leftBorderX + (5f + 1f) * xIntervalle, targetPositionY);//Target a
        hiddenReceiptPath.lineTo(leftBorderX + (5f + 1f) * xIntervalle, targetPositionY);

        topTeethPath.lineTo(rightBorderX, targetPositionY + toothHeight + topBorder); //Target b
        hiddenReceiptPath.lineTo(rightBorderX, targetPositionY + toothHeight + topBorder);

        topTeethPath.lineTo(rightBorderX, 0); //Target a
    }

    /**
     * Re-applied every frame so color and alpha changes made by animators take effect. setAlpha
     * comes after setColor because setColor replaces the alpha as well; for the band, the grey's
     * own alpha of 153 gives way to alphaHiddenReceipt, 0 to 100.
     */
    private void updatePaints() {
        hiddenReceiptPaint.setStyle(Paint.Style.FILL);
        hiddenReceiptPaint.setColor(greyColor);
        hiddenReceiptPaint.setAlpha(alphaHiddenReceipt);

        darkPartsPaint.setStyle(Paint.Style.FILL);
        darkPartsPaint.setColor(greyColor);

        borderLinePaint.setStyle(Paint.Style.STROKE);
        borderLinePaint.setColor(strokeColor);
        borderLinePaint.setStrokeWidth(UnitUtils.dipToPixed(getContext(), 1));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(UnitUtils.dipToPixed(getContext(), 1));
        linePaint.setColor(strokeColor);
        linePaint.setAlpha(alpha);

        topTeethPaint.setStyle(Paint.Style.FILL);
        topTeethPaint.setColor(strokeColor);
        topTeethPaint.setAlpha(alpha);

        targetPaint.setStyle(Paint.Style.FILL);
        targetPaint.setColor(strokeColor);
        targetPaint.setAlpha(alpha);

        trackedPositionPaint.setStyle(Paint.Style.FILL);
        trackedPositionPaint.setColor(Color.TRANSPARENT);
        trackedPositionPaint.setXfermode(bottomTransparentTeethXfermode);
    }

    /**
     * Steps the pulse. After a fade-in sets alpha to 240 with direction -5, it falls 235, 230 and
     * so on to 115, where 115 <= 110 + 5 flips direction to +5, then rises to 240 and flips again.
     * Before any run alpha is 255, so it only toggles between 250 and 255. Sizes are recomputed
     * here because width and height are 0 at construction.
     */
    private void updateValues() {
        alpha += direction;
        if (alpha <= startAlpha - direction || alpha >= endAlpha) {
            direction = -direction;
        }
        toothWidth = (rightBorderX - leftBorderX) / (float) TEETH_COUNT;
        toothHeight = toothWidth / 2;
        stepIntervalle = getHeight() * 0.75f;


    }

    boolean viewCreated = true;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the overlay lands on top of the receipt.
        super.dispatchDraw(canvas);
        if (!viewCreated && !isInEditMode()) {
            initPositions();
        }
        if (!receiptCreated && !isInEditMode()) {
            createLongReceipt();
        }
        // While needToBeClear is set, a transparent CLEAR fill replaces the overlay; the fade-in
        // run sets it back to false.
        if (needToBeClear) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else {
            updateValues();
            updatePaints();
            // Order matters: drawTarget resets and begins hiddenReceiptPath and
            // drawTrackedPosition extends it, so the grey fill covers the band between the
            // target's lower edge and the outline's upper edge.
            drawTarget(canvas, leftBorderX, rightBorderX, toothHeight, toothWidth, yPadding);
            drawTrackedPosition(canvas, leftBorderX, rightBorderX, toothHeight, toothWidth, yPadding, trackedPositionY);

            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(UnitUtils.dipToPixed(getContext(), 1));

            // The target is filled and the outline only stroked; all three paths are reset
            // afterwards so the next frame starts empty.
            canvas.drawPath(hiddenReceiptPath, hiddenReceiptPaint);
            canvas.drawPath(topTeethPath, targetPaint);
            canvas.drawPath(teethPath, linePaint);
            teethPath.close();
            topTeethPath.close();
            teethPath.reset();
            topTeethPath.reset();
            hiddenReceiptPath.close();
            hiddenReceiptPath.reset();

            PLog.i("TRACKINGMINIFYVIEW", "Draw on canvas");
        }
        // Each pass posts another invalidate, so the view keeps redrawing; the animators here only
        // change fields and rely on this loop to make the changes visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, 16);
    }

    /**
     * Sets the band's alpha to 0 at once, then fades it to 100: on the first run after 1000 ms
     * over 1000 ms, on later runs after 300 ms over 600 ms. The delay counts from this call, not
     * from the fade-in's own delayed start.
     */
    private void fadeInHiddenReceiptPart(boolean isFirstTrack) {
        int duration = isFirstTrack ? 1000 : 600;
        int delay = !isFirstTrack ? 300 : 1000;
        alphaHiddenReceipt = 0;
        ValueAnimator anim = ValueAnimator.ofInt(0, 100);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaHiddenReceipt = (int) animation.getAnimatedValue();
            }
        });
        anim.setStartDelay(delay);
        anim.start();

    }

    /**
     * Returns false and does nothing until the previous run's tracked slide has ended. Otherwise,
     * after 500 ms on the first run and at once on later runs, it slides the outline from 1.8
     * times the height up to 92% of it over 1 s and, on the first run only, slides the target down
     * from above the view to 4% of the height. For a height of 2000 the outline goes from 3600 to
     * 1840 and the target ends at 80.
     */
    public boolean showMultiShootInterfaceFadeIn() {
        if (!startTrackedDrawsAnimations) {
            return false;
        } else {
            needToBeClear = false;
            startTrackedDrawsAnimations = false;
            long delay = !firstTrackTime ? 0 : 500;

            strokeColor = yellowColor;
            fadeInHiddenReceiptPart(firstTrackTime);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Places the target's slant corners 10% of the height above the top edge, so
                    // the whole target starts off screen.
                    int targetPositonStart = -(int) (toothHeight + yPadding + getHeight() * 0.1f);
                    int trackPositonStart = (int) (getHeight() + getHeight() * 0.8f);
                    // Restarts the pulse at its upper bound so updateValues swings it between 115
                    // and 240.
                    alpha = endAlpha;
                    direction = directionValue;
                    int targetEndPosition = (int) (getHeight() * 0.04f);
                    int trackEndPosition = (int) (getHeight() - getHeight() * 0.08f);
                    trackingPositionRef = trackEndPosition;

                    if (firstTrackTime) {
                        ValueAnimator anim = ValueAnimator.ofInt(targetPositonStart, targetEndPosition);
                        anim.setDuration(1000);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                targetPositionY = (int) animation.getAnimatedValue();
                            }
                        });

                        anim.start();
                        firstTrackTime = false;
                    }

                    ValueAnimator anim2 = ValueAnimator.ofInt(trackPositonStart, trackEndPosition);
                    anim2.setDuration(1000);
                    anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            trackedPositionY = (int) animation.getAnimatedValue();
                        }
                    });
                    anim2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            viewCreated = false;
                        }
                    });
                    anim2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            startTrackedDrawsAnimations = true;
                        }
                    });
                    anim2.start();


                }
            }, delay);
            nbLoop++;
            return true;
        }
    }

    private int nbLoop = 0;
    private boolean goDownTarget = false;

    /**
     * Turns the colors green and moves the target's lower edge from where it is now to the
     * outline's current Y over 1 s, so the two shapes meet.
     */
    public void goDownTarget() {
        int startPosition = (int) targetPositionY;
        int endPosition = (int) trackedPositionY;
        strokeColor = greenColor;
        ValueAnimator anim = ValueAnimator.ofInt(startPosition, endPosition);
        anim.setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                targetPositionY = (int) animation.getAnimatedValue();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        anim.start();
    }

    private boolean stopScrollingDown = false;
    private int nextPositionY = 0;

    /**
     * Passing false lets scrollDown move the receipt again after it has reached its limit.
     */
    public void setStopScrollingDown(boolean stopScrollingDown) {
        this.stopScrollingDown = stopScrollingDown;
    }

    /**
     * Moves the receipt up by 75% of the view height over 3 s. Each update first tests the
     * receipt's current Y against the limit, receipt height minus 80% of the view height; past it,
     * the stop flag is set, the animation cancelled and the activity's stopGoDown called. A 2000
     * px view and a 5800 px receipt give a limit of 4200 and steps of 1500. The context must be a
     * TutorialMultiShootActivity, or the cast throws ClassCastException.
     */
    public void scrollDown() {
        float goDownLimit = firstReceipt.getHeight() - getHeight() * 0.8f;
        stepIntervalle = getHeight() * 0.75f;
        nextPositionY = (int) (firstReceipt.getY() - stepIntervalle);
        ValueAnimator anim2 = ValueAnimator.ofInt((int) (firstReceipt.getY()), nextPositionY);
        anim2.setDuration(3000);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (firstReceipt.getY() < -goDownLimit) {
                    MultishootTutorialTrackingCameraView.this.stopScrollingDown = true;
                    animation.cancel();
                    ((TutorialMultiShootActivity) getContext()).stopGoDown();
                }

                // While the flag is set, this and any later scrollDown leave the receipt where it
                // is.
                if (!MultishootTutorialTrackingCameraView.this.stopScrollingDown) {
                    firstReceipt.setY((int) animation.getAnimatedValue());
                }
            }
        });


        anim2.start();
    }

    /**
     * Moves the outline from its resting Y to the target's edge over 3 s in yellow.
     * Animator.cancel also calls onAnimationEnd, so whether the move finishes or is diverted into
     * goDownTarget, the colors turn green and the activity's dontMoveAnimation is called.
     */
    public void goUpTrackedPosition() {
        goDownTarget = false;
        int startPosition = trackingPositionRef;
        int endPosition = (int) (targetPositionY);
        strokeColor = yellowColor;
        ValueAnimator anim = ValueAnimator.ofInt(startPosition, endPosition);
        anim.setDuration(3000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Set by stopScrollDownCameraView, which switches to the target descent instead.
                // goUpTrackedPosition clears goDownTarget when it starts.
                if (goDownTarget) {
                    animation.cancel();
                    goDownTarget();
                } else {
                    trackedPositionY = (int) animation.getAnimatedValue();
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                strokeColor = greenColor;
                ((TutorialMultiShootActivity) getContext()).dontMoveAnimation();
            }
        });
        anim.start();
    }

    /**
     * Only a running goUpTrackedPosition reads this flag, on its next animation frame.
     */
    public void stopScrollDownCameraView() {
        goDownTarget = true;
    }
}
