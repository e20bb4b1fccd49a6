/*
 * Subclass that inflates view_receipt_header into this layout and fills in the three view fields
 * of ReceiptHeaderView. Constructors register the instance as a view-change listener.
 * onFinishInflate inflates once and notifies, which makes onViewChanged look up ivRetailer, tvDate
 * and tvTotal by id. Instances made in code must come from a build method, which calls
 * onFinishInflate; otherwise the fields stay null and bind fails.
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

public final class ReceiptHeaderView_
    extends ReceiptHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation, which would add another copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiptHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ReceiptHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ReceiptHeaderView build(Context context) {
        ReceiptHeaderView_ instance = new ReceiptHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_receipt_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener registration goes to this instance's notifier, which is current only for
        // the call; the previous notifier is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ReceiptHeaderView build(Context context, AttributeSet attrs) {
        ReceiptHeaderView_ instance = new ReceiptHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets whatever the layout holds under that id, or null if the id is missing
        // there.
        tvDate = (TextView) hasViews.internalFindViewById(R.id.tvDate);
        tvTotal = (TextView) hasViews.internalFindViewById(R.id.tvTotal);
        ivRetailer = (ImageView) hasViews.internalFindViewById(R.id.ivRetailer);
    }

}
