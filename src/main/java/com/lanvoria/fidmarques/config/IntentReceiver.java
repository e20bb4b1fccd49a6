package com.lanvoria.fidmarques.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;

/**
 * Receives the tap on a push notification, whose data entries come as string extras. It marks the
 * push as opened and hands the extras to HomeActivity, which opens the screen named by "url"
 * through UrlDispatcher (or shows "message" when there is no url).
 */
@EReceiver
public class IntentReceiver extends BroadcastReceiver {

    @Bean
    FidMarquesApiClient apiClient;

    @Override
    public void onReceive(Context context, Intent intent) {
        String pushId = intent.getStringExtra("push_id");
        if (pushId != null) {
            apiClient.markPushMessageAsOpened(Long.valueOf(pushId));
        }

        // SINGLE_TOP lets a running home screen take the extras in onNewIntent.
        Intent home = new Intent(context, HomeActivity_.class)
                .putExtras(intent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(home);
    }
}
