/*
 * Builds and wires ReceiptTimelineView for all three constructor forms. Each constructor registers
 * the instance on its private notifier, and onFinishInflate inflates the timeline layout the first
 * time and fires the notifier. onViewChanged then fills tvTitle and tvContent. The three static
 * build methods construct the view and call onFinishInflate themselves, so a view made in code is
 * ready to bind at once.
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

public final class ReceiptTimelineView_ extends ReceiptTimelineView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiptTimelineView_(Context context) {
        super(context);
        init_();
    }

    public ReceiptTimelineView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ReceiptTimelineView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ReceiptTimelineView build(Context context, AttributeSet attrs) {
        ReceiptTimelineView_ instance = new ReceiptTimelineView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // A second onFinishInflate call skips inflation and the view lookup but still reaches the
        // superclass method.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_receipt_timeline, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration goes to whichever notifier is current. This instance's notifier is swapped in
     * for that step, and the caller's notifier is restored afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked. The explicit casts in onViewChanged are where a view of the
        // wrong type would fail.
        return (T) findViewById(id);
    }

    public static ReceiptTimelineView build(Context context) {
        ReceiptTimelineView_ instance = new ReceiptTimelineView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ReceiptTimelineView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ReceiptTimelineView_ instance = new ReceiptTimelineView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        tvContent = (TextView) hasViews.internalFindViewById(R.id.tvContent);
    }
}
