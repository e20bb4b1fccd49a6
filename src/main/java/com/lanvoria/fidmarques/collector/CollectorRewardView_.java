/*
 * Builds the reward row on top of CollectorRewardView, which declares the fields assigned here.
 * Each constructor runs init_, which loads the gift drawables, background colour and entity
 * carrier, and registers this view as a listener on its own notifier. onFinishInflate then
 * inflates view_collector_reward into the view once and fires that notifier. That calls
 * onViewChanged, which assigns the child views and the root click handler. Views created in code
 * must go through build, because only XML inflation makes the framework call onFinishInflate.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorRewardView_
        extends CollectorRewardView
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance only: it collects the listener registered in init_ and dispatches
     * to it once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps inflation to one pass, since onFinishInflate can be called both by the framework after
     * XML inflation and by build.
     */
    private boolean alreadyInflated_ = false;

    public CollectorRewardView_(Context context) {
        super(context);
        init_();
    }

    public CollectorRewardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorRewardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A bare constructor inflates nothing, so build calls onFinishInflate itself to inflate the
     * layout and bind children before returning the view.
     */
    public static CollectorRewardView build(Context context) {
        CollectorRewardView_ instance = new CollectorRewardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorRewardView build(Context context, AttributeSet attrs) {
        CollectorRewardView_ instance = new CollectorRewardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorRewardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorRewardView_ instance = new CollectorRewardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's children directly under this view.
            inflate(getContext(), R.layout.view_collector_reward, this);
            // Must follow the inflate: onViewChanged looks the children up by id, and before
            // inflation every lookup would return null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that the static register call below adds this view
        // to it. The previous notifier is restored at the end so nested views keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        selectedGift = ContextCompat.getDrawable(getContext(), R.drawable.fidz_reward_selected);
        unselectedGift = ContextCompat.getDrawable(getContext(), R.drawable.cadeau_sourire);
        backgroundColor = ContextCompat.getColor(getContext(), R.color.background);
        entityCarrier = EntityCarrier_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's assignment decides the type, so an id bound to a different
        // widget class fails with ClassCastException there.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvName = (TextView) hasViews.internalFindViewById(R.id.tvName);
        tvPayback = (TextView) hasViews.internalFindViewById(R.id.tvPayback);
        tvMiddle = (TextView) hasViews.internalFindViewById(R.id.tvMiddle);
        ivReward = (ImageView) hasViews.internalFindViewById(R.id.ivReward);
        ivBadge = (ImageView) hasViews.internalFindViewById(R.id.ivBadge);
        ivStar = (ImageView) hasViews.internalFindViewById(R.id.ivStar);
        vRoot = hasViews.internalFindViewById(R.id.vRoot);
        vTopSeparator = hasViews.internalFindViewById(R.id.vTopSeparator);
        vBottomSeparator = hasViews.internalFindViewById(R.id.vBottomSeparator);
        vOverlay = hasViews.internalFindViewById(R.id.vOverlay);
        vReward = hasViews.internalFindViewById(R.id.vReward);
        // The click handler is only attached when the layout has a vRoot; clicks are forwarded to
        // the base class's vRoot method.
        if (vRoot != null) {
            vRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CollectorRewardView_.this.vRoot();
                }
            });
        }
    }

}
