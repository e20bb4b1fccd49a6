/*
 * Builds a NotificationView whose four child fields are filled from view_notification. Each
 * constructor runs init_ to register the instance on its own notifier; onFinishInflate inflates
 * the layout once and fires the notifier, so onViewChanged looks the children up by id. The build
 * methods call onFinishInflate themselves, so a view made in code is bound when returned, while
 * one inflated from XML gets that call from the framework.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates view_notification into itself and binds the avatar, title, message and unread count views.
 */
public final class NotificationView_ extends NotificationView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so view_notification is added to this view once, not once per call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotificationView_(Context context) {
        super(context);
        init_();
    }

    public NotificationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NotificationView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Returns a fully bound row, ready for bind.
     */
    public static NotificationView build(Context context) {
        NotificationView_ instance = new NotificationView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_notification, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The framework's own onFinishInflate runs on every call, after the children are bound.
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped out just long enough to register this view on its own
        // notifier, then put back so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById with an unchecked cast to the caller's type.
        return ((T) findViewById(id));
    }

    public static NotificationView build(Context context, AttributeSet attrs) {
        NotificationView_ instance = new NotificationView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NotificationView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NotificationView_ instance = new NotificationView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null for any id missing from the layout, which NotificationView.bind would
        // then dereference.
        ivAvatar = ((ImageView) hasViews.internalFindViewById(R.id.ivAvatar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        tvUnread = ((TextView) hasViews.internalFindViewById(R.id.tvUnread));
    }
}
