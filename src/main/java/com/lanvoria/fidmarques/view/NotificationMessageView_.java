/*
 * Builds a NotificationMessageView by inflating view_message into the instance and filling its
 * inherited fields. The constructors run init_, which loads the bubble drawables and the two
 * colours and registers the instance as listener on its own notifier. onFinishInflate then
 * inflates the layout once and fires that notifier, which calls onViewChanged to look up each
 * child view and attach the two button click handlers. The static build methods construct the view
 * and call onFinishInflate right away, so a view made in code is bound when returned; a view
 * inflated from XML gets that call from the framework.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates view_message into itself, loads the bubble drawables and colours, binds the message views and the two action buttons.
 */
public final class NotificationMessageView_ extends NotificationMessageView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a second call does not inflate view_message again
     * and add a duplicate of every child.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds only this view as listener, so firing it binds this instance and no other.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotificationMessageView_(Context context) {
        super(context);
        init_();
    }

    public NotificationMessageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Use build in code: an instance made with new has no children until onFinishInflate runs.
     */
    public static NotificationMessageView build(Context context) {
        NotificationMessageView_ instance = new NotificationMessageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_message, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this view's notifier the current static one and returns the old
        // one, so registerOnViewChangedListener lands on this view's notifier; the restore at the
        // end leaves the static state as it was for any other view being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resources are loaded in the constructor, before any inflation, so these fields are set
        // even before the children are bound.
        bubble = ContextCompat.getDrawable(getContext(), R.drawable.message_bubble);
        bubbleMirrored = ContextCompat.getDrawable(getContext(), R.drawable.message_bubble_mirrored);
        bubble_green_gradient = ContextCompat.getDrawable(getContext(), R.drawable.bubble_green_gradient);
        fm_blue = ContextCompat.getColor(getContext(), R.color.fm_blue);
        fm_bubble_gray = ContextCompat.getColor(getContext(), R.color.fm_bubble_gray);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a view of another class fails at the caller's explicit cast
        // in onViewChanged.
        return ((T) findViewById(id));
    }

    public static NotificationMessageView build(Context context, AttributeSet attrs) {
        NotificationMessageView_ instance = new NotificationMessageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        ivLeft = ((ImageView) hasViews.internalFindViewById(R.id.ivLeft));
        vBubble = hasViews.internalFindViewById(R.id.vBubble);
        layoutButtons = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutButtons));
        vRightAnchor = hasViews.internalFindViewById(R.id.vRightAnchor);
        vMessage = hasViews.internalFindViewById(R.id.vMessage);
        createdAt = ((TextView) hasViews.internalFindViewById(R.id.createdAt));
        btnAction = ((Button) hasViews.internalFindViewById(R.id.btnAction));
        btnAction2 = ((Button) hasViews.internalFindViewById(R.id.btnAction2));
        thanks = ((TextView) hasViews.internalFindViewById(R.id.thanks));
        optLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.optLayout));
        optionnalIv = ((ImageView) hasViews.internalFindViewById(R.id.optionnalIv));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        View view_btnAction = hasViews.internalFindViewById(R.id.btnAction);
        // A layout without this id gets no listener rather than a crash; a click is passed to the
        // inherited btnAction(), and the same holds for btnAction2 below.
        if (view_btnAction != null) {
            view_btnAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationMessageView_.this.btnAction();
                }
            });
        }
        View view_btnAction2 = hasViews.internalFindViewById(R.id.btnAction2);
        if (view_btnAction2 != null) {
            view_btnAction2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationMessageView_.this.btnAction2();
                }
            });
        }
    }
}
