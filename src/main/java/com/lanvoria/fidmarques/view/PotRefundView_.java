/*
 * Concrete pot refund row: init_ resolves five color resources into the inherited int fields
 * before inflation, and onFinishInflate inflates R.layout.view_pot_refund once, then notifies this
 * instance. onViewChanged then assigns the name, status, value and reward views. The build
 * factories run onFinishInflate, so a row made in code is ready for bind as soon as it is
 * returned.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PotRefundView_
        extends PotRefundView
        implements HasViews, OnViewChangedListener
{

    /**
     * Becomes true on the first onFinishInflate so the layout is never inflated twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotRefundView_(Context context) {
        super(context);
        init_();
    }

    public PotRefundView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotRefundView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view built in code gets no XML inflation, so the factory calls onFinishInflate itself.
     */
    public static PotRefundView build(Context context) {
        PotRefundView_ instance = new PotRefundView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pot_refund, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called on every pass, including those that skip the inflate step.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier to register the listener, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // ContextCompat resolves each color through the view's context, so themed or night
        // resources follow that context.
        primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        accentColor = ContextCompat.getColor(getContext(), R.color.accentColor);
        lightMainColor = ContextCompat.getColor(getContext(), R.color.lightMainColor);
        lightAccentColor = ContextCompat.getColor(getContext(), R.color.lightAccentColor);
        fm_material_gray = ContextCompat.getColor(getContext(), R.color.fm_material_gray);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T fails only at the assignment.
        return (T) findViewById(id);
    }

    public static PotRefundView build(Context context, AttributeSet attrs) {
        PotRefundView_ instance = new PotRefundView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotRefundView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotRefundView_ instance = new PotRefundView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four fields must resolve for bind to work, since it uses each without null checks.
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvStatus = ((TextView) hasViews.internalFindViewById(R.id.tvStatus));
        tvValue = ((TextView) hasViews.internalFindViewById(R.id.tvValue));
        ivReward = ((ImageView) hasViews.internalFindViewById(R.id.ivReward));
    }

}
