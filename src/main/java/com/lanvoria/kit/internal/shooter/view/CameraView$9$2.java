/*
 * End listener added to the tracked-shape animator in CameraView$9.run. It only calls the empty
 * AnimatorListenerAdapter method, so ending that animation triggers nothing.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CameraView$9$2 extends AnimatorListenerAdapter {
  final CameraView$9 outer;

  CameraView$9$2(CameraView$9 outer) {
    this.outer = outer;
  }

  @Override
  public void onAnimationEnd(final Animator animation) {
    super.onAnimationEnd(animation);
  }
}
