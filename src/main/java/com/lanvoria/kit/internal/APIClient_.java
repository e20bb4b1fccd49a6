/*
 * Lazily builds one shared APIClient subclass instance bound to the application context, sets its
 * receipt manager and context before calling the parent's init, and runs delayed settings updates
 * on a background executor.
 */
package com.lanvoria.kit.internal;

import android.content.Context;

import com.lanvoria.kit.internal.manager.ReceiptManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class APIClient_
    extends APIClient
{

    private static APIClient_ instance_;
    private Context context_;

    private APIClient_(Context context) {
        context_ = context;
    }

    public static APIClient_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view-change notifier is cleared while the instance is built and put back
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new APIClient_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        receiptManager = ReceiptManager_.getInstance_(context_);
        context = context_;
        init();
    }

    @Override
    public void updateInternalSettingsDelayed() {
        // The parent implementation runs on the executor after a 3000 ms delay, so the caller
        // returns at once; any throwable from it is handed to the default uncaught-exception
        // handler of the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 3000L, "") {


            @Override
            public void execute() {
                try {
                    APIClient_.super.updateInternalSettingsDelayed();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
