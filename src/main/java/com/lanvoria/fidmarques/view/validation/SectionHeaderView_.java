/*
 * Subclass of SectionHeaderView that resolves its three colors in the constructor, then inflates
 * view_validation_section_header once and finds tvTitle and tvText. Registration on the view's own
 * notifier happens at construction. onFinishInflate inflates and notifies, which fills the fields
 * through onViewChanged. The build factories call onFinishInflate themselves, so code-created
 * headers are ready for bind or setType.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SectionHeaderView_ extends SectionHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating the layout a second time when it is reached both from
     * XML and from build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SectionHeaderView_(
        Context context) {
        super(context);
        init_();
    }

    public SectionHeaderView_(
        Context context,
        AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SectionHeaderView_(
        Context context,
        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate directly because the framework calls it only for XML-inflated views.
     */
    public static SectionHeaderView build(Context context) {
        SectionHeaderView_ instance = new SectionHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children to this view; tvTitle and tvText exist only after
            // this.
            inflate(getContext(), R.layout.view_validation_section_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only long enough to register itself, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved in the constructor, before inflation, so the color fields are set before any
        // setType call.
        primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(getContext(), R.color.secondaryColor);
        greyishBrown = ContextCompat.getColor(getContext(), R.color.greyishBrown);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    public static SectionHeaderView build(Context context, AttributeSet attrs) {
        SectionHeaderView_ instance = new SectionHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SectionHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SectionHeaderView_ instance = new SectionHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field is null if its id is absent from the layout.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvText = ((TextView) hasViews.internalFindViewById(R.id.tvText));
    }

}
