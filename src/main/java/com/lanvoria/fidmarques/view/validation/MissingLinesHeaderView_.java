/*
 * Inflates view_missing_lines_header into MissingLinesHeaderView, which has no views or resources
 * to bind. It implements HasViews but not OnViewChangedListener, so init_ registers nothing, and
 * the notification fired after inflation reaches no listener belonging to this view. Views built
 * in code should come from a build method, since only those call onFinishInflate for them.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MissingLinesHeaderView_
    extends MissingLinesHeaderView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MissingLinesHeaderView_(Context context) {
        super(context);
        init_();
    }

    public MissingLinesHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MissingLinesHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MissingLinesHeaderView build(Context context) {
        MissingLinesHeaderView_ instance = new MissingLinesHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // First call only: the flag stops a repeated onFinishInflate from adding the layout's
        // children a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_missing_lines_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping and immediately restoring leaves the static current notifier as it was, so an
        // enclosing component's registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked; a view of another type fails at the caller's cast.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MissingLinesHeaderView build(Context context, AttributeSet attrs) {
        MissingLinesHeaderView_ instance = new MissingLinesHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MissingLinesHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MissingLinesHeaderView_ instance = new MissingLinesHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
