/*
 * Builds the brand validation view. Each constructor runs init_, which registers the instance as a
 * listener on its own notifier and loads a drawable and a color into inherited fields. Later,
 * onFinishInflate inflates R.layout.view_validation_brand into the instance and fires that
 * notifier, so onViewChanged binds the four child views. The static build methods call
 * onFinishInflate themselves, because a view created in code never gets that callback from the
 * framework.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ValidationBrandView_
    extends ValidationBrandView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation, since onFinishInflate can be reached both from build and from the
     * framework; adding the layout a second time would duplicate every child.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ValidationBrandView_(Context context) {
        super(context);
        init_();
    }

    public ValidationBrandView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ValidationBrandView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ValidationBrandView build(Context context) {
        ValidationBrandView_ instance = new ValidationBrandView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_validation_brand, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current statically. So this
        // instance's notifier is swapped in for the call, and the previous one is put back
        // afterwards so an enclosing component's notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        missingPointsDrawable = ContextCompat.getDrawable(getContext(), R.drawable.button_missing_card);
        secondaryColor = ContextCompat.getColor(getContext(), R.color.secondaryColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        return ((T) findViewById(id));
    }

    public static ValidationBrandView build(Context context, AttributeSet attrs) {
        ValidationBrandView_ instance = new ValidationBrandView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ValidationBrandView build(Context context, AttributeSet attrs, int defStyle) {
        ValidationBrandView_ instance = new ValidationBrandView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
        tvPoints = ((TextView) hasViews.internalFindViewById(R.id.tvPoints));
        tvText = ((TextView) hasViews.internalFindViewById(R.id.tvText));
        tvMissingText = ((TextView) hasViews.internalFindViewById(R.id.tvMissingText));
    }

}
