/*
 * Extends InAppFeedbackFooterView: it inflates view_in_app_feedback_footer into itself and assigns
 * etComments. The constructors register this object with its own notifier through init_, and the
 * first onFinishInflate, called by the framework after XML inflation or by a build method,
 * inflates the layout and fires that notifier, which calls onViewChanged to look up the field.
 * Until that first onFinishInflate, getComments has no bound field to read.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InAppFeedbackFooterView_
        extends InAppFeedbackFooterView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation and binding happen at most once; later onFinishInflate calls only reach the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public InAppFeedbackFooterView_(Context context) {
        super(context);
        init_();
    }

    public InAppFeedbackFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InAppFeedbackFooterView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * build is for creating the footer in code; calling onFinishInflate here does the inflation
     * that the XML path would otherwise trigger.
     */
    public static InAppFeedbackFooterView build(Context context) {
        InAppFeedbackFooterView_ instance = new InAppFeedbackFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this, so the layout's children are added directly to this
            // LinearLayout.
            inflate(getContext(), R.layout.view_in_app_feedback_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily installs this instance's notifier so the static registration targets it, then
     * restores whichever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The return type is inferred from the call site; an id whose view has another type throws
        // ClassCastException there.
        return (T) findViewById(id);
    }

    public static InAppFeedbackFooterView build(Context context, AttributeSet attrs) {
        InAppFeedbackFooterView_ instance = new InAppFeedbackFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InAppFeedbackFooterView build(Context context, AttributeSet attrs, int defStyleAttr) {
        InAppFeedbackFooterView_ instance = new InAppFeedbackFooterView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Left null if the layout has no view with this id, in which case getComments throws
        // NullPointerException.
        etComments = (EditText) hasViews.internalFindViewById(R.id.etComments);
    }

}
