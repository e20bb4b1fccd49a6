/*
 * Builds a LoyaltyPreferencesListFooterView by inflating its layout into itself and assigning
 * tvMessage from the result. Each constructor registers the view with its own
 * OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier, whose callback
 * onViewChanged does the lookup. The build methods construct the view and call onFinishInflate
 * directly, so the footer is filled in before they return, while XML inflation reaches the same
 * point through the framework's own onFinishInflate call.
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

public final class LoyaltyPreferencesListFooterView_
    extends LoyaltyPreferencesListFooterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call from adding the layout's children again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoyaltyPreferencesListFooterView_(Context context) {
        super(context);
        init_();
    }

    public LoyaltyPreferencesListFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoyaltyPreferencesListFooterView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static LoyaltyPreferencesListFooterView build(Context context) {
        LoyaltyPreferencesListFooterView_ instance = new LoyaltyPreferencesListFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_loyalty_preferences_list_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this view's own is installed for
        // the call and the earlier one restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast; the caller's target type decides, and a mismatch throws ClassCastException
     * at assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static LoyaltyPreferencesListFooterView build(Context context, AttributeSet attrs) {
        LoyaltyPreferencesListFooterView_ instance = new LoyaltyPreferencesListFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static LoyaltyPreferencesListFooterView build(Context context, AttributeSet attrs, int defStyleAttr) {
        LoyaltyPreferencesListFooterView_ instance = new LoyaltyPreferencesListFooterView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Left null if the layout has no tvMessage.
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
    }

}
