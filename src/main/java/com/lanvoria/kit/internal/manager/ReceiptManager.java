/*
 * Tracks receipt uploads still waiting to be sent and schedules their processing. The pending list
 * is one comma-separated preferences string: getPendingRequestsCount counts its entries, and
 * getReceiptsToUpload turns each named file into a model, dropping names that yield no model.
 * startProcessingPendingRequests uses that count to choose between two paths. When work exists it
 * arms a one-shot alarm, starts the upload service and enables the alarm receiver; when nothing is
 * pending it disables that receiver.
 */
package com.lanvoria.kit.internal.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;
import com.lanvoria.kit.internal.service.UploadAlarmReceiver_;
import com.lanvoria.kit.internal.service.UploadService_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Singleton bean. Pending receipt file names are kept as one comma-separated string under
 * "pending_receipts" in the "com.lanvoria.kit" preferences, a different file from the cache.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReceiptManager {

    /**
     * Multiplied by 1000 into milliseconds, so 60 sets the alarm 60000 ms after now.
     */
    private static final int INTERVAL_BETWEEN_TRIES_IN_SECONDS = 60;

    @RootContext
    Context context;

    @Bean
    APIClient apiClient;

    /**
     * Returns the number of pending requests that need to be uploaded
     */
    public int getPendingRequestsCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.lanvoria.kit", Context.MODE_PRIVATE);
        String receipts = sp.getString("pending_receipts", null);
        // An empty or missing string counts as zero; otherwise each comma-separated piece counts
        // once, so "a.json,b.json" gives 2.
        if (receipts != null && !"".equals(receipts)) {
            String[] receiptsList = receipts.split(",");
            return receiptsList.length;
        }
        return 0;
    }

    /**
     * Returns a list of files that contains the receipts to be uploaded
     */
    public List<ReceiptUploadModel> getReceiptsToUpload() {
        List<ReceiptUploadModel> result = new ArrayList<ReceiptUploadModel>();
        SharedPreferences sp = context.getSharedPreferences("com.lanvoria.kit", Context.MODE_PRIVATE);
        String receipts = sp.getString("pending_receipts", null);
        List<String> invalidFiles = new ArrayList<String>();
        if (receipts != null && !"".equals(receipts)) {
            String[] receiptsList = receipts.split(",");
            for (String file : receiptsList) {
                // A null model marks a file that could not be read; its name is kept for removal
                // below rather than returned.
                ReceiptUploadModel m = ReceiptUploadModel.fromJsonFile(context, file);
                if (m != null) {
                    result.add(m);
                } else {
                    invalidFiles.add(file);
                }
            }
        }

        // Clear receipts on shared preferences if there are missing files
        if (invalidFiles.size() > 0) {
            for (String file : invalidFiles) {
                // Strips the name, collapses doubled commas, then trims edge commas. Example:
                // dropping b from "a,b,c" gives "a,,c", then "a,c".
                receipts = receipts.replace(file, "").replace(",,", ",").replace(",,", ",");
                if (receipts.startsWith(",")) {
                    receipts = receipts.substring(1);
                }
                if (receipts.endsWith(",")) {
                    receipts = receipts.substring(0, receipts.length() - 1);
                }
            }
            // apply saves asynchronously, unlike the cache's commit; the list is only rewritten
            // when a name was dropped.
            sp.edit().putString("pending_receipts", receipts).apply();
        }

        return result;
    }

    public void startProcessingPendingRequests(Context context) {
        int calls = getPendingRequestsCount(context);
        if (calls > 0) {
            // There are receipts to upload
            createAlarm(context);
            // From Android O (API 26), a service started from the background must use
            // startForegroundService; older releases use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(UploadService_.intent(context.getApplicationContext()).get());
            } else {
                context.startService(UploadService_.intent(context.getApplicationContext()).get());
            }
            // The alarm targets this receiver, so it is enabled only while work remains and
            // disabled once the list is empty.
            enableAlarmBroadcastReceiver(context);
        } else {
            // All receipts has been uploaded
            disableAlarmBroadcastReceiver(context);
        }

    }

    private void enableAlarmBroadcastReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, UploadAlarmReceiver_.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void disableAlarmBroadcastReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, UploadAlarmReceiver_.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Sets up an alarm to launch the job
     */
    private void createAlarm(Context context) {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), com.lanvoria.kit.internal.service.UploadAlarmReceiver_.class);
        // Fixed request code 765432 with flags 0: repeated calls produce a matching PendingIntent,
        // so the new alarm replaces the earlier one instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), 765432, intent, 0);

        // RTC counts wall-clock time and does not wake a sleeping device; the alarm fires once.
        am.set(
                AlarmManager.RTC,
                System.currentTimeMillis() + (INTERVAL_BETWEEN_TRIES_IN_SECONDS * 1000),
                pi
        );
    }



}
