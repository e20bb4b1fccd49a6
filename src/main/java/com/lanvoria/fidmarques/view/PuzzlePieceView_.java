/*
 * Subclass that builds PuzzlePieceView's content. Each constructor registers the instance as a
 * view-change listener on its own notifier. onFinishInflate inflates view_puzzle_piece into the
 * frame once and then notifies, which runs onViewChanged to look up imageView and call init. An
 * instance made in code gets its content only through a build method, which calls onFinishInflate.
 * Until then, imageView is null and bind or init would fail.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PuzzlePieceView_
    extends PuzzlePieceView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation, which would add another copy of the layout into the frame.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PuzzlePieceView_(Context context) {
        super(context);
        init_();
    }

    public PuzzlePieceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PuzzlePieceView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PuzzlePieceView build(Context context) {
        PuzzlePieceView_ instance = new PuzzlePieceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is attached directly to this frame, so imageView becomes a child of the
            // piece view.
            inflate(getContext(), R.layout.view_puzzle_piece, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The registration goes to this instance's notifier, made current only for the call. The
        // caller's notifier is restored afterwards.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static PuzzlePieceView build(Context context, AttributeSet attrs) {
        PuzzlePieceView_ instance = new PuzzlePieceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PuzzlePieceView build(Context context, AttributeSet attrs, int defStyle) {
        PuzzlePieceView_ instance = new PuzzlePieceView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // imageView is found only here, so init and every bind must come after inflation has
        // finished.
        imageView = (ImageView) hasViews.internalFindViewById(R.id.imageView);
        init();
    }

}
