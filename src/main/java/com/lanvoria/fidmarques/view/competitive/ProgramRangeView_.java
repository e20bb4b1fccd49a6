/*
 * Concrete subclass for ProgramRangeView. It inflates view_program_range into the view once, then
 * binds the image, name, cross and new-marker fields by id through its notifier. build creates the
 * view in code and calls onFinishInflate immediately, so bind can be used on the result. XML
 * inflation reaches the same path when the framework calls onFinishInflate.
 */
package com.lanvoria.fidmarques.view.competitive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramRangeView_
    extends ProgramRangeView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramRangeView_(Context context) {
        super(context);
        init_();
    }

    public ProgramRangeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgramRangeView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProgramRangeView build(Context context) {
        ProgramRangeView_ instance = new ProgramRangeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before notifying, because onViewChanged looks up the fields
            // among the children added here.
            inflate(getContext(), R.layout.view_program_range, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's own notifier, and the static current notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProgramRangeView build(Context context, AttributeSet attrs) {
        ProgramRangeView_ instance = new ProgramRangeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgramRangeView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgramRangeView_ instance = new ProgramRangeView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No click listeners are attached here; ProgramRangesView sets one on the whole tile.
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        vNew = hasViews.internalFindViewById(R.id.vNew);
        ivCross = ((ImageView) hasViews.internalFindViewById(R.id.ivCross));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
    }

}
