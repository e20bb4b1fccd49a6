/*
 * Displays one transfer request. bind writes the created date into the section header and shows
 * the amount. It picks the mode icon, label and amount color by isTypePaypal. It puts the status
 * text in either tvDone or tvPending, depending on isCredited. The annotated fields are filled by
 * the PotTransferView_ subclass, so bind only works on an instance from there whose layout has
 * been inflated.
 */
package com.lanvoria.fidmarques.view.pot;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Transfer;

import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.view_pot_transfer)
public class PotTransferView
    extends RelativeLayout
{

    @ColorRes
    int paypalBlue;
    @DrawableRes(R.drawable.bank_icon)
    Drawable bankDrawable;
    @ColorRes
    int bankColor;
    @DrawableRes(R.drawable.pay_pal)
    Drawable paypalDrawable;
    @ViewById
    ImageView ivTransferMode;
    @ViewById
    TextView tvTransferMode;
    @ViewById
    TextView tvDone;
    @ViewById
    TextView tvPending;
    @ViewById
    TextView tvValue;
    @ViewById
    TextView tvTransfered;
    @ViewById
    PotSectionHeaderView vSectionHeader;
    private Transfer transfer;

    public PotTransferView(Context context) {
        super(context);
    }

    public PotTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotTransferView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Click((R.id.vSectionHeader))
    void vSectionHeader() {
    }

    public void bind(Transfer transfer) {
        this.transfer = transfer;
        vSectionHeader.setText(("Demande de virement - "+ transfer.getFormattedCreatedDate()), true);
        // Locale.US keeps a dot as the decimal separator, so an amount of 12.5 gives "12.50€".
        tvValue.setText(String.format(Locale.US, "%.2f€", transfer.getAmount()));
        if (transfer.isTypePaypal()) {
            ivTransferMode.setImageDrawable(paypalDrawable);
            tvTransferMode.setText("Virement PayPal");
            tvValue.setTextColor(paypalBlue);
            // Clearing the filter matters when the same view is bound again, because the bank
            // branch tints the icon with bankColor.
            ivTransferMode.setColorFilter(null);
        } else {
            ivTransferMode.setImageDrawable(bankDrawable);
            ivTransferMode.setColorFilter(bankColor, PorterDuff.Mode.SRC_ATOP);
            tvTransferMode.setText("Virement bancaire");
            tvValue.setTextColor(bankColor);
        }
        // Both branches set all three status views, so a rebind from one state to the other leaves
        // no stale visibility; only a credited transfer shows tvTransfered.
        if (transfer.isCredited()) {
            tvPending.setVisibility(View.GONE);
            tvDone.setVisibility(View.VISIBLE);
            tvDone.setText(transfer.getFormattedStatus());
            tvTransfered.setVisibility(View.VISIBLE);
        } else {
            tvDone.setVisibility(View.GONE);
            tvPending.setVisibility(View.VISIBLE);
            tvPending.setText(transfer.getFormattedStatus());
            tvTransfered.setVisibility(View.GONE);
        }
    }

}
