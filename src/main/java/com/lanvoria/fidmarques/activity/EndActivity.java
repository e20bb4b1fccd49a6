/*
 * Shows a dialog whose message and button label come from the "msg" and "btnMsg" intent extras;
 * pressing the button closes the activity.
 */
package com.lanvoria.fidmarques.activity;

import android.os.Bundle;

import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.network.DataClient;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;

@EActivity
public class EndActivity extends BaseActivity {
    @Bean DataClient dataClient;

    @InstanceState
    boolean hasBeenEjected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when an extra is missing, and the value is passed to the
        // dialog builder unchanged.
        String msg = getIntent().getStringExtra("msg");
        String btnMsg = getIntent().getStringExtra("btnMsg");

        // Show the message with a single button that closes the activity
        new FidMarquesDialog.Builder(this)
                .content(msg)
                .negativeText(btnMsg)
                .onNegative((dialog, which) -> finish())
                .show(getSupportFragmentManager());
    }
}
