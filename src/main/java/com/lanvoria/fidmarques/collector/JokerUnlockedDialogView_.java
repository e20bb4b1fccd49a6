/*
 * Extends JokerUnlockedDialogView to inflate view_joker_unlocked_dialog into itself and assign its
 * three view fields. Each constructor registers the view on its own notifier. onFinishInflate then
 * inflates the layout a single time and fires the notifier, which runs onViewChanged to look up
 * the title, instructions and puzzle views. It is called by the framework after XML inflation, or
 * by the build factories for views made in code. Once that has run, the superclass bind() can use
 * the fields.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JokerUnlockedDialogView_
    extends JokerUnlockedDialogView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, for example when a build factory calls
     * onFinishInflate and the framework calls it again later.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public JokerUnlockedDialogView_(Context context) {
        super(context);
        init_();
    }

    public JokerUnlockedDialogView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public JokerUnlockedDialogView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created in code never gets onFinishInflate from an inflater, so the factory calls it.
     * Without that call the fields stay null and bind() cannot use them.
     */
    public static JokerUnlockedDialogView build(Context context) {
        JokerUnlockedDialogView_ instance = new JokerUnlockedDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as root attaches the layout's children directly inside this
            // LinearLayout.
            inflate(getContext(), R.layout.view_joker_unlocked_dialog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in the view's notifier only while it registers itself, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No null guard is needed, because the view is its own root and its children exist once
        // onFinishInflate has run.
        return ((T) findViewById(id));
    }

    public static JokerUnlockedDialogView build(Context context, AttributeSet attrs) {
        JokerUnlockedDialogView_ instance = new JokerUnlockedDialogView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static JokerUnlockedDialogView build(Context context, AttributeSet attrs, int defStyleAttr) {
        JokerUnlockedDialogView_ instance = new JokerUnlockedDialogView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only lookups happen here. This view has no click handlers and no after-views method to
        // call.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvRenewalInstructions = ((TextView) hasViews.internalFindViewById(R.id.tvRenewalInstructions));
        vJokerPuzzle = ((CollectorJokerPuzzleView) hasViews.internalFindViewById(R.id.vJokerPuzzle));
    }

}
