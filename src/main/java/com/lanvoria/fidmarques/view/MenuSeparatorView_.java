/*
 * The MenuSeparatorView subclass that inflates view_menu_separator into itself once. It implements
 * HasViews but not OnViewChangedListener, because it has no fields to bind. Its notifier still
 * fires after inflation, but nothing registers on it. The build methods construct and inflate in
 * one step for code that adds separators programmatically.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuSeparatorView_
    extends MenuSeparatorView
    implements HasViews
{

    /**
     * Set on the first inflation so a repeated onFinishInflate call does not add the layout's
     * children a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuSeparatorView_(Context context) {
        super(context);
        init_();
    }

    public MenuSeparatorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MenuSeparatorView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MenuSeparatorView build(Context context) {
        MenuSeparatorView_ instance = new MenuSeparatorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_menu_separator, this);
            // init_ registers nothing on this notifier, so firing it here reaches no listener.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in and straight back out with nothing registered in between, so
        // the current notifier ends as it started.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MenuSeparatorView build(Context context, AttributeSet attrs) {
        MenuSeparatorView_ instance = new MenuSeparatorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuSeparatorView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MenuSeparatorView_ instance = new MenuSeparatorView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
