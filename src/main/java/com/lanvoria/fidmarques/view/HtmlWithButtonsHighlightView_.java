/*
 * Extends HtmlWithButtonsHighlightView: it inflates the view_highlight_html_with_buttons layout
 * into itself, binds the child views to the parent's fields and then runs the parent's setup. Each
 * constructor calls init_, which registers this object as a listener while this instance's
 * notifier is the current one, and loads three colors. Inflation happens later in onFinishInflate,
 * which the framework calls after XML inflation or which the static build methods call directly.
 * On the first such call the notifier invokes onViewChanged, which looks up the children by id and
 * then calls baseInit and init in that order.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Acts as its own view lookup (HasViews) and as the listener that receives the inflated hierarchy
 * (OnViewChangedListener), so both roles share one findViewById scope.
 */
public final class HtmlWithButtonsHighlightView_
        extends HtmlWithButtonsHighlightView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated and the fields bound at most once per instance, even if
     * onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier that holds this view as its only registered listener, so
     * notifyViewChanged reaches this view and not views under construction elsewhere.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public HtmlWithButtonsHighlightView_(Context context) {
        super(context);
        init_();
    }

    public HtmlWithButtonsHighlightView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HtmlWithButtonsHighlightView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * For creation from code: no XML inflater will call onFinishInflate, so build calls it to
     * inflate the layout and bind the fields before returning.
     */
    public static HtmlWithButtonsHighlightView build(Context context) {
        HtmlWithButtonsHighlightView_ instance = new HtmlWithButtonsHighlightView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_highlight_html_with_buttons, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, and on the first call only after the children exist and baseInit and
        // init have run.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current, so the static registration on the
        // next line lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The colors are read in the constructor, so they are set before onViewChanged later
        // triggers baseInit and init, which may use them.
        mainColor = ContextCompat.getColor(getContext(), R.color.mainColor);
        primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(getContext(), R.color.secondaryColor);
        // Restores the previous notifier, so a view being built around this one keeps its own
        // listener registry.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, and a mismatch surfaces as
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    public static HtmlWithButtonsHighlightView build(Context context, AttributeSet attrs) {
        HtmlWithButtonsHighlightView_ instance = new HtmlWithButtonsHighlightView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HtmlWithButtonsHighlightView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HtmlWithButtonsHighlightView_ instance = new HtmlWithButtonsHighlightView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id absent from the layout, which would leave the
        // matching field null.
        vMain = hasViews.internalFindViewById(R.id.vMain);
        vTick = (ImageView) hasViews.internalFindViewById(R.id.vTick);
        highlightCardView = (CardView) hasViews.internalFindViewById(R.id.highlightCardView);
        btn1 = (WhatNowButtonView) hasViews.internalFindViewById(R.id.btn1);
        btn2 = (WhatNowButtonView) hasViews.internalFindViewById(R.id.btn2);
        btn3 = (WhatNowButtonView) hasViews.internalFindViewById(R.id.btn3);
        webView = (WebView) hasViews.internalFindViewById(R.id.webView);
        // Both setup hooks run only after every field above is assigned, because they may touch
        // any of these views.
        baseInit();
        init();
    }

}
