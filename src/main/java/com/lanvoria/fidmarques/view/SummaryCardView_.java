/*
 * Subclass of SummaryCardView that supplies its wiring. Each constructor runs init_, which injects
 * PointsManager and registers this view on its own notifier. onFinishInflate inflates
 * view_card_summary once and notifies, so onViewChanged assigns the three child fields. No init
 * hook follows, so the view is ready as soon as inflation finishes. The build factories call
 * onFinishInflate themselves for views created in code.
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

public final class SummaryCardView_
	extends SummaryCardView
	implements HasViews, OnViewChangedListener
{

	/**
	 * Set on the first onFinishInflate so later calls never add the layout's children a second
	 * time.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SummaryCardView_(Context context) {
		super(context);
		init_();
	}

	public SummaryCardView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	/**
	 * A view created with new is not inflated by the framework, so this triggers inflation before
	 * returning.
	 */
	public static SummaryCardView build(Context context) {
		SummaryCardView_ instance = new SummaryCardView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_card_summary, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The notifier swap is only temporary: the previous one is restored so registrations by an
		// enclosing component are unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		pointsManager = PointsManager_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings({
		"unchecked" ,
		"TypeParameterUnusedInFormals"
	})
	@Override
	public<T extends View> T internalFindViewById(int id) {
		// Unchecked cast to the caller's expected type; a mismatch fails at the call site.
		return (T)findViewById(id);
	}

	public static SummaryCardView build(Context context, AttributeSet attrs) {
		SummaryCardView_ instance = new SummaryCardView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Until this runs, bind and setProgress would find these fields null.
		ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
		vProgress = ((ProgressView) hasViews.internalFindViewById(R.id.vProgress));
		tvPointsAdded = ((TextView) hasViews.internalFindViewById(R.id.tvPointsAdded));
	}

}
