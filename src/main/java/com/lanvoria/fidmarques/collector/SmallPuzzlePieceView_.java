/*
 * Inflates view_small_puzzle_piece into this view once, then finds imageView and runs init through
 * a notifier that each instance registers itself with during construction. The build factories
 * call onFinishInflate themselves because a view made in code gets no call from an inflater; a
 * view inflated from XML gets it from the inflater instead.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates view_small_puzzle_piece into itself, binds imageView and then runs init.
 */
public final class SmallPuzzlePieceView_ extends SmallPuzzlePieceView implements HasViews, OnViewChangedListener {

    /**
     * Makes only the first onFinishInflate call inflate the layout; later calls only reach the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SmallPuzzlePieceView_(Context context) {
        super(context);
        init_();
    }

    public SmallPuzzlePieceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SmallPuzzlePieceView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SmallPuzzlePieceView build(Context context) {
        SmallPuzzlePieceView_ instance = new SmallPuzzlePieceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children are inflated before the notifier fires, so onViewChanged finds imageView.
            inflate(getContext(), R.layout.view_small_puzzle_piece, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in only while it registers, then the previous one is
        // restored, so the listener lands on this view's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; the caller's T decides the type.
        return ((T) findViewById(id));
    }

    public static SmallPuzzlePieceView build(Context context, AttributeSet attrs) {
        SmallPuzzlePieceView_ instance = new SmallPuzzlePieceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SmallPuzzlePieceView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SmallPuzzlePieceView_ instance = new SmallPuzzlePieceView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // imageView is assigned before init, which sets its scale type.
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        init();
    }
}
