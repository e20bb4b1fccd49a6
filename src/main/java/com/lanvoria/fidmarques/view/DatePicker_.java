/*
 * Inflates view_date_picker into a DatePicker, binds its fields and then runs init. The
 * constructor registers the view with its own notifier, and onFinishInflate inflates once and
 * fires that notifier, which calls onViewChanged.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DatePicker_ extends DatePicker implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DatePicker_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Views created in code get no onFinishInflate call from the system, so it is called here to
     * inflate and bind.
     */
    public static DatePicker build(Context context, AttributeSet attrs) {
        DatePicker_ instance = new DatePicker_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_date_picker, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration lands on it, then puts the earlier
        // notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "hiding",
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are bound before init runs, because init reads them.
        line1 = ((LinearLayout) hasViews.internalFindViewById(R.id.line1));
        line2 = ((LinearLayout) hasViews.internalFindViewById(R.id.line2));
        miniLine1 = hasViews.internalFindViewById(R.id.miniLine1);
        selectedView = hasViews.internalFindViewById(R.id.selectedView);
        days = ((LinearLayout) hasViews.internalFindViewById(R.id.days));
        init();
    }
}
