package com.lanvoria.kit.internal.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvoria.kit.internal.manager.ReceiptManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;

/**
 * Woken by the retry alarm that ReceiptManager sets while receipts are pending: tries them again,
 * which also sets the next alarm if some are still left.
 */
@EReceiver
public class UploadAlarmReceiver extends BroadcastReceiver {

    @Bean
    ReceiptManager receiptManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        receiptManager.startProcessingPendingRequests(context);
    }
}
