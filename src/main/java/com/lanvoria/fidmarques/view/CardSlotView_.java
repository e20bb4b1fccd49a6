/*
 * Subclass of CardSlotView that inflates view_card_slot, assigns imageView and attaches its click
 * listener. Each constructor registers the instance with its own notifier. onFinishInflate
 * inflates once and fires it, so onViewChanged finds the child and routes taps to imageView(). The
 * build methods run construction and onFinishInflate together.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardSlotView_
    extends CardSlotView
    implements HasViews, OnViewChangedListener
{

    /**
     * Blocks a second inflation, which would add a second set of children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardSlotView_(Context context) {
        super(context);
        init_();
    }

    public CardSlotView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CardSlotView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Returns a view whose imageView field and click listener are already set.
     */
    public static CardSlotView build(Context context) {
        CardSlotView_ instance = new CardSlotView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_card_slot, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes onViewChangedNotifier_ the static current notifier just long enough to register
        // this instance, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    public static CardSlotView build(Context context, AttributeSet attrs) {
        CardSlotView_ instance = new CardSlotView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CardSlotView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CardSlotView_ instance = new CardSlotView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = hasViews.internalFindViewById(R.id.imageView);
        // The listener is attached only when the id was found, so a layout without imageView
        // yields a view that ignores taps rather than throwing NullPointerException.
        if (imageView!= null) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View param0) {
                    // Delegates to the @Click method in CardSlotView, which posts the event.
                    CardSlotView_.this.imageView();
                }
            }
            );
        }
    }

}
