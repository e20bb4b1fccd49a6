/*
 * Subclass of ProgramsHeaderView that inflates view_programs_header into itself and calls init
 * once the layout is in place. Each constructor registers the view on its own notifier.
 * onFinishInflate inflates and notifies only once, and onViewChanged then runs init. The three
 * build factories mirror the three constructors and inflate immediately.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramsHeaderView_
        extends ProgramsHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Lets onFinishInflate inflate only on its first call, even if the framework invokes it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ProgramsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgramsHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Views created in code are not inflated from XML, so the factory calls onFinishInflate
     * itself.
     */
    public static ProgramsHeaderView build(Context context) {
        ProgramsHeaderView_ instance = new ProgramsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_programs_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers against this view's notifier, then restores the notifier that was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked; the caller's variable type decides T.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ProgramsHeaderView build(Context context, AttributeSet attrs) {
        ProgramsHeaderView_ instance = new ProgramsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgramsHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgramsHeaderView_ instance = new ProgramsHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }
}
