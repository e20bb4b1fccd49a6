/*
 * Extends OptOutView so that its layout, view_opt_out, is inflated into it once and its children
 * are then wired up. Each constructor registers this instance as a listener on its own
 * OnViewChangedNotifier. onFinishInflate is run by the framework after XML inflation, or by a
 * build factory for views made in code. It inflates the layout and fires the notifier, which calls
 * onViewChanged to look up ivCard and tvPoints and attach the opt-out click handler. Those fields
 * stay unset until that first onFinishInflate has run.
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

public final class OptOutView_
        extends OptOutView
        implements HasViews,
                OnViewChangedListener {

    /**
     * Guards against inflating the layout twice, which could happen if both a build factory and
     * the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Belongs to this instance only, so firing it calls onViewChanged for this view and no other.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OptOutView_(Context context) {
        super(context);
        init_();
    }

    public OptOutView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public OptOutView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate call from an XML inflater, so the factory
     * makes that call itself; the returned view already has its children and click handler.
     */
    public static OptOutView build(Context context) {
        OptOutView_ instance = new OptOutView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent, so the layout's children are added here and
            // findViewById can reach them.
            inflate(getContext(), R.layout.view_opt_out, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this view's notifier is made
        // current just long enough to register, then the previous one is restored so other views
        // under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return ((T) findViewById(id));
    }

    public static OptOutView build(Context context, AttributeSet attrs) {
        OptOutView_ instance = new OptOutView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static OptOutView build(Context context, AttributeSet attrs, int defStyleAttr) {
        OptOutView_ instance = new OptOutView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        ivCard = ((ImageView) hasViews.internalFindViewById(R.id.ivCard));
        tvPoints = ((TextView) hasViews.internalFindViewById(R.id.tvPoints));
        View view_btnOptOut = hasViews.internalFindViewById(R.id.btnOptOut);
        // The button may be absent from the layout; the click handler is attached only when it is
        // found.
        if (view_btnOptOut!= null) {
            view_btnOptOut.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    OptOutView_.this.btnOptOut();
                }

            }
            );
        }
    }

}
