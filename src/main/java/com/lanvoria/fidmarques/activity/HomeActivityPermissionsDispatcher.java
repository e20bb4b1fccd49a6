/*
 * Runs HomeActivity.showShooter only once both the camera and the external storage permissions are
 * held. When either is missing, the call's arguments are parked in a static pending request. That
 * request is either offered to the activity's rationale UI, which can proceed or cancel it, or
 * sent straight to the system permission dialog under request code 0. onRequestPermissionsResult
 * then grants the pending request or reports never-ask-again or denial, and clears it in every
 * case.
 */
package com.lanvoria.fidmarques.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWSHOOTER = 0;

    private static final String[] PERMISSION_SHOWSHOOTER = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * One static slot shared by all HomeActivity instances; a second call made before the result
     * arrives replaces the first pending request.
     */
    private static GrantableRequest PENDING_SHOWSHOOTER;

    private HomeActivityPermissionsDispatcher() {
    }

    static void showShooterWithPermissionCheck(HomeActivity target, boolean triggerCapture, int receiptId) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSHOOTER)) {
            target.showShooter(triggerCapture, receiptId);
        } else {
            PENDING_SHOWSHOOTER = new HomeActivityShowShooterPermissionRequest(target, triggerCapture, receiptId);
            // On the rationale path the activity decides whether to call proceed or cancel on the
            // pending request.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSHOOTER)) {
                target.showRationaleForCameraAndStorage(PENDING_SHOWSHOOTER);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWSHOOTER, 0);
            }
        }
    }

    static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // Granting replays showShooter with the arguments stored when the request was
                // made.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHOWSHOOTER != null) {
                        PENDING_SHOWSHOOTER.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSHOOTER)) {
                    // A denial with no rationale left to show is treated as the user having chosen
                    // never to be asked again.
                    target.onCameraAndStorageNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                // Cleared whatever the outcome so a later result cannot replay this request.
                PENDING_SHOWSHOOTER = null;
            }
        }
    }

    private static final class HomeActivityShowShooterPermissionRequest implements GrantableRequest {
        /**
         * Held weakly so a pending request does not keep a destroyed activity alive; each method
         * does nothing once the activity has been collected.
         */
        private final WeakReference<HomeActivity> weakTarget;

        private final boolean withRewards;

        private final int receiptIdToUpdate;

        private HomeActivityShowShooterPermissionRequest(HomeActivity target, boolean withRewards, int receiptIdToUpdate) {
            this.weakTarget = new WeakReference(target);
            this.withRewards = withRewards;
            this.receiptIdToUpdate = receiptIdToUpdate;
        }

        public void proceed() {
            HomeActivity target = (HomeActivity) this.weakTarget.get();
            if (target == null) {
                return;
            }
            // Uses the same request code 0 that onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(target, HomeActivityPermissionsDispatcher.PERMISSION_SHOWSHOOTER, 0);
        }

        public void cancel() {
            HomeActivity target = (HomeActivity) this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCameraDenied();
        }

        public void grant() {
            HomeActivity target = (HomeActivity) this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.showShooter(this.withRewards, this.receiptIdToUpdate);
        }
    }
}
