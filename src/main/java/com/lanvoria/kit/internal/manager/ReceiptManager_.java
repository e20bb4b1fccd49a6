/*
 * Lazily builds the one shared ReceiptManager instance and fills in its injected fields: the
 * application context and the APIClient singleton.
 */
package com.lanvoria.kit.internal.manager;

import android.content.Context;

import com.lanvoria.kit.internal.APIClient_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptManager_
    extends ReceiptManager
{

    private Context context_;
    private static ReceiptManager_ instance_;

    private ReceiptManager_(Context context) {
        context_ = context;
    }

    public static ReceiptManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is swapped to null while the instance is built, then the
            // previous notifier is restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context prevents the long-lived singleton from holding on to
            // an Activity.
            instance_ = new ReceiptManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        apiClient = APIClient_.getInstance_(context_);
        context = context_;
    }

}
