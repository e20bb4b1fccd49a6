/*
 * Builds a LoyaltyPreferenceListItemView by inflating R.layout.view_loyalty_preference_list_item
 * into itself, then filling the parent's view fields and hooking the card click to vCard().
 * Construction registers the view with its own OnViewChangedNotifier and loads the two swap
 * backgrounds. onFinishInflate inflates the layout once and fires the notifier, which calls
 * onViewChanged. The static build methods run both steps, so a row made in code can be bound right
 * after build returns.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoyaltyPreferenceListItemView_
    extends LoyaltyPreferenceListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflating the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoyaltyPreferenceListItemView_(Context context) {
        super(context);
        init_();
    }

    public LoyaltyPreferenceListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoyaltyPreferenceListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static LoyaltyPreferenceListItemView build(Context context) {
        LoyaltyPreferenceListItemView_ instance = new LoyaltyPreferenceListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_loyalty_preference_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this view's own so registration lands on it,
        // and restored at the end so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded in the constructor, before any bind call can need them.
        swapBackgroundDisabled = ContextCompat.getDrawable(getContext(), R.drawable.swap_icon_background_disabled);
        swapBackgroundEnabled = ContextCompat.getDrawable(getContext(), R.drawable.swap_icon_background_enabled);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked: a wrong target type fails with ClassCastException where the result is
     * assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static LoyaltyPreferenceListItemView build(Context context, AttributeSet attrs) {
        LoyaltyPreferenceListItemView_ instance = new LoyaltyPreferenceListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static LoyaltyPreferenceListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        LoyaltyPreferenceListItemView_ instance = new LoyaltyPreferenceListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        ivSwap = ((ImageView) hasViews.internalFindViewById(R.id.ivSwap));
        ivPlaceholder = ((ImageView) hasViews.internalFindViewById(R.id.ivPlaceholder));
        vCard = hasViews.internalFindViewById(R.id.vCard);
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        // The listener is attached only when the layout contains vCard.
        if (vCard!= null) {
            vCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates to the parent's handler, which posts an event only for a bound
                    // preference.
                    LoyaltyPreferenceListItemView_.this.vCard();
                }
            });
        }
    }

}
