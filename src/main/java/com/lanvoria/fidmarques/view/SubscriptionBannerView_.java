/*
 * Subclass of SubscriptionBannerView that supplies its wiring. Each constructor runs init_, which
 * injects the onboarding manager and registers this view as a listener on its own notifier.
 * onFinishInflate inflates view_subscription_banner into this view, then notifies that listener,
 * so onViewChanged fills in the four child views and finally calls the parent's init(). The build
 * factories call onFinishInflate themselves for views created in code rather than from layout XML.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscriptionBannerView_
	extends SubscriptionBannerView
	implements HasViews, OnViewChangedListener
{

	/**
	 * Set on the first onFinishInflate so a second call, from build and then the framework, never
	 * inflates the layout twice and duplicates the children.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SubscriptionBannerView_(Context context) {
		super(context);
		init_();
	}

	public SubscriptionBannerView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public SubscriptionBannerView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * A view created with new is never inflated by the framework, so this runs onFinishInflate so
	 * that the child fields are set before the caller uses them.
	 */
	public static SubscriptionBannerView build(Context context) {
		SubscriptionBannerView_ instance = new SubscriptionBannerView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_subscription_banner, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Makes this view's notifier the current one only while registering, then restores the
		// previous one so registrations by any enclosing component stay on its own notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		onboardingManager = OnboardingManager_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings({
		"unchecked" ,
		"TypeParameterUnusedInFormals"
	})
	@Override
	public<T extends View> T internalFindViewById(int id) {
		// Unchecked cast to the caller's expected type; a view of another type fails with
		// ClassCastException at the call site.
		return (T)findViewById(id);
	}

	public static SubscriptionBannerView build(Context context, AttributeSet attrs) {
		SubscriptionBannerView_ instance = new SubscriptionBannerView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static SubscriptionBannerView build(Context context, AttributeSet attrs, int defStyle) {
		SubscriptionBannerView_ instance = new SubscriptionBannerView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		ivBanner = ((ImageView) hasViews.internalFindViewById(R.id.ivBanner));
		animatedCircle = ((AnimatedCircle) hasViews.internalFindViewById(R.id.animatedCircle));
		tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
		tvContent = ((TextView) hasViews.internalFindViewById(R.id.tvContent));
		// Runs only after every child field above is assigned, so init() can rely on them.
		init();
	}

}
