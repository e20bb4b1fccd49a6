/*
 * Builds a usable RewardView. The constructors load preferences, drawables and colors into the
 * superclass fields and register this instance for a view-changed callback. onFinishInflate adds
 * the layout's children and fires that callback. onViewChanged then finds each child by id and
 * runs init, so binding only works after onFinishInflate. The build methods run this whole
 * sequence for views created in code.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RewardView_ extends RewardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Inflation must happen once even though the framework calls onFinishInflate after XML
     * inflation and the build methods call it again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifier belonging to this instance alone, so the callback reaches only this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RewardView_(Context context) {
        super(context);
        init_();
    }

    public RewardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RewardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself, since a view made in code has no XML inflation to trigger it.
     */
    public static RewardView build(Context context) {
        RewardView_ instance = new RewardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_reward, this);
            // Fills the child fields and runs init before super.onFinishInflate returns.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Runs in each constructor before any child exists. The static notifier is swapped for this
     * instance's own while it registers and restored at the end, so enclosing code keeps its
     * notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prefs = new Preferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded here so every resource field is set before init or any bind reads it.
        payback_background_main = ContextCompat.getDrawable(getContext(), R.drawable.payback_background_main);
        payback_background_accent = ContextCompat.getDrawable(getContext(), R.drawable.payback_background_accent);
        selectedGift = ContextCompat.getDrawable(getContext(), R.drawable.fidz_reward_selected);
        unselectedGift = ContextCompat.getDrawable(getContext(), R.drawable.cadeau_sourire);
        unselectedStar = ContextCompat.getDrawable(getContext(), R.drawable.icon_reward_unselected);
        selectedStar = ContextCompat.getDrawable(getContext(), R.drawable.icon_reward_selected);
        backgroundColor = ContextCompat.getColor(getContext(), R.color.background);
        tickSelectedColor = ContextCompat.getColor(getContext(), R.color.tickSelectedColor);
        tickUnselectedColor = ContextCompat.getColor(getContext(), R.color.rewardTickUnselectedColor);
        rewardTitleColor = ContextCompat.getColor(getContext(), R.color.rewardTitleColor);
        accentColor = ContextCompat.getColor(getContext(), R.color.accentColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong type shows up only where the result is used.
        return ((T) findViewById(id));
    }

    public static RewardView build(Context context, AttributeSet attrs) {
        RewardView_ instance = new RewardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RewardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RewardView_ instance = new RewardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivBadge = ((ImageView) hasViews.internalFindViewById(R.id.ivBadge));
        ivStar = ((ImageView) hasViews.internalFindViewById(R.id.ivStar));
        ivReward = ((ImageView) hasViews.internalFindViewById(R.id.ivReward));
        ivLeftBadge = ((ImageView) hasViews.internalFindViewById(R.id.ivLeftBadge));
        ivSelected = ((ImageView) hasViews.internalFindViewById(R.id.ivSelected));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvPayback = ((TextView) hasViews.internalFindViewById(R.id.tvPayback));
        tvCost = ((TextView) hasViews.internalFindViewById(R.id.tvCost));
        tvMissingPoints = ((TextView) hasViews.internalFindViewById(R.id.tvMissingPoints));
        tvLeftBadge = ((TextView) hasViews.internalFindViewById(R.id.tvLeftBadge));
        tvDiscountText = ((TextView) hasViews.internalFindViewById(R.id.tvDiscountText));
        tvSpecialLabel = ((TextView) hasViews.internalFindViewById(R.id.tvSpecialLabel));
        vCost = hasViews.internalFindViewById(R.id.vCost);
        vTopSeparator = hasViews.internalFindViewById(R.id.vTopSeparator);
        vBottomSeparator = hasViews.internalFindViewById(R.id.vBottomSeparator);
        vOverlay = hasViews.internalFindViewById(R.id.vOverlay);
        vSelection = hasViews.internalFindViewById(R.id.vSelection);
        vImage = hasViews.internalFindViewById(R.id.vImage);
        vLeftBadge = hasViews.internalFindViewById(R.id.vLeftBadge);
        vDiscountBadge = hasViews.internalFindViewById(R.id.vDiscountBadge);
        vInformationsContainer = hasViews.internalFindViewById(R.id.vInformationsContainer);
        vDiscountBar = hasViews.internalFindViewById(R.id.vDiscountBar);
        vReward = ((LinearLayout) hasViews.internalFindViewById(R.id.vReward));
        vRewardProgressBar = ((RewardProgressBar) hasViews.internalFindViewById(R.id.vRewardProgressBar));
        init();
    }

}
