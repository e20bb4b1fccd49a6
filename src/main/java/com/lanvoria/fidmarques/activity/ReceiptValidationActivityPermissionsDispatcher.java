/*
 * Runs startScanner only once the camera permission is granted. If the permission is already held,
 * the scan starts at once. Otherwise the call's arguments are kept in a pending request, and the
 * activity either shows its rationale, whose proceed triggers the system prompt, or asks the
 * system directly. onRequestPermissionsResult then runs the pending scan on a grant. On a denial
 * it shows the never-ask-again dialog when the system no longer offers a rationale.
 */
package com.lanvoria.fidmarques.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ReceiptValidationActivityPermissionsDispatcher {

  /**
   * Identifies this prompt in onRequestPermissionsResult. Any other request code is ignored there.
   */
  private static final int REQUEST_STARTSCANNER = 1;

  private static final String[] PERMISSION_STARTSCANNER = new String[] {"android.permission.CAMERA"};

  /**
   * Static, so only one pending call is held at a time, and a new check replaces the previous one.
   */
  private static GrantableRequest PENDING_STARTSCANNER;

  private ReceiptValidationActivityPermissionsDispatcher() {
  }

  static void startScannerWithPermissionCheck(ReceiptValidationActivity target,
      ScanActivity.ScanType scanType, String denomination, int resquestCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCANNER)) {
      target.startScanner(scanType, denomination, resquestCode);
    } else {
      PENDING_STARTSCANNER = new ReceiptValidationActivityStartScannerPermissionRequest(target, scanType, denomination, resquestCode);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCANNER)) {
        target.showRationaleForCamera(PENDING_STARTSCANNER);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTSCANNER, REQUEST_STARTSCANNER);
      }
    }
  }

  static void onRequestPermissionsResult(ReceiptValidationActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTSCANNER:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_STARTSCANNER != null) {
            PENDING_STARTSCANNER.grant();
          }
        } else {
          // A denial while the system no longer offers a rationale means the user chose not to be
          // asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCANNER)) {
            target.onCameraNeverAskAgain();
          }
        }
        // Cleared after every result for this code, grant or denial, so an old request cannot run
        // later.
        PENDING_STARTSCANNER = null;
        break;
      default:
        break;
    }
  }

  private static final class ReceiptValidationActivityStartScannerPermissionRequest implements GrantableRequest {

    private final WeakReference<ReceiptValidationActivity> weakTarget;

    private final ScanActivity.ScanType scanType;

    private final String denomination;

    private final int requestCode;

    private ReceiptValidationActivityStartScannerPermissionRequest(ReceiptValidationActivity target, ScanActivity.ScanType scanType, String denomination, int requestCode) {
      // Held weakly, so a destroyed activity can be collected while a request is pending. proceed
      // and grant then do nothing.
      this.weakTarget = new WeakReference<ReceiptValidationActivity>(target);
      this.scanType = scanType;
      this.denomination = denomination;
      this.requestCode = requestCode;
    }

    @Override
    public void proceed() {
      ReceiptValidationActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTSCANNER, REQUEST_STARTSCANNER);
    }

    @Override
    public void grant() {
      ReceiptValidationActivity target = weakTarget.get();
      if (target == null) return;
      // Calls back through the activity's startScanner. In ReceiptValidationActivity_, the flag
      // set by the first call sends this call straight to the real scanner start.
      target.startScanner(scanType, denomination, requestCode);
    }

    @Override
    public void cancel() {

    }
  }
}
