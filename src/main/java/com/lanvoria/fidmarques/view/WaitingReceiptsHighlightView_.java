/*
 * Concrete form of WaitingReceiptsHighlightView that resolves its colors, inflates its layout once
 * and binds its child views. Constructors call init_, which reads three colors and registers this
 * view with its own notifier; the first onFinishInflate inflates the layout and triggers
 * onViewChanged, which assigns six view fields and then calls baseInit. The build methods create
 * the view and run onFinishInflate directly, for use without XML inflation.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WaitingReceiptsHighlightView_
    extends WaitingReceiptsHighlightView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate runs both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WaitingReceiptsHighlightView_(Context context) {
        super(context);
        init_();
    }

    public WaitingReceiptsHighlightView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WaitingReceiptsHighlightView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static WaitingReceiptsHighlightView build(Context context) {
        WaitingReceiptsHighlightView_ view = new WaitingReceiptsHighlightView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_highlight_waiting_receipts, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is saved here and put back at the end of init_, so registration
        // affects only this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mainColor = ContextCompat.getColor(getContext(), R.color.mainColor);
        primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(getContext(), R.color.secondaryColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The returned view is cast unchecked; a type mismatch fails where the caller assigns it.
        return (T) findViewById(id);
    }

    public static WaitingReceiptsHighlightView build(Context context, AttributeSet attrs) {
        WaitingReceiptsHighlightView_ view = new WaitingReceiptsHighlightView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static WaitingReceiptsHighlightView build(Context context, AttributeSet attrs, int defStyleAttr) {
        WaitingReceiptsHighlightView_ view = new WaitingReceiptsHighlightView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // vMain, vTick and highlightCardView are fields of the parent class; bind in
        // WaitingReceiptsHighlightView relies on button, tvTitle and tvContent being assigned
        // here.
        vMain = hasViews.internalFindViewById(R.id.vMain);
        vTick = ((ImageView) hasViews.internalFindViewById(R.id.vTick));
        highlightCardView = ((CardView) hasViews.internalFindViewById(R.id.highlightCardView));
        button = ((Button) hasViews.internalFindViewById(R.id.button));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvContent = ((TextView) hasViews.internalFindViewById(R.id.tvContent));
        // Called after every lookup so that it runs with all six fields assigned.
        baseInit();
    }

}
