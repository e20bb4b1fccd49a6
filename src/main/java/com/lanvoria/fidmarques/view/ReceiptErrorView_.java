/*
 * Subclass that inflates view_receipt_error into this layout and connects its button. Constructors
 * register the instance as a view-change listener. onFinishInflate inflates once and notifies,
 * which runs onViewChanged to attach a click listener to button1 that calls the parent's handler.
 * The build methods call onFinishInflate for instances created in code; without that call, the
 * button is never wired.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptErrorView_
    extends ReceiptErrorView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, which would duplicate its children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiptErrorView_(Context context) {
        super(context);
        init_();
    }

    public ReceiptErrorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ReceiptErrorView build(Context context) {
        ReceiptErrorView_ instance = new ReceiptErrorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_receipt_error, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier, made current only during the call, and
        // the caller's notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ReceiptErrorView build(Context context, AttributeSet attrs) {
        ReceiptErrorView_ instance = new ReceiptErrorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.internalFindViewById(R.id.button1);
        // If the layout has no button1, no listener is attached and the view simply ignores taps
        // instead of failing.
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Forwards the tap to the package-private handler through the outer instance.
                    ReceiptErrorView_.this.button1();
                }
            });
        }
    }

}
