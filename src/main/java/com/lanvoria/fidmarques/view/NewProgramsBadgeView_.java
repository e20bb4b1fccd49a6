/*
 * Builds a NewProgramsBadgeView from layout view_new_programs_badge, binding its two text views
 * and a click listener. Constructors run init_, which registers this instance with its own
 * OnViewChangedNotifier and then restores the previous global one. onFinishInflate inflates the
 * layout once and fires the notifier, so onViewChanged looks up the children and attaches the
 * click handler. Code that creates the badge must use a build method, which calls onFinishInflate
 * itself; calling setNumber before that point would find its text views null.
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

public final class NewProgramsBadgeView_
    extends NewProgramsBadgeView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation, and a second click listener, if onFinishInflate runs again
     * after a build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewProgramsBadgeView_(Context context) {
        super(context);
        init_();
    }

    public NewProgramsBadgeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewProgramsBadgeView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static NewProgramsBadgeView build(Context context) {
        NewProgramsBadgeView_ instance = new NewProgramsBadgeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_new_programs_badge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only for the registration call below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static NewProgramsBadgeView build(Context context, AttributeSet attrs) {
        NewProgramsBadgeView_ instance = new NewProgramsBadgeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NewProgramsBadgeView build(Context context, AttributeSet attrs, int defStyle) {
        NewProgramsBadgeView_ instance = new NewProgramsBadgeView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        tvNumber = ((TextView) hasViews.internalFindViewById(R.id.tvNumber));
        tvFirstLine = ((TextView) hasViews.internalFindViewById(R.id.tvFirstLine));
        // The click target is optional: if the layout has no cardView id, no listener is set and
        // taps do nothing.
        View view_cardview = hasViews.internalFindViewById(R.id.cardView);
        if (view_cardview!= null) {
            view_cardview.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    // Delegates to the parent's cardView method, which posts the badge event.
                    NewProgramsBadgeView_.this.cardView();
                }

            });
        }
    }

}
