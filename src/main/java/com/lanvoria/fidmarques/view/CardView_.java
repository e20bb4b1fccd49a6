/*
 * Subclass of CardView that builds its child views from R.layout.view_card and fills the parent's
 * view and colour fields. Each constructor calls init_, which reads four colours from resources
 * and registers this object with a notifier it owns. onFinishInflate then inflates the layout once
 * and fires that notifier, which calls onViewChanged to look up the child views by id. The static
 * build methods construct an instance and call onFinishInflate at once, so a view created from
 * Java gets its child fields filled just as one inflated from XML does.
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

public final class CardView_
    extends CardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice: build calls onFinishInflate itself, and the
     * framework calls it again when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds only this view's listener, so firing it binds this view's children and not those of
     * any other view under construction.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardView_(Context context) {
        super(context);
        init_();
    }

    public CardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CardView build(Context context) {
        CardView_ instance = new CardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier as the current one so the registration below attaches to
        // it, and keeps the previous one so it can be put back at the end and an enclosing view's
        // notifier is not lost.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colours are resolved here, in the constructor, so they are set before any layout or
        // binding code reads them.
        accentColor = ContextCompat.getColor(getContext(), R.color.accentColor);
        redColor = ContextCompat.getColor(getContext(), R.color.fm_red);
        disabledTextViewColor = ContextCompat.getColor(getContext(), R.color.disabledTextViewColor);
        redMessageColor = ContextCompat.getColor(getContext(), R.color.redMessageColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the element in the layout, or the
        // cast fails where the result is used.
        return ((T) findViewById(id));
    }

    public static CardView build(Context context, AttributeSet attrs) {
        CardView_ instance = new CardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the view fields declared in CardView; an id absent from the layout leaves its
        // field null.
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
        ivFlip = ((ImageView) hasViews.internalFindViewById(R.id.ivFlip));
        tvPoints = ((TextView) hasViews.internalFindViewById(R.id.tvPoints));
        tvPts = ((TextView) hasViews.internalFindViewById(R.id.tvPts));
        tvExpirationDate = ((TextView) hasViews.internalFindViewById(R.id.tvExpirationDate));
    }

}
