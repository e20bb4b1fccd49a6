/*
 * Subclass that fills the adapter's injected fields from a context: a new Preferences_ over it,
 * the background color resource, the PointsManager_ and EntityCarrier_ instances, and the context
 * itself. init runs only after all of these are assigned, so it can rely on them. rebind repeats
 * the whole sequence for a new context, including a fresh Preferences_.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.Preferences_;

public final class SubscriptionListAdapter_
    extends SubscriptionListAdapter
{

    private Context context_;

    private SubscriptionListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SubscriptionListAdapter_ getInstance_(Context context) {
        return new SubscriptionListAdapter_(context);
    }

    private void init_() {
        prefs = new Preferences_(context_);
        background = ContextCompat.getColor(context_, R.color.background);
        pointsManager = PointsManager_.getInstance_(context_);
        entityCarrier = EntityCarrier_.getInstance_(context_);
        context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
