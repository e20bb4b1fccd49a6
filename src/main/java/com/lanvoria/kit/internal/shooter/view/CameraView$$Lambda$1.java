/*
 * Adapts a CameraView instance into a dialog click listener; onClick forwards the dialog and
 * button id to CameraView's static _lambda$raiseTakePictureError$0 with that view.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.content.DialogInterface;

final class CameraView$$Lambda$1 implements DialogInterface.OnClickListener {
  private final CameraView view;

  private CameraView$$Lambda$1(CameraView view) {
    this.view = view;
  }

  /**
   * Each call builds a new listener bound to the given view.
   */
  public static DialogInterface.OnClickListener lambdaFactory$(CameraView view) {
    return new CameraView$$Lambda$1(view);
  }

  @Override
  public void onClick(final DialogInterface dialog, final int id) {
    CameraView._lambda$raiseTakePictureError$0(view, dialog, id);
  }
}
