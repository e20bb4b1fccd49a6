/*
 * Builds a MenuFooterView by inflating R.layout.view_menu_footer into itself, assigning tvVersion
 * and then running the parent's init() to fill in the version text. Each constructor registers the
 * view with its own OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier,
 * which calls onViewChanged. The build methods run both steps, so the footer is complete when
 * returned.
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

public final class MenuFooterView_
    extends MenuFooterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuFooterView_(Context context) {
        super(context);
        init_();
    }

    public MenuFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MenuFooterView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MenuFooterView build(Context context) {
        MenuFooterView_ instance = new MenuFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view itself as parent.
            inflate(getContext(), R.layout.view_menu_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier just for the registration and restores the previous one
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast; a wrong target type throws ClassCastException at assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MenuFooterView build(Context context, AttributeSet attrs) {
        MenuFooterView_ instance = new MenuFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuFooterView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MenuFooterView_ instance = new MenuFooterView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvVersion = ((TextView) hasViews.internalFindViewById(R.id.tvVersion));
        // Must follow the tvVersion lookup, since init() calls setText on it.
        init();
    }

}
