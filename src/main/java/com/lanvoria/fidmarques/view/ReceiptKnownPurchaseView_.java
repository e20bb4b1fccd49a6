/*
 * Subclass that inflates view_receipt_known_purchase into this layout and fills in the fields of
 * ReceiptKnownPurchaseView. Constructors register the instance as a view-change listener.
 * onFinishInflate inflates once and notifies, which makes onViewChanged look up vPoints,
 * tvDenomination and tvRejected by id. An instance created in code gets these views only through a
 * build method, which calls onFinishInflate; before that, bind would fail on null fields.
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

public final class ReceiptKnownPurchaseView_
    extends ReceiptKnownPurchaseView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen only once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiptKnownPurchaseView_(Context context) {
        super(context);
        init_();
    }

    public ReceiptKnownPurchaseView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ReceiptKnownPurchaseView build(Context context) {
        ReceiptKnownPurchaseView_ instance = new ReceiptKnownPurchaseView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_receipt_known_purchase, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only during registration, then the caller's is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ReceiptKnownPurchaseView build(Context context, AttributeSet attrs) {
        ReceiptKnownPurchaseView_ instance = new ReceiptKnownPurchaseView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast requires R.id.vPoints in the layout to be a PointsView; any other view type
        // fails here with ClassCastException.
        vPoints = (PointsView) hasViews.internalFindViewById(R.id.vPoints);
        tvDenomination = (TextView) hasViews.internalFindViewById(R.id.tvDenomination);
        tvRejected = (TextView) hasViews.internalFindViewById(R.id.tvRejected);
    }

}
