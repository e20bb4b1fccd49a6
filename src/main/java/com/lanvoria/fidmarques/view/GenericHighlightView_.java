/*
 * Subclass of GenericHighlightView that inflates R.layout.view_highlight_generic into itself,
 * fills the three color fields and binds both the inherited views vMain, vTick and
 * highlightCardView and the three text views. Each constructor loads the colors and registers this
 * object on its own notifier; the first onFinishInflate inflates the layout and fires that
 * notifier, which runs onViewChanged and then baseInit. bind from GenericHighlightView needs those
 * views, so an instance made in code should come from build.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GenericHighlightView_ extends GenericHighlightView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the views bound only once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GenericHighlightView_(Context context) {
        super(context);
        init_();
    }

    public GenericHighlightView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GenericHighlightView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself because no inflater will; before that call every view field is
     * null and bind would throw.
     */
    public static GenericHighlightView build(Context context) {
        GenericHighlightView_ instance = new GenericHighlightView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_highlight_generic, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap directs the registration below to this instance and restores the
        // previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The colors are resolved from the view's context at construction, before any child view
        // exists.
        this.mainColor = ContextCompat.getColor(getContext(), R.color.mainColor);
        this.primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        this.secondaryColor = ContextCompat.getColor(getContext(), R.color.secondaryColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static GenericHighlightView build(Context context, AttributeSet attrs) {
        GenericHighlightView_ instance = new GenericHighlightView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GenericHighlightView build(Context context, AttributeSet attrs, int defStyleAttr) {
        GenericHighlightView_ instance = new GenericHighlightView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vMain = hasViews.internalFindViewById(R.id.vMain);
        vTick = ((ImageView) hasViews.internalFindViewById(R.id.vTick));
        highlightCardView = ((CardView) hasViews.internalFindViewById(R.id.highlightCardView));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        tvAction = ((TextView) hasViews.internalFindViewById(R.id.tvAction));
        // baseInit runs after all six lookups, so it sees the inherited view fields already
        // assigned.
        baseInit();
    }

}
