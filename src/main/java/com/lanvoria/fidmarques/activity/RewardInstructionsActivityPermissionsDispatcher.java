/*
 * Gates the camera permission in front of RewardInstructionsActivity's scanner launch.
 * startScannerWithPermissionCheck calls startScanner at once if the permission is held. Otherwise
 * it parks the scanner arguments in a static pending request, then either lets the activity show a
 * rationale or asks the system directly. onRequestPermissionsResult later replays the pending
 * request on a grant, or reports a permanent denial, and clears the pending slot in both cases.
 * The pending request holds the activity only weakly, so a destroyed activity turns replay into a
 * no-op.
 */
package com.lanvoria.fidmarques.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RewardInstructionsActivityPermissionsDispatcher {

    /**
     * The same one-element array is used for the held check, the rationale check and the system
     * request, so all three always concern the camera permission alone.
     */
    private static final String[] PERMISSION_STARTSCANNER = new String[] {"android.permission.CAMERA"};

    /**
     * The system hands this code back to onRequestPermissionsResult, and only results carrying 3
     * are acted on there.
     */
    private static final int REQUEST_STARTSCANNER = 3;

    /**
     * Shared between the two static methods and holds one request at a time: a second check made
     * before a result arrives replaces the first request's arguments.
     */
    private static GrantableRequest PENDING_STARTSCANNER;

    private RewardInstructionsActivityPermissionsDispatcher() { }

    static void startScannerWithPermissionCheck(RewardInstructionsActivity target, ScanActivity.ScanType scanType, List<String> eligibleBarcodes, int code) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCANNER)) {
            target.startScanner(scanType, eligibleBarcodes, code);
        } else {
            // Stored before the rationale is shown, because the rationale handler receives this
            // object and later calls proceed() or cancel() on it.
            PENDING_STARTSCANNER = new RewardInstructionsActivityStartScannerPermissionRequest(target, scanType, eligibleBarcodes, code);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCANNER)) {
                target.showRationaleForCamera(PENDING_STARTSCANNER);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTSCANNER, REQUEST_STARTSCANNER);
            }
        }
    }

    static void onRequestPermissionsResult(RewardInstructionsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTSCANNER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTSCANNER != null) {
                        PENDING_STARTSCANNER.grant();
                    }
                } else {
                    // A denial where the system no longer offers a rationale is reported to the
                    // activity as the never-ask-again case; an ordinary denial produces no
                    // callback.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCANNER)) {
                        target.onCameraNeverAskAgain();
                    }
                }
                // Cleared after a grant and after a denial, so a later result for code 3 with
                // nothing pending does not replay an old scan.
                PENDING_STARTSCANNER = null;
                break;
            default:
                break;
        }
    }

    private static final class RewardInstructionsActivityStartScannerPermissionRequest implements GrantableRequest {

        /**
         * Weak, so a request parked in the static field does not keep a finished activity in
         * memory; proceed and grant return early once it is collected.
         */
        private final WeakReference<RewardInstructionsActivity> weakTarget;

        private final ScanActivity.ScanType scanType;
        private final List<String> eligibleBarcodes;
        private final int requestCode;

        private RewardInstructionsActivityStartScannerPermissionRequest(RewardInstructionsActivity target, ScanActivity.ScanType scanType, List<String> eligibleBarcodes, int requestCode) {
            this.weakTarget = new WeakReference<RewardInstructionsActivity>(target);
            this.scanType = scanType;
            this.eligibleBarcodes = eligibleBarcodes;
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            RewardInstructionsActivity target = weakTarget.get();
            if (target == null) return;
            // Re-issues the request with the same code, so the answer comes back through
            // onRequestPermissionsResult like a direct request.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTSCANNER, REQUEST_STARTSCANNER);
        }

        @Override
        public void cancel() { }

        @Override
        public void grant() {
            RewardInstructionsActivity target = weakTarget.get();
            if (target == null) return;
            // Replays the exact arguments captured when the check first failed.
            target.startScanner(scanType, eligibleBarcodes, requestCode);
        }
    }
}
