/*
 * Subclass that wires PotFooterView. The constructor registers this view as a listener on its own
 * notifier. onFinishInflate inflates the footer layout into this view and notifies the listener,
 * which looks up pbLoading. The static build methods create an instance and call onFinishInflate
 * themselves, for creating the view from code. No init step follows binding, so the spinner keeps
 * its layout-defined visibility until bind is called.
 */
package com.lanvoria.fidmarques.view.pot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PotFooterView_ extends PotFooterView implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated a second time if onFinishInflate is called again on the
     * same instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotFooterView_(Context context) {
        super(context);
        init_();
    }

    public PotFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotFooterView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static PotFooterView build(Context context) {
        PotFooterView_ instance = new PotFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pot_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only for the registration and then restores the previous
        // one. PotFooterView declares no resources, so nothing is resolved in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static PotFooterView build(Context context, AttributeSet attrs) {
        PotFooterView_ instance = new PotFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotFooterView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotFooterView_ instance = new PotFooterView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This is the only binding. No click handler or init hook follows it.
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
    }
}
