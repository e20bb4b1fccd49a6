/*
 * Subclass of UploadService that fills its receiptManager, apiClient and receiptApiClient fields
 * with shared instances when the service is created, and offers a builder for intents that start
 * this service class.
 */
package com.lanvoria.kit.internal.service;

import android.content.Context;

import com.lanvoria.kit.internal.APIClient_;
import com.lanvoria.kit.internal.manager.ReceiptManager_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class UploadService_ extends UploadService {

    @Override
    public void onCreate() {
        // Fields are filled before the base onCreate runs, so that code can already use them.
        init_();
        super.onCreate();
    }

    private void init_() {
        this.receiptManager = ReceiptManager_.getInstance_(this);
        this.apiClient = APIClient_.getInstance_(this);
        this.receiptApiClient = PEReceiptApiClient_.getInstance_(this);
    }

    public static UploadService_.IntentBuilder_ intent(Context context) {
        return new UploadService_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<UploadService_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UploadService_.class);
        }
    }
}
