/*
 * Subclass that inflates view_cgu_list_item into a CGUListItemView and assigns its ivBrand and
 * tvDescription fields. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout once and fires that notifier,
 * which calls onViewChanged to look the children up by id. The static build methods run both
 * steps, so the returned view is ready for setProgram.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CGUListItemView_
    extends CGUListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate repeatable: only the first call inflates and notifies, so the children
     * are never added twice, while super.onFinishInflate still runs every time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CGUListItemView_(Context context) {
        super(context);
        init_();
    }

    public CGUListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CGUListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Use this rather than a bare constructor, which leaves ivBrand and tvDescription null until
     * onFinishInflate runs.
     */
    public static CGUListItemView build(Context context) {
        CGUListItemView_ instance = new CGUListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_cgu_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier briefly becomes the static current one so the registration
        // lands on it alone, then the previous notifier is restored for whatever view was being
        // set up before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a child of the wrong type fails with ClassCastException where
        // onViewChanged assigns it, and a missing id yields null.
        return ((T)findViewById(id));
    }

    public static CGUListItemView build(Context context, AttributeSet attrs) {
        CGUListItemView_ instance = new CGUListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CGUListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CGUListItemView_ instance = new CGUListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached from notifyViewChanged inside onFinishInflate, after the layout's children
        // exist.
        ivBrand = hasViews.internalFindViewById(R.id.ivBrand);
        tvDescription = hasViews.internalFindViewById(R.id.tvDescription);
    }

}
