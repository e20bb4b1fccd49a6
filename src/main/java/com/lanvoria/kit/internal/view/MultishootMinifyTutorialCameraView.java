/*
 * Draws an animated tutorial overlay on top of an inflated camera layout: a filled target shape
 * hanging from the top, an outlined tracked-position shape rising from the bottom, a grey band
 * between them and dark strips outside two vertical borders. dispatchDraw rebuilds every shape
 * from the shared position, colour and alpha fields on each frame and posts another invalidate 16
 * ms later, so the view redraws continuously. The public methods start ValueAnimators that rewrite
 * targetPositionY, trackedPositionY, alphaHiddenReceipt and strokeColor, and the next frame picks
 * those values up. Callers set the borders first, then run showMultiShootInterfaceFadeIn, which
 * stores the start point that scrollDownMinifyCameraView uses; stopScrollDownMinifyCameraView
 * hands a running scroll over to the target's descent.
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
import android.widget.RelativeLayout;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.utils.PLog;
import com.lanvoria.kit.internal.utils.UnitUtils;

/**
 * Tutorial overlay animating the multishoot target and the tracked receipt position.
 */
public class MultishootMinifyTutorialCameraView extends RelativeLayout {
    /**
     * Number of equal tooth widths the span between the borders is split into; the flat edge of
     * each shape covers the middle two, from one to three tooth widths past the left border.
     */
    public static final int TEETH_COUNT = 4;
    private float leftBorderX;
    private float rightBorderX;
    private float toothWidth;
    float toothHeight;
    private float paddingTop;
    private float stepIntervalle;

    /**
     * Together with trackedPositionOrigin, bounds the dark side strips vertically: 0 and the view
     * height once the first layout has run.
     */
    private float targetOrigin;
    private float trackedPositionOrigin;

    /**
     * Y of the flat upper edge of the bottom shape, in pixels; targetPositionY below is the Y of
     * the target's flat lower edge. Animators write both.
     */
    float trackedPositionY;
    float targetPositionY;
    private int darkGreyColor;
    private Paint borderLinePaint;
    private Paint linePaint;
    private Paint topTeethPaint;
    private Paint bottomTeethPaint;
    private Paint darkPartsPaint;
    private Path borderPath;
    private Path teethPath;
    private Path borderLinePath;
    private Path topTeethPath;
    private Paint trackedPositionPaint;
    private Paint targetPaint;
    private Xfermode bottomTransparentTeethXfermode;
    private LayoutInflater mInflater;
    private int greenColor;
    private int greyColor;
    private int yellowColor;
    private int lightGreenColor;
    private int strokeColor;
    private int lightYellowColor;
    private int redColor;
    private int lineAlpha;
    private int alphaHiddenReceipt;
    private int borderAlpha;

    int alpha;
    /**
     * Limits of the alpha pulse; see updateValues for how the limits are tested.
     */
    private int startAlpha = 110;
    int endAlpha = 240;
    /**
     * Where the bottom shape ends after showMultiShootInterfaceFadeIn, 92% of the height;
     * scrollDownMinifyCameraView starts from it, and it stays 0 until a fade-in has run.
     */
    int trackingPositionRef;
    /**
     * Extra depth added to the sloped sides of both shapes, 10 dp converted to pixels.
     */
    int yPadding = UnitUtils.dipToPixed(getContext(), 10);
    /**
     * When set, the next frame clears the canvas instead of drawing, and the flag then resets
     * itself.
     */
    public boolean needToBeClear = false;
    /**
     * True until the first fade-in runs; that first run waits longer and also brings the target
     * down into view.
     */
    boolean firstTrackTime = true;
    /**
     * Cleared while a fade-in's tracking animation runs and set again when it ends, so overlapping
     * fade-ins are refused.
     */
    boolean startTrackedDrawsAnimations = true;

    private boolean viewCreated = false;
    private boolean showMultiShootInterfaceFadeInAnimation = false;
    private Paint hiddenReceiptPaint;
    private Path hiddenReceiptPath;

