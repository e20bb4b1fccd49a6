/*
 * Lazily built single subclass of FidMarquesApiClient that wires in its dependencies and moves
 * three calls off the caller's thread. getInstance_ creates it once with the application context,
 * fills the inherited fields, then runs init(). The two advertising-id calls are posted to the UI
 * thread with no delay. The identifier update runs on a background executor. Each of the three
 * delegates to the superclass.
 */
package com.lanvoria.fidmarques.network.rest;

import android.content.Context;

import com.lanvoria.fidmarques.models.User;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.UserManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FidMarquesApiClient_
    extends FidMarquesApiClient
{

    private static FidMarquesApiClient_ instance;
    private Context appContext;

    private FidMarquesApiClient_(Context context) {
        appContext = context;
    }

    /**
     * Only the first call builds the instance; later calls ignore their context and return the
     * stored one.
     */
    public static FidMarquesApiClient_ getInstance_(Context context) {
        if (instance == null) {
            // The current view notifier is replaced with null while the instance is built, and
            // restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);

            instance = new FidMarquesApiClient_(
                context.getApplicationContext());

            instance.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init_() {
        prefs = new Preferences_(appContext);
        userManager = UserManager_.getInstance_(appContext);
        stats = Stats_.getInstance_(appContext);
        dataClient = DataClient_.getInstance_(appContext);
        // The inherited fields are assigned before init() runs, so init sees them already
        // populated.
        context = appContext;
        init();
    }

    @Override
    void sendAdvertisingId(final String advertisingId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FidMarquesApiClient_.super.sendAdvertisingId(advertisingId);
            }
        }, 0);
    }

    @Override
    void revokeAdvertisingId(final String advertisingId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FidMarquesApiClient_.super.revokeAdvertisingId(advertisingId);
            }
        }, 0);
    }

    @Override
    void updateAdvertisingIdentifier(final User user) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FidMarquesApiClient_.super.updateAdvertisingIdentifier(user);
                } catch (Throwable throwable) {
                    // Any throwable from the superclass call is handed to the thread's default
                    // uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

}
