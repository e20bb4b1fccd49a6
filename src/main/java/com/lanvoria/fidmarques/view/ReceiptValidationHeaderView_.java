/*
 * Builds and wires ReceiptValidationHeaderView. Construction registers the instance on its own
 * notifier and fetches the Stats instance. onFinishInflate inflates the header layout once and
 * fires the notifier, and onViewChanged fills the four view fields and hooks up the vPreview
 * click. build calls onFinishInflate itself, so a header made in code is ready for bind.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Stats_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptValidationHeaderView_ extends ReceiptValidationHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated only once, since inflate attaches its children to this view
     * each time it runs.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiptValidationHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ReceiptValidationHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ReceiptValidationHeaderView build(Context context) {
        ReceiptValidationHeaderView_ instance = new ReceiptValidationHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }


    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_receipt_validation_list_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Stats is obtained here so it exists before any bind, because bind reports reward events
        // through it.
        stats = Stats_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ReceiptValidationHeaderView build(Context context, AttributeSet attrs) {
        ReceiptValidationHeaderView_ instance = new ReceiptValidationHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vRewards = (LinearLayout) hasViews.internalFindViewById(R.id.vRewards);
        bonusLayout = (LinearLayout) hasViews.internalFindViewById(R.id.bonusLayout);
        ivPreview = (ImageView) hasViews.internalFindViewById(R.id.ivPreview);
        btnExpand = hasViews.internalFindViewById(R.id.btnExpand);
        // vPreview is not kept as a field; it is looked up only to attach the click handler. A
        // layout without it gets no handler, and vPreview is then never called.
        View view_vPreview = hasViews.internalFindViewById(R.id.vPreview);
        if (view_vPreview != null) {
            view_vPreview.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // This runs the outer instance's vPreview, which reads the receipt stored by
                    // bind.
                    ReceiptValidationHeaderView_.this.vPreview();
                }
            });
        }
    }
}
