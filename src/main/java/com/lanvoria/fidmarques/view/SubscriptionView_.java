/*
 * Subclass of SubscriptionView that supplies its wiring. Each constructor runs init_, which
 * resolves the gift drawable and the two tint colours, injects PointsManager and
 * OnboardingManager, and registers this view on its own notifier. onFinishInflate inflates
 * view_subscription into this view and notifies, so onViewChanged assigns every child field, wires
 * the card click to cardView() and then calls init() to create the first AnimatorSet. delay is
 * overridden so that each step of the parent's countdown is posted to the UI thread 100 ms later.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.collector.CollectorCompletionView;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscriptionView_
	extends SubscriptionView
	implements HasViews, OnViewChangedListener
{

	/**
	 * Guards against inflating twice when both build and the framework call onFinishInflate.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SubscriptionView_(Context context) {
		super(context);
		init_();
	}

	public SubscriptionView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	/**
	 * Views built in code are not inflated by the framework, so onFinishInflate is called here
	 * before returning.
	 */
	public static SubscriptionView build(Context context) {
		SubscriptionView_ instance = new SubscriptionView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_subscription, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The swap makes the registration land on this view's notifier, and the restore leaves any
		// enclosing component's notifier as it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Resources and managers are resolved here, in the constructor and before inflation,
		// because they do not depend on the child views.
		gifted_card = ContextCompat.getDrawable(getContext(), R.drawable.gifted_card);
		giftDisabled = ContextCompat.getColor(getContext(), R.color.giftDisabled);
		rewardProgressColorMax = ContextCompat.getColor(getContext(), R.color.rewardProgressColorMax);
		pointsManager = PointsManager_.getInstance_(getContext());
		onboardingManager = OnboardingManager_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings({
		"unchecked" ,
		"TypeParameterUnusedInFormals"
	})
	@Override
	public<T extends View> T internalFindViewById(int id) {
		// Unchecked cast to the caller's type; a mismatch fails with ClassCastException at the
		// call site.
		return (T)findViewById(id);
	}

	public static SubscriptionView build(Context context, AttributeSet attrs) {
		SubscriptionView_ instance = new SubscriptionView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
		ivGift = ((ImageView) hasViews.internalFindViewById(R.id.ivGift));
		ivWarning = ((ImageView) hasViews.internalFindViewById(R.id.ivWarning));
		vRewardProgressBar = ((RewardProgressBar) hasViews.internalFindViewById(R.id.vRewardProgressBar));
		tvPointsAdded = ((TextView) hasViews.internalFindViewById(R.id.tvPointsAdded));
		tvPoints = ((TextView) hasViews.internalFindViewById(R.id.tvPoints));
		tvPts = ((TextView) hasViews.internalFindViewById(R.id.tvPts));
		vRewardProgress = hasViews.internalFindViewById(R.id.vRewardProgress);
		cardView = ((android.support.v7.widget.CardView) hasViews.internalFindViewById(R.id.cardView));
		vExpirationProgress = ((ImageView) hasViews.internalFindViewById(R.id.vExpirationProgress));
		vCollectorCompletion = ((CollectorCompletionView) hasViews.internalFindViewById(R.id.vCollectorCompletion));
		vCircle = ((AnimatedCircle) hasViews.internalFindViewById(R.id.vCircle));
		// The click is wired only when the layout contains cardView.
		if (cardView != null) {
			cardView.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					SubscriptionView_.this.cardView();
				}

			}


			);
		}
		// Called last so init() and later binds find every field assigned.
		init();
	}

	@Override
	public void delay(final int index, final int columnsCount) {
		// Posts to the UI thread after 100 ms; the parent body calls this.delay again, which
		// returns here, so every countdown step is delayed.
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				SubscriptionView_.super.delay(index, columnsCount);
			}

		}


			, 100);
	}

}
