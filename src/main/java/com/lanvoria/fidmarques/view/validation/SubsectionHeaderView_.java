/*
 * Subclass of SubsectionHeaderView that inflates view_validation_subsection_header once and then
 * finds tvTitle through onViewChanged. Constructors register the view on its own notifier.
 * onFinishInflate inflates and notifies. The build factories call onFinishInflate directly, so
 * setTitle can be used on a code-created header right away.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubsectionHeaderView_ extends SubsectionHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating the layout twice when it runs both from XML and from
     * build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SubsectionHeaderView_(
        Context context) {
        super(context);
        init_();
    }

    public SubsectionHeaderView_(
        Context context,
        AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SubsectionHeaderView_(
        Context context,
        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate directly because the framework calls it only for XML-inflated views.
     */
    public static SubsectionHeaderView build(Context context) {
        SubsectionHeaderView_ instance = new SubsectionHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children to this view before tvTitle is looked up.
            inflate(getContext(), R.layout.view_validation_subsection_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current only while registering, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong expected type throws ClassCastException at the assignment.
        return ((T)(findViewById(id)));
    }

    public static SubsectionHeaderView build(Context context, AttributeSet attrs) {
        SubsectionHeaderView_ instance = new SubsectionHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SubsectionHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SubsectionHeaderView_ instance = new SubsectionHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout has no tvTitle, which would make setTitle fail.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
    }

}
