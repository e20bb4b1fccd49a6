/*
 * Subclass of CartCardView that inflates R.layout.view_cart_card into itself and binds ivCard. The
 * constructors call init_, which only registers this view with its private notifier, because the
 * parent has no resource or bean fields. onFinishInflate inflates the layout once and fires that
 * notifier, so onViewChanged fills ivCard. The static build methods construct an instance and call
 * onFinishInflate directly, so views made in code are ready to use.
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

public final class CartCardView_
    extends CartCardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second call to onFinishInflate, explicit or from the framework, from adding the
     * layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartCardView_(Context context) {
        super(context);
        init_();
    }

    public CartCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CartCardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CartCardView build(Context context) {
        CartCardView_ instance = new CartCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_cart_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current just long enough to register with it, then restores
        // the previous one so an enclosing view's registration is left intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a mismatch surfaces as ClassCastException at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

    public static CartCardView build(Context context, AttributeSet attrs) {
        CartCardView_ instance = new CartCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CartCardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CartCardView_ instance = new CartCardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // ivCard is null if the layout has no element with this id.
        ivCard = ((ImageView) hasViews.internalFindViewById(R.id.ivCard));
    }

}
