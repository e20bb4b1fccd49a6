/*
 * Gates RewardActivity's camera scanner behind the CAMERA runtime permission.
 * startScannerWithPermissionCheck either starts the scanner at once, or stores the scan arguments
 * in the static PENDING_STARTSCANNER and asks the system for the permission, first showing the
 * activity's rationale when the platform says one is due. The activity forwards its permission
 * results to onRequestPermissionsResult. That method replays the stored scan on grant or reports a
 * permanent denial, and clears the pending request in both cases. Only one pending scan is held at
 * a time, so a second request made before the result replaces the first.
 */
package com.lanvoria.fidmarques.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RewardActivityPermissionsDispatcher {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * results carrying any other code are ignored.
     */
    private static final int REQUEST_STARTSCANNER = 2;

    private static final String[] PERMISSION_STARTSCANNER = new String[]{"android.permission.CAMERA"};

    /**
     * Shared across calls and activity instances; set before asking and cleared after every
     * REQUEST_STARTSCANNER result.
     */
    private static GrantableRequest PENDING_STARTSCANNER;

    static void startScannerWithPermissionCheck(RewardActivity target, ScanActivity.ScanType scanType, List<String> eligibleBarcodes, int requestCode) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCANNER)) {
            target.startScanner(scanType, eligibleBarcodes, requestCode);
        } else {
            PENDING_STARTSCANNER = new RewardActivityStartScannerPermissionRequest(target, scanType, eligibleBarcodes, requestCode);
            // When a rationale is due, no system request is made here; the activity's rationale UI
            // holds PENDING_STARTSCANNER, and its proceed() issues the request.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCANNER)) {
                target.showRationaleForCamera(PENDING_STARTSCANNER);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTSCANNER, REQUEST_STARTSCANNER);
            }
        }
    }

    static void onRequestPermissionsResult(RewardActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTSCANNER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTSCANNER != null) {
                        PENDING_STARTSCANNER.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCANNER)) {
                    target.onCameraNeverAskAgain();
                }
                PENDING_STARTSCANNER = null;
                break;
            default:
                break;
        }
    }

    private RewardActivityPermissionsDispatcher() {
    }

    private static final class RewardActivityStartScannerPermissionRequest implements GrantableRequest {
        private final WeakReference<RewardActivity> weakTarget;

        private final ScanActivity.ScanType scanType;
        private final List<String> eligibleBarcodes;
        private final int requestCode;

        private RewardActivityStartScannerPermissionRequest(RewardActivity target, ScanActivity.ScanType scanType, List<String> eligibleBarcodes, int requestCode) {
            // Held weakly so the static pending request does not keep a finished activity alive;
            // proceed and grant do nothing once the activity is collected.
            this.weakTarget = new WeakReference<RewardActivity>(target);

            this.scanType = scanType;
            this.eligibleBarcodes = eligibleBarcodes;
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            RewardActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_STARTSCANNER, REQUEST_STARTSCANNER);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            RewardActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.startScanner(scanType, eligibleBarcodes, requestCode);
        }
    }
}
