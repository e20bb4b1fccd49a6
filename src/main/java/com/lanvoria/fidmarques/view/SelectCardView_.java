/*
 * Builds a SelectCardView whose card image, name and points views come from view_select_card. Each
 * constructor runs init_ to register this view on its own notifier; onFinishInflate inflates the
 * layout a single time and fires that notifier, which calls onViewChanged to look the three views
 * up by id. Views made in code should come from build, which calls onFinishInflate before
 * returning; views inflated from XML get that call from the framework.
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
 * Subclass that inflates view_select_card into itself and binds the card image, name and points.
 */
public final class SelectCardView_ extends SelectCardView implements HasViews, OnViewChangedListener {

    /**
     * Guard that limits inflation to the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectCardView_(Context context) {
        super(context);
        init_();
    }

    public SelectCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SelectCardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SelectCardView build(Context context) {
        SelectCardView_ instance = new SelectCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_select_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier hands back the current static notifier; it is put back after the
        // registration so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById on the inflated children with an unchecked cast to the caller's type.
        return ((T) findViewById(id));
    }

    public static SelectCardView build(Context context, AttributeSet attrs) {
        SelectCardView_ instance = new SelectCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SelectCardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SelectCardView_ instance = new SelectCardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null, so SelectCardView.bind would throw on it.
        ivCard = ((ImageView) hasViews.internalFindViewById(R.id.ivCard));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvPoints = ((TextView) hasViews.internalFindViewById(R.id.tvPoints));
    }
}
