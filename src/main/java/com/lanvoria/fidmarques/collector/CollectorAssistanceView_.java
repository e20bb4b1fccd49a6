/*
 * Subclass that does the view's injection and layout inflation. Each constructor runs init_, which
 * sets assistanceManager and registers this view as a listener on its own notifier.
 * onFinishInflate inflates the layout into this card once, then notifies, which makes
 * onViewChanged bind tvLabel and the btnAssistance click. The build factories call onFinishInflate
 * themselves, so a view created in code is filled the same way as one inflated from XML, where the
 * framework makes that call.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.AssistanceManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class CollectorAssistanceView_
    extends CollectorAssistanceView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called by both build and
     * the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectorAssistanceView_(Context context) {
        super(context);
        init_();
    }

    public CollectorAssistanceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorAssistanceView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Builds an instance in code and fills it at once, so bind can use tvLabel straight away.
     */
    public static CollectorAssistanceView build(Context context) {
        CollectorAssistanceView_ instance = new CollectorAssistanceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root adds the layout's children to this card.
            inflate(getContext(), R.layout.view_collector_assistance, this);
            // Binding happens right after inflation, so tvLabel is set before
            // super.onFinishInflate and before any bind call.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier sends the registration on the next line to it; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        assistanceManager = AssistanceManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children; returns null if no view has the id.
        return ((T) findViewById(id));
    }

    public static CollectorAssistanceView build(Context context, AttributeSet attrs) {
        CollectorAssistanceView_ instance = new CollectorAssistanceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorAssistanceView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorAssistanceView_ instance = new CollectorAssistanceView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvLabel = ((TextView) hasViews.internalFindViewById(R.id.tvLabel));
        // Without the btnAssistance view in the layout, no click handler is attached and
        // btnAssistance() is never called.
        View viewById_btnAssistance = hasViews.internalFindViewById(R.id.btnAssistance);
        if (viewById_btnAssistance!= null) {
            viewById_btnAssistance.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectorAssistanceView_.this.btnAssistance();

                }

            }
            );
        }
    }

}
