/*
 * Adapts a CameraView instance into an animator update listener; each frame, onAnimationUpdate
 * forwards the animator to CameraView's static _lambda$targetReacherAnimation$2 with that view.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.animation.ValueAnimator;

final class CameraView$$Lambda$3 implements ValueAnimator.AnimatorUpdateListener {
  private final CameraView view;

  private CameraView$$Lambda$3(CameraView view) {
    this.view = view;
  }

  public static ValueAnimator.AnimatorUpdateListener lambdaFactory$(CameraView view) {
    return new CameraView$$Lambda$3(view);
  }

  @Override
  public void onAnimationUpdate(final ValueAnimator animation) {
    CameraView._lambda$targetReacherAnimation$2(view, animation);
  }
}
