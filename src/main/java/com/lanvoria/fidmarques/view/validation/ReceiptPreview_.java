/*
 * Subclass of ReceiptPreview that inflates view_validation_receipt_preview into itself once, finds
 * ivPreview and btnExpand, and routes taps on the button to btnExpand. Constructors register the
 * view on its own notifier. onFinishInflate inflates and then notifies, which triggers
 * onViewChanged. The build factories construct and call onFinishInflate directly, so code-created
 * views are ready before ReceiptPreview.bind touches the fields.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptPreview_ extends ReceiptPreview
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate runs both from XML inflation and from
     * build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiptPreview_(
        Context context) {
        super(context);
        init_();
    }

    public ReceiptPreview_(
        Context context,
        AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ReceiptPreview_(
        Context context,
        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself because the framework calls it only for views inflated from
     * XML.
     */
    public static ReceiptPreview build(Context context) {
        ReceiptPreview_ instance = new ReceiptPreview_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children attach to this view; ivPreview and btnExpand can be looked up only after
            // this.
            inflate(getContext(), R.layout.view_validation_receipt_preview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier current to register the listener, then restores
        // the previous one unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a wrong type throws ClassCastException at
        // the assignment.
        return ((T)(findViewById(id)));
    }

    public static ReceiptPreview build(Context context, AttributeSet attrs) {
        ReceiptPreview_ instance = new ReceiptPreview_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ReceiptPreview build(Context context, AttributeSet attrs, int defStyleAttr) {
        ReceiptPreview_ instance = new ReceiptPreview_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivPreview = ((ImageView) hasViews.internalFindViewById(R.id.ivPreview));
        btnExpand = ((ImageButton) hasViews.internalFindViewById(R.id.btnExpand));
        // Guarded because the id may be missing from the layout. When present, button taps call
        // btnExpand regardless of the view-wide listener that ReceiptPreview.bind sets or clears.
        if (btnExpand!= null) {
            btnExpand.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnExpand();
                }

            });
        }
    }

}
