/*
 * Receiver subclass that injects the ReceiptManager singleton before handling each broadcast.
 */
package com.lanvoria.kit.internal.service;

import android.content.Context;
import android.content.Intent;

import com.lanvoria.kit.internal.manager.ReceiptManager_;

public final class UploadAlarmReceiver_ extends UploadAlarmReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before super.onReceive so the parent's handling finds receiptManager already set.
        init_(context);
        super.onReceive(context, intent);
    }

    private void init_(Context context) {
        receiptManager = ReceiptManager_.getInstance_(context);
    }
}
