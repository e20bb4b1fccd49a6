/*
 * Builds and wires ReceiptValidatedRewardView. Each constructor registers the instance on a
 * private notifier, and onFinishInflate inflates the validated reward layout the first time and
 * fires that notifier. onViewChanged stores the image view and four text views.
 * ReceiptValidationHeaderView calls build(Context) for each reward usage, and build's direct
 * onFinishInflate call makes the fields ready before that bind.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptValidatedRewardView_ extends ReceiptValidatedRewardView implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs again. Because inflate attaches to
     * this view, a second run would add the layout's children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiptValidatedRewardView_(Context context) {
        super(context);
        init_();
    }

    public ReceiptValidatedRewardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ReceiptValidatedRewardView build(Context context) {
        ReceiptValidatedRewardView_ instance = new ReceiptValidatedRewardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_receipt_validated_reward, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the notifier that is current at the time. This instance's notifier
        // is swapped in for that step, and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * This is the same as build(Context) but passes the attributes on to RelativeLayout.
     */
    public static ReceiptValidatedRewardView build(Context context, AttributeSet attrs) {
        ReceiptValidatedRewardView_ instance = new ReceiptValidatedRewardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivReward = (ImageView) hasViews.internalFindViewById(R.id.ivReward);
        tvName = (TextView) hasViews.internalFindViewById(R.id.tvName);
        tvBrand = (TextView) hasViews.internalFindViewById(R.id.tvBrand);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
        tvDetailedMessage = (TextView) hasViews.internalFindViewById(R.id.tvDetailedMessage);
    }
}
