/*
 * Inflates R.layout.view_validation_reward into a ValidationRewardView and binds the nine child
 * views that bind relies on. Each constructor registers the instance on its own notifier through
 * init_. onFinishInflate inflates the layout into the instance and fires that notifier, whose
 * callback onViewChanged assigns the fields. The build methods construct an instance and call
 * onFinishInflate at once, as a view made in code does not get that callback, then return it as
 * the parent type.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ValidationRewardView_
    extends ValidationRewardView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ValidationRewardView_(Context context) {
        super(context);
        init_();
    }

    public ValidationRewardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ValidationRewardView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ValidationRewardView build(Context context) {
        ValidationRewardView_ instance = new ValidationRewardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation when onFinishInflate runs again, for example from the
        // framework after build; super still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_validation_reward, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current statically, so this instance's
        // notifier is installed for the call and the earlier one restored, leaving an enclosing
        // component's binding undisturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched type surfaces as ClassCastException at the assignment in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    public static ValidationRewardView build(Context context, AttributeSet attrs) {
        ValidationRewardView_ instance = new ValidationRewardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ValidationRewardView build(Context context, AttributeSet attrs, int defStyle) {
        ValidationRewardView_ instance = new ValidationRewardView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        ivReward = ((ImageView) hasViews.internalFindViewById(R.id.ivReward));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvRejection = ((TextView) hasViews.internalFindViewById(R.id.tvRejection));
        tvRejectionDetails = ((TextView) hasViews.internalFindViewById(R.id.tvRejectionDetails));
        tvPayback = ((TextView) hasViews.internalFindViewById(R.id.tvPayback));
        tvState = ((TextView) hasViews.internalFindViewById(R.id.tvState));
        vTick = ((ImageView) hasViews.internalFindViewById(R.id.vTick));
        vRejectionTick = ((ImageView) hasViews.internalFindViewById(R.id.vRejectionTick));
        // No cast is needed because the field is a plain View. Any id absent from the layout
        // leaves its field null.
        vRejection = (hasViews.internalFindViewById(R.id.vRejection));
    }

}
