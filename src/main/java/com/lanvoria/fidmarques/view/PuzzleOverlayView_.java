/*
 * Subclass that adds lifecycle wiring to PuzzleOverlayView. Each constructor runs init_, so the
 * paint is built as soon as the view exists. The static build methods construct an instance and
 * call onFinishInflate themselves, for code that creates the view outside a layout inflater. This
 * view inflates no layout of its own, so finishing inflation only fires its notifier, at most
 * once.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PuzzleOverlayView_
    extends PuzzleOverlayView
    implements HasViews
{

    /**
     * Set on the first onFinishInflate, so a repeated call skips the notification.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PuzzleOverlayView_(Context context) {
        super(context);
        init_();
    }

    public PuzzleOverlayView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PuzzleOverlayView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PuzzleOverlayView build(Context context) {
        PuzzleOverlayView_ instance = new PuzzleOverlayView_(context);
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
        // This instance's notifier is made current only while init runs, then the caller's
        // notifier is put back. Any registration made during init lands here and leaves the outer
        // one unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong T fails with ClassCastException where the caller assigns
        // the result.
        return ((T) findViewById(id));
    }

    public static PuzzleOverlayView build(Context context, AttributeSet attrs) {
        PuzzleOverlayView_ instance = new PuzzleOverlayView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PuzzleOverlayView build(Context context, AttributeSet attrs, int defStyle) {
        PuzzleOverlayView_ instance = new PuzzleOverlayView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
