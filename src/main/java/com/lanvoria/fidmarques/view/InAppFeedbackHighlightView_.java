/*
 * Extends InAppFeedbackHighlightView: it inflates view_highlight_in_app_feedback into itself,
 * binds the card and content views, wires the button click and then calls baseInit. Each
 * constructor runs init_, which registers this object on its own notifier, loads three colors and
 * obtains the UrlDispatcher. The first onFinishInflate, from the framework after XML inflation or
 * from a build method, inflates the layout and fires the notifier, which calls onViewChanged. Only
 * after that step are the fields used by bind and button non-null.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.UrlDispatcher_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Serves as its own view lookup and as the listener for its own inflation, so onViewChanged
 * searches only this view's children.
 */
public final class InAppFeedbackHighlightView_
        extends InAppFeedbackHighlightView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice and the click listener from being set again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public InAppFeedbackHighlightView_(Context context) {
        super(context);
        init_();
    }

    public InAppFeedbackHighlightView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InAppFeedbackHighlightView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static InAppFeedbackHighlightView build(Context context) {
        InAppFeedbackHighlightView_ instance = new InAppFeedbackHighlightView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating into this makes vMain, the card and the content views direct descendants
            // that onViewChanged can find by id.
            inflate(getContext(), R.layout.view_highlight_in_app_feedback, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Runs in every constructor, before any inflation, so the colors and urlDispatcher are ready
     * when baseInit and bind later run.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mainColor = ContextCompat.getColor(getContext(), R.color.mainColor);
        primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(getContext(), R.color.secondaryColor);
        // The dispatcher is obtained through UrlDispatcher_.getInstance_ with the view's context
        // instead of being created here.
        urlDispatcher = UrlDispatcher_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static InAppFeedbackHighlightView build(Context context, AttributeSet attrs) {
        InAppFeedbackHighlightView_ instance = new InAppFeedbackHighlightView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InAppFeedbackHighlightView build(Context context, AttributeSet attrs, int defStyleAttr) {
        InAppFeedbackHighlightView_ instance = new InAppFeedbackHighlightView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The shared card fields vMain, vTick and highlightCardView are bound first, then this
        // layout's own views; any missing id leaves its field null.
        vMain = hasViews.internalFindViewById(R.id.vMain);
        vTick = (ImageView) hasViews.internalFindViewById(R.id.vTick);
        highlightCardView = (CardView) hasViews.internalFindViewById(R.id.highlightCardView);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
        button = (Button) hasViews.internalFindViewById(R.id.button);
        imageView = (ImageView) hasViews.internalFindViewById(R.id.imageView);
        // The listener is attached only when the layout contains the button, so a layout without
        // it fails no earlier than baseInit's tint step.
        if (button != null) {
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Forwards to the click handler in InAppFeedbackHighlightView, which posts the
                    // feedback event.
                    InAppFeedbackHighlightView_.this.button();
                }

            });
        }
        // Called last because the overridden baseInit tints the button's drawable and so needs
        // button already bound; unlike the HTML highlight view, no init call follows.
        baseInit();
    }

}
