/*
 * Concrete form of WaitingReceiptView that loads its resources, inflates its layout once and binds
 * its child views. Each constructor runs init_, which fetches the five timeline node drawables and
 * registers this view as the listener of its own notifier. When onFinishInflate first runs, the
 * layout is inflated into this view and the notifier calls onViewChanged, which looks up the child
 * views, attaches click handlers and finally calls init(). The static build methods construct the
 * view and call onFinishInflate themselves, for code that creates it without XML inflation.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.view.validation.ReceiptPreview;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WaitingReceiptView_
    extends WaitingReceiptView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate so that the layout is inflated and the views bound only
     * once, whether that call comes from build or from the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WaitingReceiptView_(Context context) {
        super(context);
        init_();
    }

    public WaitingReceiptView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WaitingReceiptView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static WaitingReceiptView build(Context context) {
        WaitingReceiptView_ view = new WaitingReceiptView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_waiting_receipt, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is made the current one only while registering, and the
        // previous one is restored at the end, so other views being built keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        success = ContextCompat.getDrawable(getContext(), R.drawable.icon_success_node);
        idle = ContextCompat.getDrawable(getContext(), R.drawable.icon_idle_node);
        processing = ContextCompat.getDrawable(getContext(), R.drawable.icon_processing_node);
        waiting = ContextCompat.getDrawable(getContext(), R.drawable.icon_waiting_node);
        failure = ContextCompat.getDrawable(getContext(), R.drawable.icon_failure_node);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong target type surfaces as a ClassCastException where the
        // result is assigned, not here.
        return (T) findViewById(id);
    }

    public static WaitingReceiptView build(Context context, AttributeSet attrs) {
        WaitingReceiptView_ view = new WaitingReceiptView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static WaitingReceiptView build(Context context, AttributeSet attrs, int defStyleAttr) {
        WaitingReceiptView_ view = new WaitingReceiptView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imagePreview = ((ReceiptPreview) hasViews.internalFindViewById(R.id.imagePreview));
        detailsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.details_layout));
        timelineLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.timeline_layout));
        btnAction = ((Button) hasViews.internalFindViewById(R.id.btnAction));
        btnDelete = ((ImageButton) hasViews.internalFindViewById(R.id.btnDelete));
        btnHelp = ((Button) hasViews.internalFindViewById(R.id.btnHelp));
        vGift = hasViews.internalFindViewById(R.id.vGift);
        tvGift = ((TextView) hasViews.internalFindViewById(R.id.tvGift));
        // A click handler is attached only when the layout contains the button; each handler
        // forwards to the same-named method of the parent class.
        if (btnDelete!= null) {
            btnDelete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WaitingReceiptView_.this.btnDelete();
                }

            }
            );
        }
        if (btnAction!= null) {
            btnAction.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WaitingReceiptView_.this.btnAction();
                }

            }
            );
        }
        if (btnHelp!= null) {
            btnHelp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WaitingReceiptView_.this.btnHelp();
                }

            }
            );
        }
        // Runs last, so init() sees every child field already assigned and every handler attached.
        init();
    }

}
