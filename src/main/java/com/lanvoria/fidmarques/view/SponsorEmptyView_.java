/*
 * Concrete SponsorEmptyView with no layout to inflate. onFinishInflate only sets alreadyInflated_
 * and notifies a notifier that no listener was registered on, then calls the superclass. build
 * returns a ready instance for use in code.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SponsorEmptyView_ extends SponsorEmptyView implements HasViews {
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SponsorEmptyView_(Context context) {
        super(context);
        this.alreadyInflated_ = false;
        init_();
    }

    public static SponsorEmptyView build(Context context) {
        SponsorEmptyView_ instance = new SponsorEmptyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier and immediately restores the previous one. Nothing is
        // registered, because this class has no views to bind.
        OnViewChangedNotifier.replaceNotifier(OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_));
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
