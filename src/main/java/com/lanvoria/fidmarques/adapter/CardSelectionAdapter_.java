/*
 * Creates CardSelectionAdapter for a Context: init_ injects a DataClient from its own factory and
 * the context, then registers this instance with OnViewChangedNotifier so that onViewChanged later
 * calls init to load the cards. rebind repeats the whole setup with a new Context, including a
 * fresh DataClient and another registration.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

import com.lanvoria.fidmarques.network.DataClient_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardSelectionAdapter_
    extends CardSelectionAdapter
    implements OnViewChangedListener
{

    private Context context_;

    private CardSelectionAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CardSelectionAdapter_ getInstance_(Context context) {
        return new CardSelectionAdapter_(context);
    }

    private void init_() {
        dataClient = DataClient_.getInstance_(context_);
        context = context_;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

}