    /**
     * Per-frame alpha step; its sign flips at the pulse limits, and each fade-in resets it to
     * directionValue.
     */
    int directionValue = -5;
    int direction = directionValue;
    private boolean goDownTarget = false;

    /**
     * Counts the fade-in calls that were accepted.
     */
    private int nbLoop = 0;

    public MultishootMinifyTutorialCameraView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public MultishootMinifyTutorialCameraView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public MultishootMinifyTutorialCameraView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Inflates minify_camera_view as this layout's children, which dispatchDraw paints under the
     * overlay, and creates the paints and paths once so every frame reuses them.
     */
    public void init() {
        mInflater.inflate(R.layout.minify_camera_view, this, true);
        // CLEAR erases whatever it is drawn over; it is attached to trackedPositionPaint in
        // updatePaints.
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

        initDrawerValues();
    }

    /**
     * Runs from the constructor, before any layout, so the height-based values here start from a
     * zero height; updateValues and setTargetTrackedPosition recompute them once the view has a
     * size.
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
        paddingTop = 0.0f;
        toothWidth = (rightBorderX - leftBorderX) / TEETH_COUNT;
        toothHeight = toothWidth / 2;
        stepIntervalle = getHeight() * 0.75f;
        trackedPositionOrigin = getHeight();
        trackedPositionY = getHeight() + (getHeight() * 0.2f);
    }

    /**
     * Fills the strips left of leftBorderX and right of rightBorderX between targetOrigin and
     * trackedPositionOrigin, then strokes an outline up the left border, across the top at
     * paddingTop and down the right border, leaving the bottom open. The alpha set here replaces
     * the one greyColor gave darkPartsPaint, because this runs after updatePaints.
     */
    private void drawBorders(Canvas canvas) {
        //Draw left dark part.
        darkPartsPaint.setAlpha(borderAlpha);
        borderLinePaint.setAlpha(lineAlpha);
        canvas.drawRect(0, targetOrigin, leftBorderX, trackedPositionOrigin, darkPartsPaint);
        //Draw right dark part.
        canvas.drawRect(rightBorderX, targetOrigin, getWidth(), trackedPositionOrigin, darkPartsPaint);
        //Draw border lines
        borderLinePath.reset();
        borderLinePath.moveTo(leftBorderX, trackedPositionOrigin);
        borderLinePath.lineTo(leftBorderX, 0 + paddingTop);
        borderLinePath.lineTo(rightBorderX, 0 + paddingTop);
        borderLinePath.lineTo(rightBorderX, trackedPositionOrigin);
        canvas.drawPath(borderLinePath, borderLinePaint);
        borderPath.close();
    }

    /**
     * Builds, but does not draw, the bottom shape's outline in teethPath: up the right border to
     * bottomPart + toothHeight + yPadding, diagonally to the flat edge at bottomPart, across it,
     * down the left slope and down to the view bottom. Example: borders 100 and 500 give
     * toothWidth 100, so the flat edge spans x 200 to 400.
     */
    private void drawTrackedPosition(Canvas canvas, float leftX, float rightX, float toothHeight, float toothWidth, float yPadding, float bottomPart) {
        teethPath.reset();
        //Starts from right-bottom.
        teethPath.moveTo(rightX, getHeight());
        //Go up the right side.
        teethPath.lineTo(rightX, (bottomPart + toothHeight) + yPadding);
        // Continues hiddenReceiptPath from the target's lower-right corner, so the grey band joins
        // the two shapes on the right and then follows this shape's upper edge to the left.
        hiddenReceiptPath.lineTo(rightX, (bottomPart + toothHeight) + yPadding);
        //Go right-top
        teethPath.lineTo(leftX + (toothWidth / 2f) * 6f, bottomPart);
        hiddenReceiptPath.lineTo(leftX + (toothWidth / 2f) * 6f, bottomPart);
        //Go left-top.
        teethPath.lineTo(leftX + (toothWidth / 2f) * 2f, bottomPart);
        hiddenReceiptPath.lineTo(leftX + (toothWidth / 2f) * 2f, bottomPart);
        //Go left-down.
        teethPath.lineTo(leftX, (bottomPart + toothHeight) + yPadding);
        hiddenReceiptPath.lineTo(leftX, (bottomPart + toothHeight) + yPadding);
        //Close bottom.
        teethPath.lineTo(leftX, getHeight());
    }

