/*
 * Subclass of CartView that inflates R.layout.view_cart into itself and binds ivBackground. The
 * constructors call init_, which only registers this view with its private notifier.
 * onFinishInflate inflates the layout the first time and fires that notifier. This runs
 * onViewChanged, which assigns the image view. The static build methods construct an instance and
 * call onFinishInflate immediately, so code-created views have ivBackground set before bind is
 * called.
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

public final class CartView_
    extends CartView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set once the layout is added so later calls to onFinishInflate skip inflation and only reach
     * the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartView_(Context context) {
        super(context);
        init_();
    }

    public CartView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CartView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CartView build(Context context) {
        CartView_ instance = new CartView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_cart, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap scopes registration to this view and puts back the previous notifier
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; no type check happens here.
        return ((T) findViewById(id));
    }

    public static CartView build(Context context, AttributeSet attrs) {
        CartView_ instance = new CartView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CartView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CartView_ instance = new CartView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves ivBackground null, and bind would then pass a null view to
        // ImageLoader.
        ivBackground = ((ImageView) hasViews.internalFindViewById(R.id.ivBackground));
    }

}
