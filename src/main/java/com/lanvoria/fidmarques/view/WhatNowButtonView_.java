/*
 * Concrete form of WhatNowButtonView that supplies its URL dispatcher and API client, inflates its
 * layout once and wires the button. Constructors call init_, which obtains both beans from the
 * context and registers this view with its own notifier; the first onFinishInflate inflates the
 * layout and triggers onViewChanged, which binds the button and attaches its click handler. The
 * build methods construct the view and call onFinishInflate directly.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WhatNowButtonView_
    extends WhatNowButtonView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the button bound once, even when onFinishInflate is
     * called both by build and by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WhatNowButtonView_(Context context) {
        super(context);
        init_();
    }

    public WhatNowButtonView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WhatNowButtonView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static WhatNowButtonView build(Context context) {
        WhatNowButtonView_ view = new WhatNowButtonView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_what_now_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The beans are assigned in the constructor, before inflation, so they are available when
        // the first tap reaches button().
        urlDispatcher = UrlDispatcher_.getInstance_(getContext());
        apiClient = FidMarquesApiClient_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static WhatNowButtonView build(Context context, AttributeSet attrs) {
        WhatNowButtonView_ view = new WhatNowButtonView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static WhatNowButtonView build(Context context, AttributeSet attrs, int defStyleAttr) {
        WhatNowButtonView_ view = new WhatNowButtonView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        button = ((Button) hasViews.internalFindViewById(R.id.button));
        // Without a button in the layout no handler is attached; otherwise a tap runs the parent's
        // button() routing.
        if (button!= null) {
            button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WhatNowButtonView_.this.button();
                }

            }
            );
        }
    }

}
