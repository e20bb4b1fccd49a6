/*
 * Shows a receipt thumbnail loaded through ImageLoader and, for non-local images, lets a tap open
 * ReceiptActivity_ with the full scan URL. bind stores that URL and chooses the click behaviour,
 * and btnExpand reads it back when tapped.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.ReceiptActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_validation_receipt_preview)
public class ReceiptPreview extends RelativeLayout {
    @ViewById
    ImageView ivPreview;

    @ViewById
    ImageButton btnExpand;

    /**
     * Set by bind and passed on by btnExpand; null until bind has run.
     */
    String receiptUrl;

    public ReceiptPreview(Context context) {
        super(context);
    }

    public ReceiptPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiptPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(String imagePreviewUrl, String scanUrl) {
        // Cleared first so the previous image does not stay visible while the new one loads.
        ivPreview.setImageDrawable(null);
        receiptUrl = scanUrl;

        ImageLoader.getInstance()
                .displayImage(imagePreviewUrl, ivPreview);

        if (!imagePreviewUrl.contains("file://")) {
            btnExpand.setVisibility(View.VISIBLE);
            setOnClickListener(v -> btnExpand());
        } else {
            btnExpand.setVisibility(View.GONE);
            setOnClickListener(null);
        }
    }

    @Click
    void btnExpand() {
        ReceiptActivity_.intent(getContext())
                .receiptUrl(receiptUrl)
                .start();
    }
}
