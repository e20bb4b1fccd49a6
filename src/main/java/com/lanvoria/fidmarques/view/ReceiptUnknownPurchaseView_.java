/*
 * Builds and wires ReceiptUnknownPurchaseView. Construction registers the instance on its own
 * notifier and fills the color fields and the onboarding manager. onFinishInflate inflates the
 * unknown purchase layout once and fires the notifier, and onViewChanged looks up the five child
 * views. The build methods call onFinishInflate directly, so bind can run right after.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptUnknownPurchaseView_ extends ReceiptUnknownPurchaseView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so repeated onFinishInflate calls neither inflate again nor
     * rerun the lookups.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiptUnknownPurchaseView_(Context context) {
        super(context);
        init_();
    }

    public ReceiptUnknownPurchaseView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ReceiptUnknownPurchaseView build(Context context) {
        ReceiptUnknownPurchaseView_ instance = new ReceiptUnknownPurchaseView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ReceiptUnknownPurchaseView build(Context context, AttributeSet attrs) {
        ReceiptUnknownPurchaseView_ instance = new ReceiptUnknownPurchaseView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_receipt_unknown_purchase, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colors are resolved here, at construction, against the view's context. bind can then
        // pass the stored ints to setTextColor without a resources lookup.
        get_points = ContextCompat.getColor(getContext(), R.color.get_points);
        white = ContextCompat.getColor(getContext(), R.color.white);
        fm_green = ContextCompat.getColor(getContext(), R.color.fm_green);
        // The manager is taken from OnboardingManager_.getInstance_ for this context. bind uses it
        // to animate or hide vCircle.
        onboardingManager = OnboardingManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDenomination = (TextView) hasViews.internalFindViewById(R.id.tvDenomination);
        tvBarcode = (TextView) hasViews.internalFindViewById(R.id.tvBarcode);
        tvGetPoints = (TextView) hasViews.internalFindViewById(R.id.tvGetPoints);
        pbLoading = (ProgressBar) hasViews.internalFindViewById(R.id.pbLoading);
        // vCircle is cast to AnimatedCircle, so the layout element with that id must be of that
        // type or this lookup throws.
        vCircle = (AnimatedCircle) hasViews.internalFindViewById(R.id.vCircle);
    }
}
