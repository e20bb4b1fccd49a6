/*
 * Supplies the single shared EntityCarrier, built on first request from the application context.
 * getInstance_ calls init before returning, so both lists already exist.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EntityCarrier_
    extends EntityCarrier
{

    private static EntityCarrier_ instance_;
    private Context context_;

    private EntityCarrier_(Context context) {
        context_ = context;
    }

    public static EntityCarrier_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new EntityCarrier_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Runs the @AfterInject method, which creates the two empty lists.
        init();
    }
}
