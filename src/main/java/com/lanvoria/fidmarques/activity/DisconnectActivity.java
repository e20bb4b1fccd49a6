/*
 * Shows a dialog whose text and button label come from the "msg" and "btnMsg" extras; pressing the
 * button disconnects through the API client, clears the pinkRibbonQrCode preference, opens the
 * login screen with the disconnecting flag and clear-top, then finishes this activity.
 */
package com.lanvoria.fidmarques.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;

@EActivity
class DisconnectActivity extends BaseActivity {
    @InstanceState
    boolean hasBeenEjected;
    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    DataClient dataClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the parent's onCreate runs.
        bypassAccountCheck = true;
        super.onCreate(savedInstanceState);
        // A missing extra gives null here, and that null is passed straight to the dialog builder.
        String message = getIntent().getStringExtra("msg");
        String btn = getIntent().getStringExtra("btnMsg");
        new FidMarquesDialog.Builder(this)
            .content(message)
            .negativeText(btn)
            .onNegative((dialog, which) -> disconnect())
            .show(getSupportFragmentManager());
    }

    protected void disconnect() {
        // Set again in case an intent re-read has changed it since onCreate.
        bypassAccountCheck = true;
        apiClient.disconnect(false);
        prefs.edit().pinkRibbonQrCode().put(false).apply();
        LoginActivity_.intent(this)
            .disconnecting(true)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .start();
        finish();
    }
}
