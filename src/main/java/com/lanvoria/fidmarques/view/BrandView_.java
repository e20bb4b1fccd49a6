/*
 * Concrete BrandView whose constructors register it with a private OnViewChangedNotifier. The
 * first onFinishInflate inflates view_brand into it, and the resulting onViewChanged callback
 * looks up ivBrand. The build methods run onFinishInflate themselves, so a view created in code is
 * ready for bind.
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

public final class BrandView_
        extends BrandView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation so later onFinishInflate calls only reach the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrandView_(Context context) {
        super(context);
        init_();
    }

    public BrandView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BrandView build(Context context) {
        BrandView_ view = new BrandView_(context);
        view.onFinishInflate();
        return view;
    }

    public static BrandView build(Context context, AttributeSet attrs) {
        BrandView_ view = new BrandView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // The previous notifier is saved and put back after registration so that only this view's
        // notifier holds the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_brand, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must run before bind, which would otherwise pass a null ImageView to the loader.
        ivBrand = hasViews.internalFindViewById(R.id.ivBrand);
    }

}
