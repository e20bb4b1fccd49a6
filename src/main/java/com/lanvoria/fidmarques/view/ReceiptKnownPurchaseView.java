/*
 * Row for a recognized purchase. Points are shown by a PointsView, the denomination as text, and a
 * rejection message appears only when the purchase was rejected for a conflict.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Purchase;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_receipt_known_purchase)
public class ReceiptKnownPurchaseView extends RelativeLayout {

    @ViewById
    PointsView vPoints;
    @ViewById
    TextView tvDenomination;
    @ViewById
    TextView tvRejected;

    public ReceiptKnownPurchaseView(Context context) {
        super(context);
    }

    public ReceiptKnownPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Purchase purchase) {
        vPoints.bind(purchase);
        tvDenomination.setText(purchase.getDenominationValue());

        // The message text comes from the purchase's loyalty points, which are read only in the
        // rejected branch.
        if(purchase.isRejectedForConflict()) {
            tvRejected.setVisibility(VISIBLE);
            tvRejected.setText(purchase.getLoyaltyPoints().getRejectionText());
        } else {
            // Visibility is set on both branches, so rebinding this view to another purchase
            // doesn't keep an earlier message.
            tvRejected.setVisibility(GONE);
        }
    }
}
