/*
 * Builds a LoyaltyPreferencesListHeaderView by inflating its layout into itself, then assigning
 * tvMessage, wiring the assistance button click and running the parent's init(). Each constructor
 * registers the view with its own OnViewChangedNotifier. onFinishInflate inflates once and fires
 * that notifier, which calls onViewChanged. The build methods run construction and onFinishInflate
 * together, so the header already shows its message when returned.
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

public final class LoyaltyPreferencesListHeaderView_
    extends LoyaltyPreferencesListHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * True after the first inflation, so repeated onFinishInflate calls add nothing.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoyaltyPreferencesListHeaderView_(Context context) {
        super(context);
        init_();
    }

    public LoyaltyPreferencesListHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoyaltyPreferencesListHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static LoyaltyPreferencesListHeaderView build(Context context) {
        LoyaltyPreferencesListHeaderView_ instance = new LoyaltyPreferencesListHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_loyalty_preferences_list_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current only for the registration, and the previous one is
        // put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast; a wrong target type throws ClassCastException at the assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static LoyaltyPreferencesListHeaderView build(Context context, AttributeSet attrs) {
        LoyaltyPreferencesListHeaderView_ instance = new LoyaltyPreferencesListHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static LoyaltyPreferencesListHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        LoyaltyPreferencesListHeaderView_ instance = new LoyaltyPreferencesListHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        View view = hasViews.internalFindViewById(R.id.btnAssistance);
        // No listener is set if the layout lacks btnAssistance.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards to the parent's handler.
                    LoyaltyPreferencesListHeaderView_.this.btnAssistance();
                }
            });
        }
        // Called last because init() writes into tvMessage, which must already be assigned;
        // calling it earlier would throw NullPointerException.
        init();
    }

}