    /**
     * Builds the target in topTeethPath: down the left border from the top to targetPositionY +
     * toothHeight + yPadding, up to the flat edge at targetPositionY, across it, down the right
     * slope and up the right border to the top. It resets hiddenReceiptPath and starts it along
     * this same lower edge, so it has to run before drawTrackedPosition on each frame.
     */
    private void drawTarget(Canvas canvas, float leftX, float rightX, float toothHeight, float toothWidth, int yPadding) {
        //Starts from left-top.
        hiddenReceiptPath.reset();
        topTeethPath.reset();
        topTeethPath.moveTo(leftX, 0);
        //Go down the left side.
        topTeethPath.lineTo(leftX, targetPositionY + toothHeight + yPadding);
        hiddenReceiptPath.moveTo(leftX, targetPositionY + toothHeight + yPadding);
        //Go left tooth corner.
        topTeethPath.lineTo(leftX + (toothWidth / 2f) * 2f, targetPositionY);
        hiddenReceiptPath.lineTo(leftX + (toothWidth / 2f) * 2f, targetPositionY);
        //Go right tooth corner.
        topTeethPath.lineTo(leftX + (toothWidth / 2f) * 6f, targetPositionY);
        hiddenReceiptPath.lineTo(leftX + (toothWidth / 2f) * 6f, targetPositionY);
        //Go right-down.
        topTeethPath.lineTo(rightX, targetPositionY + toothHeight + yPadding);
        hiddenReceiptPath.lineTo(rightX, targetPositionY + toothHeight + yPadding);
        //Close top.
        topTeethPath.lineTo(rightX, 0);
    }

    /**
     * Reapplies styles, colours and alphas on every frame, so changes the animators make to
     * strokeColor, alpha and alphaHiddenReceipt show on the next draw. Each setAlpha follows its
     * setColor because setColor also replaces the paint's alpha.
     */
    private void updatePaints() {
        hiddenReceiptPaint.setStyle(Paint.Style.FILL);
        hiddenReceiptPaint.setColor(greyColor);
        hiddenReceiptPaint.setAlpha(alphaHiddenReceipt);
        //Init Border and dark parts paints style, colors and width.
        darkPartsPaint.setStyle(Paint.Style.FILL);
        darkPartsPaint.setColor(greyColor);
        borderLinePaint.setStyle(Paint.Style.STROKE);
        borderLinePaint.setColor(strokeColor);
        borderLinePaint.setStrokeWidth(UnitUtils.dipToPixed(getContext(), 1));

        //Initialize trapezoid paints style, colors and width.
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
        trackedPositionPaint.setColor(0);
        trackedPositionPaint.setXfermode(bottomTransparentTeethXfermode);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //Set target and tracked positions on the first layout.
        if (!viewCreated) {
            // The flag stays set, so later size changes keep the positions already set here.
            viewCreated = true;
            setTargetTrackedPosition();
        }
    }

    /**
     * Border x positions in pixels; tooth sizes are recomputed from them on each frame, so a
     * change shows on the next draw. Until this is called both are 0, which gives zero-width
     * teeth.
     */
    public void setBorders(int leftBorder, int rightBorder) {
        leftBorderX = leftBorder;
        rightBorderX = rightBorder;
    }

    private void setTargetTrackedPosition() {
        targetOrigin = 0f;
        // Puts the target's flat edge at 10% of the height, for example 100 px on a 1000 px view.
        targetPositionY = targetOrigin + (getHeight() * 0.1f);
        trackedPositionOrigin = getHeight();
    }

