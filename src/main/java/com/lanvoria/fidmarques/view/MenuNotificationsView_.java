/*
 * The MenuNotificationsView subclass that inflates menu_notifications into itself once and then
 * assigns the icon and count views through the notifier registered in its constructors. It has
 * only the one- and two-argument constructors, matching the parent, so build has no
 * style-attribute variant. Each build call constructs the view and inflates it in the same step.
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

public final class MenuNotificationsView_
    extends MenuNotificationsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, since build calls onFinishInflate and the
     * framework may call it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuNotificationsView_(Context context) {
        super(context);
        init_();
    }

    public MenuNotificationsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MenuNotificationsView build(Context context) {
        MenuNotificationsView_ instance = new MenuNotificationsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.menu_notifications, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier just long enough to register with it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MenuNotificationsView build(Context context, AttributeSet attrs) {
        MenuNotificationsView_ instance = new MenuNotificationsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toggleOn and toggleOff assume both fields are non-null, so these ids must exist in
        // menu_notifications.
        btnNotifications = ((ImageView) hasViews.internalFindViewById(R.id.btnNotifications));
        tvNotificationsCount = ((TextView) hasViews.internalFindViewById(R.id.tvNotificationsCount));
    }

}
