/*
 * The MenuProgramsView subclass used at run time. Its constructors register the view with its own
 * notifier. onFinishInflate inflates menu_programs once and fires that notifier, and onViewChanged
 * assigns progNotRead. Each build method constructs and inflates in one call, so the result can
 * take setPendingPrograms straight away.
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

public final class MenuProgramsView_
    extends MenuProgramsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate runs after build has already called it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuProgramsView_(Context context) {
        super(context);
        init_();
    }

    public MenuProgramsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MenuProgramsView build(Context context, AttributeSet attrs) {
        MenuProgramsView_ instance = new MenuProgramsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.menu_programs, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's notifier while it is installed; the previous notifier
        // is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MenuProgramsView build(Context context) {
        MenuProgramsView_ instance = new MenuProgramsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setPendingPrograms dereferences this field without a null check, so it needs inflation
        // to have run first.
        progNotRead = ((TextView) hasViews.internalFindViewById(R.id.progNotRead));
    }

}
