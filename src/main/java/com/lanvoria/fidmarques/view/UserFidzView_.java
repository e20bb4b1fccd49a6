/*
 * A UserFidzView that inflates R.layout.view_user_fidz into itself on the first onFinishInflate.
 * It then binds cardView, ivBrand, tvPoints and tvPointsAdded and attaches a click listener that
 * calls cardView(). Each constructor registers the instance with its own OnViewChangedNotifier and
 * fills pointsManager from PointsManager_.getInstance_, before any view exists. The static build
 * methods construct an instance and call onFinishInflate immediately, so a view made in code is
 * ready for bind.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.PointsManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFidzView_ extends UserFidzView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserFidzView_(Context context) {
        super(context);
        init_();
    }

    public UserFidzView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserFidzView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Returns a view whose fields, click listener and pointsManager are all set, because
     * onFinishInflate has already run.
     */
    public static UserFidzView build(Context context, AttributeSet attrs) {
        UserFidzView_ userFidzView_ = new UserFidzView_(context, attrs);
        userFidzView_.onFinishInflate();
        return userFidzView_;
    }

    public static UserFidzView build(Context context, AttributeSet attrs, int defStyle) {
        UserFidzView_ userFidzView_ = new UserFidzView_(context, attrs, defStyle);
        userFidzView_.onFinishInflate();
        return userFidzView_;
    }

    public static UserFidzView build(Context context) {
        UserFidzView_ userFidzView_ = new UserFidzView_(context);
        userFidzView_.onFinishInflate();
        return userFidzView_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_user_fidz, this);
            // Fields are bound after inflate because the child views exist only from then on.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes registerOnViewChangedListener attach this view to its own notifier;
        // restoring the previous notifier afterwards leaves the global one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set in the constructor, before inflation, so pointsManager is already present on the
        // first call to bind.
        this.pointsManager = PointsManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; the caller's requested type must match the view with that id.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.cardView = (View) hasViews.internalFindViewById(R.id.cardView);
        this.ivBrand = (ImageView) hasViews.internalFindViewById(R.id.ivBrand);
        this.tvPoints = (TextView) hasViews.internalFindViewById(R.id.tvPoints);
        this.tvPointsAdded = (TextView) hasViews.internalFindViewById(R.id.tvPointsAdded);
        // The null check lets the listener be skipped when the layout has no view with this id;
        // when present, a click reaches cardView(), which posts the event.
        if (cardView != null) {
            cardView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UserFidzView_.this.cardView();
                }
            });
        }
    }

}