    /**
     * Steps alpha by direction and flips the step at the limits. With direction -5 the lower test
     * is alpha <= 115, and with +5 it is alpha <= 105, which a rising value never meets. So after
     * a fade-in sets alpha to 240, it falls 235, 230 … 115, flips, climbs back to 240 and flips
     * again.
     */
    private void updateValues() {
        alpha += direction;
        if (alpha <= startAlpha - direction || alpha >= endAlpha) {
            direction = -direction;
        }
        toothWidth = (rightBorderX - leftBorderX) / TEETH_COUNT;
        // Half of toothWidth: borders 100 and 500 give a toothWidth of 100 and a toothHeight of
        // 50.
        toothHeight = toothWidth / 2;
        stepIntervalle = getHeight() * 0.75f;
        updatePaints();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children of the inflated layout are drawn first, so the overlay paints over them.
        super.dispatchDraw(canvas);
        //Don't draw in edit mode.
        if (isInEditMode()) {
            // Returning here also skips posting the next invalidate, so no frame loop runs in the
            // layout editor.
            return;
        }

        if (needToBeClear) {
            // Clears to transparent, including what the children just drew; the redraw is still
            // posted, so drawing resumes on the following frame.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            needToBeClear = false;
        } else {
            // updateValues must come first because it sets the tooth sizes and paint colours that
            // the shapes use; drawTarget must precede drawTrackedPosition because it starts
            // hiddenReceiptPath.
            updateValues();
            drawBorders(canvas);
            //Draw top teeth.
            drawTarget(canvas, leftBorderX, rightBorderX, toothHeight, toothWidth, yPadding);
            //Draw bottom teeth.
            drawTrackedPosition(canvas, leftBorderX, rightBorderX, toothHeight, toothWidth, yPadding, trackedPositionY);
            //Draw lines of teeth.
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(UnitUtils.dipToPixed(getContext(), 1));
            // The grey band is drawn first, then the filled target and the stroked bottom outline
            // over it. Filling closes a path implicitly, so the open hiddenReceiptPath and
            // topTeethPath still fill as polygons.
            canvas.drawPath(hiddenReceiptPath, hiddenReceiptPaint);
            canvas.drawPath(topTeethPath, targetPaint);
            canvas.drawPath(teethPath, linePaint);

            teethPath.close();
            topTeethPath.close();
            // Resetting the paths leaves them empty, and the next frame rebuilds them from the
            // current fields.
            teethPath.reset();
            topTeethPath.reset();
            hiddenReceiptPath.close();
            hiddenReceiptPath.reset();
            PLog.i("TRACKINGMINIFYVIEW", "Draw on canvas");
        }
        //Redraw again after 16 ms.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        invalidate();
                    }
                },
                16);
    }


    /**
     * Set PaddingTop for the Live camera.
     */
    public void setPaddingTop() {
        // Moves the top edge of the border outline down by 10 dp; the dark strips still start at
        // the top.
        paddingTop = UnitUtils.dipToPixed(getContext(), 10);
    }

    /**
     * Animates the grey band's alpha from 0 to 100: after a 1000 ms delay over 1000 ms when
     * longDelay is set, otherwise after 300 ms over 600 ms. Alpha is zeroed at once, so the band
     * stays hidden through the delay.
     */
    private void fadeInHiddenReceiptPart(boolean longDelay) {
        int duration = longDelay ? 1000 : 600;
        int delay = longDelay ? 1000 : 300;
        alphaHiddenReceipt = 0;
        ValueAnimator myAnim = ValueAnimator.ofInt(0, 100);
        myAnim.setDuration(duration);
        myAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                alphaHiddenReceipt = (int) updatedAnimation.getAnimatedValue();
            }
        });
        myAnim.setStartDelay(delay);
        myAnim.start();
    }

    /**
     * Returns false and does nothing while an earlier call's tracking animation is still running.
     * Otherwise it makes the stroke yellow and fades the band in. After 500 ms on the first call,
     * or at once on later calls, it slides the bottom shape up from below the view and restarts
     * the alpha pulse at 240. Only the first call also drops the target into view.
     */
    public boolean showMultiShootInterfaceFadeIn() {
        if (!startTrackedDrawsAnimations) {
            return false;
        }
        long delay = 0;
        if (firstTrackTime) {
            delay = 500;
        }
        startTrackedDrawsAnimations = false;
        strokeColor = yellowColor;
        fadeInHiddenReceiptPart(firstTrackTime);
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // On a 1000 px view the bottom shape travels from 1300 to 920, which also
                        // becomes trackingPositionRef. The target starts at -(toothHeight +
                        // yPadding + 100), fully above the top, and stops at 80.
                        int targetStartPosition = (int) (getHeight() + getHeight() * 0.3f);
                        int targetMiddleCenterPosition = (int) -(toothHeight + yPadding + getHeight() * 0.1f);
                        alpha = endAlpha;
                        direction = directionValue;
                        int targetDownPosition = (int) (getHeight() * 0.08f);
                        int targetFinalPosition = (int) (getHeight() - getHeight() * 0.08f);
                        trackingPositionRef = targetFinalPosition;
                        if (firstTrackTime) {
                            ValueAnimator targetAnimation = ValueAnimator.ofInt(targetMiddleCenterPosition, targetDownPosition);
                            targetAnimation.setDuration(1000);
                            targetAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                                    targetPositionY = (int) updatedAnimation.getAnimatedValue();
                                }
                            });
                            targetAnimation.start();
                            firstTrackTime = false;
                        }
                        ValueAnimator trackingAnimation = ValueAnimator.ofInt(targetStartPosition, targetFinalPosition);
                        trackingAnimation.setDuration(1000);
                        trackingAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                                int animatedValue = (int) updatedAnimation.getAnimatedValue();
                                trackedPositionY = (int) animatedValue;
                            }
                        });
                        trackingAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Lets the next fade-in call through.
                                startTrackedDrawsAnimations = true;
                            }
                        });
                        trackingAnimation.start();
                    }
                },
                delay);
        nbLoop++;
        return true;
    }

    /**
     * Turns the stroke green and moves the target's flat edge from its current Y to the bottom
     * shape's current Y over one second, so the two shapes meet.
     */
    private void goDownTarget() {
        int targetStartPosition = (int) targetPositionY;
        int targetMiddleCenterPosition = (int) trackedPositionY;
        strokeColor = greenColor;
        //Down the target.
        ValueAnimator targetAnimation = ValueAnimator.ofInt(targetStartPosition, targetMiddleCenterPosition);
        targetAnimation.setDuration(1000);
        targetAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                targetPositionY = (int) updatedAnimation.getAnimatedValue();
            }
        });
        targetAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        targetAnimation.start();
    }

    /**
     * Over three seconds, moves the bottom shape from trackingPositionRef to the target's current
     * Y with a yellow stroke. Animator.cancel also calls onAnimationEnd, so the stroke turns green
     * whether the scroll finishes or is stopped.
     */
    public void scrollDownMinifyCameraView() {
        goDownTarget = false;
        int targetStartPosition = trackingPositionRef;
        int targetMiddleCenterPosition = (int) targetPositionY;
        //Down the target.
        strokeColor = yellowColor;
        ValueAnimator targetAnimation = ValueAnimator.ofInt(targetStartPosition, targetMiddleCenterPosition);
        targetAnimation.setDuration(3000);
        targetAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                // After stopScrollDownMinifyCameraView the next frame cancels this animation and
                // hands over to goDownTarget. A new scroll clears goDownTarget when it starts.
                if (goDownTarget) {
                    updatedAnimation.cancel();
                    // The target descends to the tracked Y written by the previous update, meeting
                    // the bottom shape where the scroll stopped.
                    goDownTarget();
                } else {
                    trackedPositionY = (int) updatedAnimation.getAnimatedValue();
                }
            }
        });
        targetAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                strokeColor = greenColor;
            }
        });
        targetAnimation.start();
    }

    public void stopScrollDownMinifyCameraView() {
        // Takes effect on the scroll's next update rather than at once; with no scroll running it
        // has no effect, because the next scroll clears it when it starts.
        goDownTarget = true;
    }
}
