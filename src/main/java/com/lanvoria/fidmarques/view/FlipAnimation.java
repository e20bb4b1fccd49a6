/*
 * Flips from one view to another by rotating about the vertical axis through the view's centre
 * over 700 ms. In the first half the outgoing view turns edge-on; at the midpoint the two views
 * swap visibility, and in the second half the incoming view turns back to face the screen. A
 * Camera created in initialize builds each frame's matrix, so initialize must run before
 * applyTransformation. Calling reverse swaps the two views and flips the rotation direction.
 */
package com.lanvoria.fidmarques.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A {@link Animation} that gives the effect that an image is flipping.
 */
public class FlipAnimation extends Animation {
    private Camera camera;

    private View fromView;
    private View toView;

    private float centerX;
    private float centerY;

    private boolean forward = true;

    /**
     * The fill-after flag is off, so the last transformation is not kept once the animation ends.
     */
    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;

        setDuration(700);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Call before the animation starts: afterwards the view that was the target is hidden at the
     * midpoint and the rotation runs the other way.
     */
    public void reverse() {
        this.forward = false;
        View switchView = toView;
        toView = fromView;
        fromView = switchView;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Integer division, so a width of 301 gives a pivot of 150.
        centerX = (width / 2);
        centerY = (height / 2);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The PI factors cancel, so this is interpolatedTime times 180: 0 degrees at the start, 90
        // at the midpoint, 180 at the end.
        final float rotation = (float) (Math.PI * interpolatedTime * 180 / Math.PI);
        float degree = rotation;

        if (interpolatedTime >= 0.5f) {
            // From the midpoint on, the angle runs from -90 back to 0, so the incoming view turns
            // to face the screen instead of showing its mirrored back.
            degree = rotation - 180f;
            fromView.setVisibility(View.INVISIBLE);
            toView.setVisibility(View.VISIBLE);
        }

        if (forward) {
            degree = -degree;
        }

        final Matrix matrix = t.getMatrix();

        camera.save();
        // Pushing the view away along z by twice the angle shrinks it most when it is edge-on (180
        // units at 90 degrees).
        camera.translate(0, 0, Math.abs(degree) * 2);
        camera.getMatrix(matrix);
        camera.rotateY(degree);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin and back afterwards makes the rotation happen around the
        // view's centre rather than its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }


}
