/*
 * Builds and wires ReceiptRefundedPurchaseView. Each constructor registers the instance with its
 * own change notifier, and onFinishInflate inflates the refunded purchase layout once and then
 * fires that notifier. onViewChanged answers by looking up the three text views into the parent's
 * fields. The static build methods call onFinishInflate themselves, so a view made in code has its
 * fields set before bind.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptRefundedPurchaseView_ extends ReceiptRefundedPurchaseView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when build has already called onFinishInflate and
     * the framework calls it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiptRefundedPurchaseView_(Context context) {
        super(context);
        init_();
    }

    public ReceiptRefundedPurchaseView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ReceiptRefundedPurchaseView build(Context context) {
        ReceiptRefundedPurchaseView_ instance = new ReceiptRefundedPurchaseView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_receipt_refunded_purchase, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is static state, and registration goes to whichever one is current.
        // This instance's notifier is swapped in for that step, and the previous one is put back
        // so other views keep their own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ReceiptRefundedPurchaseView build(Context context, AttributeSet attrs) {
        ReceiptRefundedPurchaseView_ instance = new ReceiptRefundedPurchaseView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDenomination = (TextView) hasViews.internalFindViewById(R.id.tvDenomination);
        tvValue = (TextView) hasViews.internalFindViewById(R.id.tvValue);
        tvLabel = (TextView) hasViews.internalFindViewById(R.id.tvLabel);
    }
}
