/*
 * Creates MosaicView instances through static build methods that call onFinishInflate once. No
 * layout is inflated and no listener is registered, so the mosaic starts with no children; its
 * ImageViews appear only when setImages is called. init_ only swaps in this instance's notifier
 * and then restores the previous one.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MosaicView_
    extends MosaicView
    implements HasViews
{

    /**
     * Limits the notification in onFinishInflate to a single run when both a build method and the
     * framework call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MosaicView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public MosaicView_(Context context) {
        super(context);
        init_();
    }

    public MosaicView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MosaicView build(Context context) {
        MosaicView_ instance = new MosaicView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type is not verified here, so a mismatch surfaces
        // as ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    public static MosaicView build(Context context, AttributeSet attrs) {
        MosaicView_ instance = new MosaicView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MosaicView build(Context context, AttributeSet attrs, int defStyle) {
        MosaicView_ instance = new MosaicView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
