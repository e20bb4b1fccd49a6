/*
 * Shows one refunded purchase in a receipt row: bind copies the purchase's denomination, shows or
 * hides its loyalty point count, and sets a refund label. The view fields are filled by
 * ReceiptRefundedPurchaseView_ during inflation, so bind must run only after that.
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

@EViewGroup(R.layout.view_receipt_refunded_purchase)
public class ReceiptRefundedPurchaseView extends RelativeLayout {
    @ViewById TextView tvDenomination;
    @ViewById TextView tvLabel;
    @ViewById TextView tvValue;


    public ReceiptRefundedPurchaseView(Context context) {
        super(context);
    }

    public ReceiptRefundedPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Purchase purchase) {
        tvDenomination.setText(purchase.getDenominationValue());

        // A purchase without loyalty points hides the value text, so no text is left over from an
        // earlier bind of a reused view.
        if (purchase.getLoyaltyPoints() != null) {
            tvValue.setText(purchase.getLoyaltyPoints().getFormattedCount());
            tvValue.setVisibility(VISIBLE);
        } else {
            tvValue.setVisibility(GONE);
        }

        String label = "";
        // The label starts with "1 " only when the quantity is above one; a quantity of 3 gives "1
        // produit remboursé", and a quantity of 1 gives "produit remboursé".
        if (purchase.getQuantity() > 1) {
            label += "1 ";
        }
        label += "produit remboursé";

        tvLabel.setText(label);
    }
}
