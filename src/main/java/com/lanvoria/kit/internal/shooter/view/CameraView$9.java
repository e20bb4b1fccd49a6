package com.lanvoria.kit.internal.shooter.view;

import android.animation.ValueAnimator;

/**
 * Applies the pending alpha and direction, then animates shape positions from the given start
 * values to the current ones over 1000 ms.
 */
class CameraView$9 implements Runnable {
  final CameraView outer;

  final int targetPositionRef;

  final int trackedPositionRef;

  CameraView$9(CameraView outer, int targetPositionRef, int trackedPositionRef) {
    this.outer = outer;
    this.targetPositionRef = targetPositionRef;
    this.trackedPositionRef = trackedPositionRef;
  }

  @Override
  public void run() {
    outer.alpha = outer.endAlpha;
    outer.direction = outer.directionValue;
    // Target shapes animate only on the first run. firstTrackTime is cleared right after, so later
    // runs animate only the tracked shapes.
    if (outer.firstTrackTime) {
      outer.showTargetShapes = ValueAnimator.ofInt(targetPositionRef,outer.targetPositionTracked);
      outer.showTargetShapes.setDuration(1000);
      outer.showTargetShapes.addUpdateListener(CameraView$9$$Lambda$1.lambdaFactory$(this));
      outer.showTargetShapes.addListener(new CameraView$9$1(this));
      outer.showTargetShapes.start();
    }
    outer.firstTrackTime = false;

    // The end value is read from trackedPosition now. The update listener then overwrites that
    // same field on every frame.
    outer.showTrackedShapes = ValueAnimator.ofInt(trackedPositionRef,outer.trackedPosition);
    outer.showTrackedShapes.setDuration(1000);
    outer.showTrackedShapes.addUpdateListener(CameraView$9$$Lambda$2.lambdaFactory$(this));
    outer.showTrackedShapes.addListener(new CameraView$9$2(this));
    outer.showTrackedShapes.start();
  }

  static /**
   * Lambda function to get called if the value of the Animators value changes
   * which is calculated by a given Interpolator (linear interpolator is default).
   */
  void _lambda$run$0(final CameraView$9 runnable, final ValueAnimator animation) {
      // For an ofInt animator the animated value is an Integer, which the cast unboxes.
      runnable.outer.targetPositionTracked = (int)animation.getAnimatedValue();
  }

  static /**
   * Lambda function to get called if the value of the Animators value changes
   * which is calculated by a given Interpolator (linear interpolator is default).
   */
  void _lambda$run$1(final CameraView$9 runnable, final ValueAnimator animation) {
      runnable.outer.trackedPosition = (int)animation.getAnimatedValue();
  }
}
