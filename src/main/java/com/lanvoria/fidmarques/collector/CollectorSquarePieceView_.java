/*
 * Subclass of CollectorSquarePieceView that inflates the square piece layout into itself and binds
 * its single image view. The constructors register the view on its own notifier through init_.
 * onFinishInflate inflates the layout once and notifies, which leads to onViewChanged assigning
 * imageView. The build factories call onFinishInflate themselves, so an instance created in code
 * is ready for bind.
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

public final class CollectorSquarePieceView_
    extends CollectorSquarePieceView
    implements HasViews, OnViewChangedListener
{

    /**
     * Flipped on the first onFinishInflate so repeated calls do not inflate the layout again into
     * this frame.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectorSquarePieceView_(Context context) {
        super(context);
        init_();
    }

    public CollectorSquarePieceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorSquarePieceView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectorSquarePieceView build(Context context) {
        CollectorSquarePieceView_ instance = new CollectorSquarePieceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as root attaches the layout's children directly under this
            // frame.
            inflate(getContext(), R.layout.view_collector_square_piece, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // With no resources to resolve, init_ only points the registration at this instance's
        // notifier, then restores whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static CollectorSquarePieceView build(Context context, AttributeSet attrs) {
        CollectorSquarePieceView_ instance = new CollectorSquarePieceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorSquarePieceView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorSquarePieceView_ instance = new CollectorSquarePieceView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs when the notifier fires after inflation; until then imageView is null and bind
        // would fail.
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
    }

}
