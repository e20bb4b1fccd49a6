/*
 * Subclass that makes CardRenewalPopupView usable. Construction loads the two drawables and
 * primaryColor. onFinishInflate inflates view_card_renewal_popup once and binds tvTop, tvBottom,
 * ivProgram and ivRenewalStatus through onViewChanged. Views must come from a build method or XML
 * inflation before bind is called.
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

public final class CardRenewalPopupView_
    extends CardRenewalPopupView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so later calls skip both inflation and the notifier.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardRenewalPopupView_(Context context) {
        super(context);
        init_();
    }

    public CardRenewalPopupView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CardRenewalPopupView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs the view and calls onFinishInflate, so the returned view already has its children
     * bound.
     */
    public static CardRenewalPopupView build(Context context) {
        CardRenewalPopupView_ instance = new CardRenewalPopupView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation must come before the notifier call, because onViewChanged finds the children
        // by id in the freshly added layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_card_renewal_popup, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration goes only to this instance's notifier, and the previous static notifier
        // is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resources are read in the constructor, so they exist before inflation. primaryColor
        // comes from R.color.primaryColor, which shares the field's name.
        renewDrawable = ContextCompat.getDrawable(getContext(), R.drawable.renew_card);
        cancelRenewDrawable = ContextCompat.getDrawable(getContext(), R.drawable.cancel_card);
        primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    public static CardRenewalPopupView build(Context context, AttributeSet attrs) {
        CardRenewalPopupView_ instance = new CardRenewalPopupView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CardRenewalPopupView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CardRenewalPopupView_ instance = new CardRenewalPopupView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in view_card_renewal_popup; a missing one leaves its field null, and
        // bind then throws NullPointerException.
        tvTop = hasViews.internalFindViewById(R.id.tvTop);
        tvBottom = hasViews.internalFindViewById(R.id.tvBottom);
        ivProgram = hasViews.internalFindViewById(R.id.ivProgram);
        ivRenewalStatus = hasViews.internalFindViewById(R.id.ivRenewalStatus);
    }

}
