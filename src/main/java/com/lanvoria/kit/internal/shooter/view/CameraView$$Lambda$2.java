/*
 * Adapts a CameraView instance into an animator update listener; each frame, onAnimationUpdate
 * forwards the animator to CameraView's static _lambda$showInterfaceFadeIn$1 with that view.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.animation.ValueAnimator;

final class CameraView$$Lambda$2 implements ValueAnimator.AnimatorUpdateListener {
  private final CameraView view;

  private CameraView$$Lambda$2(CameraView view) {
    this.view = view;
  }

  public static ValueAnimator.AnimatorUpdateListener lambdaFactory$(CameraView view) {
    return new CameraView$$Lambda$2(view);
  }

  @Override
  public void onAnimationUpdate(final ValueAnimator animation) {
    CameraView._lambda$showInterfaceFadeIn$1(view, animation);
  }
}
