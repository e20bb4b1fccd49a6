/*
 * Subclass that does the real setup for InAppFeedbackDialogView. Each constructor resolves
 * primaryColor and registers this view as a listener. onFinishInflate then inflates the layout
 * into this view and notifies the listener, which finds tvSecondLine and runs init. The static
 * build methods create an instance and call onFinishInflate themselves, for creating the view from
 * code. The order matters because init needs both the color and the TextView.
 */
package com.lanvoria.fidmarques.view.feedback;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InAppFeedbackDialogView_ extends InAppFeedbackDialogView implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated and bound twice if onFinishInflate is called more than
     * once on the same instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InAppFeedbackDialogView_(Context context) {
        super(context);
        init_();
    }

    public InAppFeedbackDialogView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InAppFeedbackDialogView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static InAppFeedbackDialogView build(Context context) {
        InAppFeedbackDialogView_ instance = new InAppFeedbackDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates, binds and runs init. Later calls skip straight to the
        // superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_in_app_feedback_dialog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier so that registerOnViewChangedListener attaches to it.
        // The previous notifier is then restored, so listeners of any other view under
        // construction are not mixed in.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The color is resolved here in the constructor, before inflation, so init can already use
        // it when onViewChanged calls it.
        primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static InAppFeedbackDialogView build(Context context, AttributeSet attrs) {
        InAppFeedbackDialogView_ instance = new InAppFeedbackDialogView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InAppFeedbackDialogView build(Context context, AttributeSet attrs, int defStyleAttr) {
        InAppFeedbackDialogView_ instance = new InAppFeedbackDialogView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from notifyViewChanged right after inflation, so the lookup finds the freshly
        // inflated TextView. init follows only once the field is assigned.
        tvSecondLine = ((TextView) hasViews.internalFindViewById(R.id.tvSecondLine));
        init();
    }
}
