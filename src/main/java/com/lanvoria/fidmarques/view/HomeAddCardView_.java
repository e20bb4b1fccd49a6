/*
 * Makes the concrete HomeAddCardView. Construction registers this view with its own notifier and
 * fetches the onboarding manager. onFinishInflate inflates view_home_add_card once and fires the
 * notifier, which calls onViewChanged to bind iv and vCircle. The build factories call
 * onFinishInflate directly, so views made in code have these fields ready on return.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeAddCardView_
    extends HomeAddCardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeAddCardView_(Context context) {
        super(context);
        init_();
    }

    public HomeAddCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeAddCardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeAddCardView build(Context context) {
        HomeAddCardView_ instance = new HomeAddCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_home_add_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared current notifier is swapped for this view's own while the listener registers,
        // then the previous one is restored, so registration lands on this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        onboardingManager = OnboardingManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    public static HomeAddCardView build(Context context, AttributeSet attrs) {
        HomeAddCardView_ instance = new HomeAddCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeAddCardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeAddCardView_ instance = new HomeAddCardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Looks up both views by id in the inflated layout; a view of another type under either id
     * makes the cast fail.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv = ((ImageView) hasViews.internalFindViewById(R.id.ivPlus));
        vCircle = ((AnimatedCircle) hasViews.internalFindViewById(R.id.vCircle));
    }

}
