/*
 * Builds a SeeMoreListFooterView whose btnSeeMore is found in view_see_more_list_footer. init_,
 * run by each constructor, registers the view on its own notifier; onFinishInflate inflates the
 * layout once and fires that notifier, so onViewChanged sets the button. build returns an already
 * inflated instance, which matters because bind and getBtnSeeMore use the field directly and would
 * meet null before.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates view_see_more_list_footer into itself and binds its button.
 */
public final class SeeMoreListFooterView_ extends SeeMoreListFooterView implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate from inflating another copy of the footer layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SeeMoreListFooterView_(Context context) {
        super(context);
        init_();
    }

    public SeeMoreListFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SeeMoreListFooterView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SeeMoreListFooterView build(Context context) {
        SeeMoreListFooterView_ instance = new SeeMoreListFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_see_more_list_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The framework's onFinishInflate runs every time, after the guarded inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Swap, register, restore: the listener goes into this view's notifier and the static
        // notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static SeeMoreListFooterView build(Context context, AttributeSet attrs) {
        SeeMoreListFooterView_ instance = new SeeMoreListFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SeeMoreListFooterView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SeeMoreListFooterView_ instance = new SeeMoreListFooterView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no btnSeeMore, the field stays null and getBtnSeeMore returns null.
        btnSeeMore = ((Button) hasViews.internalFindViewById(R.id.btnSeeMore));
    }
}
