/*
 * Inflates R.layout.view_validation_points_arrow into a ValidationPointsArrowView and binds
 * vArrow, which setPosition needs. Each constructor registers the instance on its own notifier.
 * onFinishInflate inflates the layout and fires that notifier, calling onViewChanged. The build
 * methods call onFinishInflate directly, because a view constructed in code would not get it, and
 * setPosition on an unbound instance would dereference a null vArrow.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ValidationPointsArrowView_
    extends ValidationPointsArrowView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ValidationPointsArrowView_(Context context) {
        super(context);
        init_();
    }

    public ValidationPointsArrowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ValidationPointsArrowView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ValidationPointsArrowView build(Context context) {
        ValidationPointsArrowView_ instance = new ValidationPointsArrowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflate only once; a repeated onFinishInflate goes straight to super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_validation_points_arrow, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped so the listener registers on this instance's own notifier, then
        // the previous static one is restored so outer bindings are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a type mismatch is only detected at the caller's assignment.
        return ((T) findViewById(id));
    }

    public static ValidationPointsArrowView build(Context context, AttributeSet attrs) {
        ValidationPointsArrowView_ instance = new ValidationPointsArrowView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ValidationPointsArrowView build(Context context, AttributeSet attrs, int defStyle) {
        ValidationPointsArrowView_ instance = new ValidationPointsArrowView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        vArrow = ((View) hasViews.internalFindViewById(R.id.vArrow));
    }

}
