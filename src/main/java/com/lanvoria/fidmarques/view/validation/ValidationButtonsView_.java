/*
 * Inflates R.layout.view_validation_buttons into a ValidationButtonsView and binds btnValidate and
 * btnProblem. Each constructor registers the instance on its private notifier. onFinishInflate
 * inflates the layout and fires that notifier, which calls onViewChanged. build constructs an
 * instance and calls onFinishInflate at once, since a view made in code never receives that
 * callback otherwise, and the parent's getters return null until it has run.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ValidationButtonsView_
    extends ValidationButtonsView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ValidationButtonsView_(Context context) {
        super(context);
        init_();
    }

    public ValidationButtonsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ValidationButtonsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ValidationButtonsView build(Context context) {
        ValidationButtonsView_ instance = new ValidationButtonsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes a second call, for example by the framework after build, skip inflation
        // and only forward to super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_validation_buttons, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the current static notifier, so this instance's notifier is
        // installed for the call and the previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ValidationButtonsView build(Context context, AttributeSet attrs) {
        ValidationButtonsView_ instance = new ValidationButtonsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ValidationButtonsView build(Context context, AttributeSet attrs, int defStyle) {
        ValidationButtonsView_ instance = new ValidationButtonsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // A button id absent from the layout makes findViewById return null, leaving the field
        // null.
        btnValidate = ((Button) hasViews.internalFindViewById(R.id.btnValidate));
        btnProblem = ((Button) hasViews.internalFindViewById(R.id.btnProblem));
    }

}
