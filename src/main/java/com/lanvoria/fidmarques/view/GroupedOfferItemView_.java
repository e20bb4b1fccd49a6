/*
 * Construction and inflation run in a fixed order: each constructor registers the view as a
 * listener on its own notifier, then onFinishInflate inflates the layout, the notifier calls
 * onViewChanged to fill the view fields, and only after that does the parent's onFinishInflate
 * run, so it already sees them. The build factories trigger that step for views created in code.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates view_grouped_offer_item into itself and binds the item image, payback and name.
 */
public final class GroupedOfferItemView_ extends GroupedOfferItemView implements HasViews, OnViewChangedListener {

    /**
     * Without this flag, a repeated onFinishInflate call would inflate the layout into this view
     * again and add a second set of children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GroupedOfferItemView_(Context context) {
        super(context);
        init_();
    }

    public GroupedOfferItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GroupedOfferItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static GroupedOfferItemView build(Context context) {
        GroupedOfferItemView_ instance = new GroupedOfferItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_grouped_offer_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered with whichever notifier is current, so this view's own
        // notifier is swapped in for the registration and the previous one is restored afterwards,
        // leaving any outer registration undisturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a wrong view type only fails at the caller's own cast, as
        // in onViewChanged.
        return ((T) findViewById(id));
    }

    public static GroupedOfferItemView build(Context context, AttributeSet attrs) {
        GroupedOfferItemView_ instance = new GroupedOfferItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GroupedOfferItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        GroupedOfferItemView_ instance = new GroupedOfferItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivItem = ((ImageView) hasViews.internalFindViewById(R.id.ivItem));
        tvPayback = ((TextView) hasViews.internalFindViewById(R.id.tvPayback));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
    }
}
