/*
 * Extends PreviousCollectorView to inflate view_previous_collector into itself, assign the text,
 * button and image fields, and send button taps to btnReward(). Each constructor registers the
 * view on its own notifier. onFinishInflate inflates once and fires the notifier, which runs
 * onViewChanged. It is called by the framework after XML inflation, or by the build factories for
 * views created in code. bind() and the click handler depend on those fields being set.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreviousCollectorView_
    extends PreviousCollectorView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate is reached both through build and
     * through the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PreviousCollectorView_(Context context) {
        super(context);
        init_();
    }

    public PreviousCollectorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PreviousCollectorView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Views made in code get no onFinishInflate from an inflater, so each factory calls it
     * directly to inflate and assign the fields.
     */
    public static PreviousCollectorView build(Context context) {
        PreviousCollectorView_ instance = new PreviousCollectorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // With this view as root, the inflated children are added straight into this
            // RelativeLayout.
            inflate(getContext(), R.layout.view_previous_collector, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap limits the registration to this view's own notifier, and the previous
        // notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks up children of this view directly, since the view is its own root.
        return ((T) findViewById(id));
    }

    public static PreviousCollectorView build(Context context, AttributeSet attrs) {
        PreviousCollectorView_ instance = new PreviousCollectorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PreviousCollectorView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PreviousCollectorView_ instance = new PreviousCollectorView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        btnReward = ((Button) hasViews.internalFindViewById(R.id.btnReward));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        // The click listener is attached only when the button exists in the layout. A tap calls
        // btnReward(), which relies on bind() having set previousCollector.
        if (btnReward!= null) {
            btnReward.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PreviousCollectorView_.this.btnReward();
                }

            });
        }
    }

}
