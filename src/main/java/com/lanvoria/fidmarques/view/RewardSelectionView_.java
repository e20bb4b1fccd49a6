/*
 * Subclass used by AndroidAnnotations to wire up RewardSelectionView. Each of the three
 * constructors registers this instance for view-change callbacks through its own notifier. The
 * first onFinishInflate inflates view_reward_selection into this view, finds the eleven child
 * views and then calls init. The build methods construct a view and finish inflation in one step,
 * for views created in code rather than from XML.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RewardSelectionView_
    extends RewardSelectionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and the views are looked up only once, even if
     * onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RewardSelectionView_(Context context) {
        super(context);
        init_();
    }

    public RewardSelectionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RewardSelectionView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static RewardSelectionView build(Context context) {
        RewardSelectionView_ instance = new RewardSelectionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_reward_selection, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered on this instance's notifier, and the previous global notifier
        // is restored afterwards so other views being built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns the result to decides the view type.
        return ((T) findViewById(id));
    }

    public static RewardSelectionView build(Context context, AttributeSet attrs) {
        RewardSelectionView_ instance = new RewardSelectionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RewardSelectionView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RewardSelectionView_ instance = new RewardSelectionView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called from onFinishInflate once the layout is in place; every field must be set before
        // init, which hides switchVisibility.
        vCurrentReward = ((LinearLayout) hasViews.internalFindViewById(R.id.vCurrentReward));
        ivCurrentReward = ((ImageView) hasViews.internalFindViewById(R.id.ivCurrentReward));
        switchVisibility = ((RelativeLayout) hasViews.internalFindViewById(R.id.switchVisibility));
        progressBar = ((ProgressView) hasViews.internalFindViewById(R.id.progressBar));
        tvMissingPoints = ((TextView) hasViews.internalFindViewById(R.id.tvMissingPoints));
        vProgress = hasViews.internalFindViewById(R.id.vProgress);
        vCost = hasViews.internalFindViewById(R.id.vCost);
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvPayback = ((TextView) hasViews.internalFindViewById(R.id.tvPayback));
        tvCost = ((TextView) hasViews.internalFindViewById(R.id.tvCost));
        checkBox = ((CheckBox) hasViews.internalFindViewById(R.id.checkBox));
        init();
    }

}
