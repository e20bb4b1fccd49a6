/*
 * Subclass that wires InAppMessageView to its layout. On the first onFinishInflate it inflates
 * view_in_app_notification into itself, and its notifier then calls onViewChanged, which finds
 * ivAvatar and tvMessage by id and runs init. It also turns hideBonus and showNext into tasks
 * posted to the UI thread 5000 ms later, which sets how long each notification and bonus stays up.
 * Instances created in code should come from build, so that the inflation step still happens.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InAppMessageView_
        extends InAppMessageView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice, because build calls onFinishInflate itself.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InAppMessageView_(Context context) {
        super(context);
        init_();
    }

    public InAppMessageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static InAppMessageView build(Context context) {
        InAppMessageView_ instance = new InAppMessageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_in_app_notification, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is currently installed, so this instance's
        // notifier is put in place for the call and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static InAppMessageView build(Context context, AttributeSet attrs) {
        InAppMessageView_ instance = new InAppMessageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivAvatar = (ImageView) hasViews.internalFindViewById(R.id.ivAvatar);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
        init();
    }

    @Override
    protected void hideBonus() {
        // The parent body runs on the main thread 5000 ms after the call, and each call posts its
        // own task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InAppMessageView_.super.hideBonus();
            }
        }
                ,5000);
    }

    @Override
    protected void showNext() {
        // Same delay as hideBonus, so every call to bindNotification leads to a showNext five
        // seconds later.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InAppMessageView_.super.showNext();
            }
        }
                ,5000);
    }

}
