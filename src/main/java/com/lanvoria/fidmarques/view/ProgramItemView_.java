/*
 * Builds a ProgramItemView whose children come from the view_program_item layout, and fills its
 * programView field from that layout. Each constructor registers the instance with its own change
 * notifier. onFinishInflate then inflates the layout once and fires that notifier, which calls
 * onViewChanged to look up the child. The build factories construct the view and call
 * onFinishInflate directly, because a view created in code never gets that callback from the
 * framework.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramItemView_ extends ProgramItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, because onFinishInflate runs both from build and from the
     * framework when this view sits in an XML layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramItemView_(Context context) {
        super(context);
        init_();
    }

    public ProgramItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgramItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProgramItemView build(Context context) {
        ProgramItemView_ instance = new ProgramItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate((getContext()), R.layout.view_program_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register the
        // listener, then restores the previous one so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    public static ProgramItemView build(Context context, AttributeSet attrs) {
        ProgramItemView_ instance = new ProgramItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgramItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgramItemView_ instance = new ProgramItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs once per inflation, and programView stays null until then.
        programView = ((ProgramView) hasViews.internalFindViewById(R.id.programView));
    }

}
