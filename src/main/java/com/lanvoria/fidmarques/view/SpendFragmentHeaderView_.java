/*
 * Concrete SpendFragmentHeaderView that inflates view_spend_fragment_header into itself on the
 * first onFinishInflate. It then has onViewChanged bind both its own tvPrecision and the vGap
 * field it inherits. init_ in each constructor hooks the instance to its own notifier. build
 * constructs an instance and calls onFinishInflate, so headers made in code are ready immediately.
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

public final class SpendFragmentHeaderView_ extends SpendFragmentHeaderView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpendFragmentHeaderView_(Context context) {
        super(context);
        this.alreadyInflated_ = false;
        init_();
    }

    public static SpendFragmentHeaderView build(Context context) {
        SpendFragmentHeaderView_ instance = new SpendFragmentHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // Inflation and binding happen before super.onFinishInflate, so any finish handling in the
        // parent classes already sees the inflated children and the bound fields.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_spend_fragment_header, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public SpendFragmentHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.alreadyInflated_ = false;
        init_();
    }

    public static SpendFragmentHeaderView build(Context context, AttributeSet attrs) {
        SpendFragmentHeaderView_ instance = new SpendFragmentHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // vGap is declared in a parent class rather than in SpendFragmentHeaderView and is
        // assigned without a cast. The layout must contain a child with that id for the field to
        // be non-null.
        this.vGap = hasViews.internalFindViewById(R.id.vGap);
        this.tvPrecision = (TextView) hasViews.internalFindViewById(R.id.tvPrecision);
    }
}
