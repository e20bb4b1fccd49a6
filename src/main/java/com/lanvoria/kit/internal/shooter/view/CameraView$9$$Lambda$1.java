/*
 * Update listener for the target-shape animator built in CameraView$9.run. Each frame calls
 * CameraView$9._lambda$run$0, which copies the animated int into the view's targetPositionTracked.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.animation.ValueAnimator;

final class CameraView$9$$Lambda$1 implements ValueAnimator.AnimatorUpdateListener {
  private final CameraView$9 outer;

  private CameraView$9$$Lambda$1(CameraView$9 outer) {
    this.outer = outer;
  }

  public static ValueAnimator.AnimatorUpdateListener lambdaFactory$(CameraView$9 outer) {
    return new CameraView$9$$Lambda$1(outer);
  }

  @Override
  public void onAnimationUpdate(final ValueAnimator animation) {
    CameraView$9._lambda$run$0(outer, animation);
  }
}
