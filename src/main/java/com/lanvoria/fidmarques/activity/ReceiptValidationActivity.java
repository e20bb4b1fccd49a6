/*
 * Hosts the receipt validation screen. On first creation it adds a ReceiptValidationFragment built
 * from the receiptId, onboardingMode and message extras. Each ShootProductEvent puts a
 * ShootProductFragment on top of it. The options menu shows a skip action only in modal mode, and
 * skipping finishes with result code 1. Starting the scanner needs the camera permission: the
 * subclass routes startScanner through the permission dispatcher, which calls the rationale and
 * never-ask-again handlers declared here.
 */
package com.lanvoria.fidmarques.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.fragment.ShootProductFragment;
import com.lanvoria.fidmarques.fragment.ShootProductFragment_;
import com.lanvoria.fidmarques.network.models.events.ShootProductEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@EActivity(R.layout.activity_receipt_validation)
public class ReceiptValidationActivity extends AbstractActivity {

    /**
     * Saved in instance state because the fragment manager restores its own fragments after
     * recreation. Without this flag, a second validation fragment would be added on top of the
     * restored one.
     */
    @InstanceState boolean recreated;
    @Extra String message;
    @Extra long receiptId;
    @Extra @InstanceState boolean onboardingMode;
    @Extra boolean isModalMode;

    @AfterViews
    void init() {
        if (!recreated) {
            recreated = true;
            FragmentManager fragmentManager = getSupportFragmentManager();
            ReceiptValidationFragment fragment = ReceiptValidationFragment_
                    .builder()
                    .receiptId(receiptId)
                    .onboardingMode(onboardingMode)
                    .message(message)
                    .build();
            // The fragment is added with no back stack, so pressing back leaves the activity
            // instead of emptying the container.
            fragmentManager.beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Subscribe
    public void shootProductEvent(ShootProductEvent event) {
        ShootProductFragment fragment = new ShootProductFragment_();
        fragment.setClaim(event.claim);
        // The fragment goes on the back stack, so back removes the product fragment and shows the
        // validation fragment under it again.
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Cleared after super so that only this activity's menu items remain.
        menu.clear();
        getMenuInflater().inflate(R.menu.activity_receipt_validation, menu);
        final MenuItem menuSkip = menu.findItem(R.id.menuSkip);
        // A custom action view replaces the plain item, so clicks are handled by the listener on
        // menu_layout rather than through onOptionsItemSelected.
        MenuItemCompat.setActionView(menuSkip, R.layout.layout_menu);
        View menuLayout = MenuItemCompat.getActionView(menuSkip).findViewById(R.id.menu_layout);
        menuLayout.setOnClickListener((l) -> {
            setResult(1);
            finish();
        });
        // Outside modal mode the skip item stays in the menu but is hidden.
        if(!isModalMode) {
            menuSkip.setVisible(false);
        }
        return true;
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startScanner(ScanActivity.ScanType scanType, String denomination, int resquestCode) {
        // Started for result from the fragment in R.id.content, so the scan result is routed to
        // that fragment.
        ScanActivity_
                .intent(getSupportFragmentManager().findFragmentById(R.id.content))
                .scanType(scanType)
                .denomination(denomination)
                .startForResult(resquestCode);
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        // Shown when the camera permission was denied and the system will no longer ask. The
        // positive button opens the app's settings screen.
        FidMarquesDialog.Builder builder = new FidMarquesDialog.Builder(this);
        builder.title(R.string.permission_camera_denied_title).content(R.string.permission_camera_rationale_denied)
                .positiveText(R.string.button_open_settings).negativeText(R.string.close)
                .onPositive((dialog, which) -> openAppSettings())
                .show(getSupportFragmentManager());
    }
}
