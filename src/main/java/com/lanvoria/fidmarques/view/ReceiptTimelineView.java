/*
 * Shows one lifecycle event of a receipt as a title and a content text. bind copies both strings
 * from the Lifecycle and relies on ReceiptTimelineView_ having set the two text fields during
 * inflation.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Lifecycle;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_receipt_timeline)
public class ReceiptTimelineView extends LinearLayout {
    @ViewById TextView tvTitle;
    @ViewById TextView tvContent;

    public ReceiptTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiptTimelineView(Context context) {
        super(context);
    }

    public ReceiptTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call overwrites both texts, so a reused view shows only the latest event.
     */
    public void bind(Lifecycle lifecycleEvent) {
        tvTitle.setText(lifecycleEvent.getTitle());
        tvContent.setText(lifecycleEvent.getContent());
    }
}
