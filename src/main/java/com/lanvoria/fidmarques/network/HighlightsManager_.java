/*
 * Supplies the single shared HighlightsManager. On first request it sets dataClient from the
 * DataClient_ singleton before calling init, because init reads the initial highlights through
 * dataClient and would hit a null field otherwise.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HighlightsManager_
    extends HighlightsManager
{

    private static HighlightsManager_ instance_;
    private Context context_;

    private HighlightsManager_(Context context) {
        context_ = context;
    }

    public static HighlightsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new HighlightsManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dataClient = DataClient_.getInstance_(context_);
        init();
    }
}
