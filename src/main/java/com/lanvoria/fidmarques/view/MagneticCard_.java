/*
 * Subclass of MagneticCard for AndroidAnnotations with no layout of its own, so onFinishInflate
 * only fires the view's notifier once before the usual finishing. build constructs an instance and
 * runs onFinishInflate at once for views made in code.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MagneticCard_
    extends MagneticCard
    implements HasViews
{

    /**
     * Makes the notifier fire only on the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MagneticCard_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MagneticCard build(Context context, AttributeSet attrs) {
        MagneticCard_ instance = new MagneticCard_(context, attrs);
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

    /**
     * Unchecked cast; a mismatched target type throws ClassCastException at assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
