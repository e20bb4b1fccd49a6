/*
 * Header of a receipt. It shows the retailer image, loaded by the shared image loader, plus the
 * short date and formatted total from a Receipt.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Receipt;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_receipt_header)
public class ReceiptHeaderView extends RelativeLayout {

    @ViewById
    ImageView ivRetailer;
    @ViewById
    TextView tvDate;
    @ViewById
    TextView tvTotal;

    public ReceiptHeaderView(Context context) {
        super(context);
    }

    public ReceiptHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Receipt receipt) {
        // The three views are looked up during inflation, so bind only works once inflation has
        // finished. The image arrives later, while the two texts are set at once.
        ImageLoader.getInstance().displayImage(receipt.getImageUrl(), ivRetailer);
        tvDate.setText(receipt.getShortDate());
        tvTotal.setText(receipt.getFormattedTotal());
    }
}
