/*
 * Singleton subclass that performs the injection declared on PEReceiptApiClient: it sets apiClient
 * and context, then calls init.
 */
package com.lanvoria.kit.internal.service;

import android.content.Context;

import com.lanvoria.kit.internal.APIClient_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PEReceiptApiClient_ extends PEReceiptApiClient {

    private static PEReceiptApiClient_ instance_;
    private Context context_;

    private PEReceiptApiClient_(Context context) {
        context_ = context;
    }

    /**
     * Only the first call creates the instance, using that call's application context; the context
     * passed on later calls is ignored.
     */
    public static PEReceiptApiClient_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is built and then restored, so the
            // instance is not tied to whichever notifier is current.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PEReceiptApiClient_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    @SuppressWarnings("unused")
    private void init_() {
        // Both fields must be set before init, which reads apiClient for its logging and
        // user-agent settings.
        apiClient = APIClient_.getInstance_(context_);
        context = context_;
        init();
    }
}
