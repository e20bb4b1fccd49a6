/*
 * Shows the payment method already saved on a pot: an icon, a colored label and the account
 * identifier. It shows PayPal when a PayPal account exists and the bank account otherwise. A
 * delete button posts a DeletePaymentInformationEvent on the default EventBus and leaves the
 * removal to whoever subscribes. PotTransferModeViewSelected_ loads the drawables and colors in
 * its constructor and binds the views and the click during inflation, so bind works only after
 * that. Until bind runs, the views keep their layout defaults.
 */
package com.lanvoria.fidmarques.view.pot;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.LanvoriaPot;
import com.lanvoria.fidmarques.network.models.events.DeletePaymentInformationEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_pot_transfer_mode_selected)
public class PotTransferModeViewSelected extends RelativeLayout {

    @DrawableRes(R.drawable.paypal_icon_with_tick)
    Drawable paypalIcon;
    @DrawableRes(R.drawable.bank_icon_with_tick)
    Drawable bankIcon;
    @ViewById
    ImageView ivTransferMode;
    @ViewById
    PotSectionHeaderView vSectionHeader;
    @ViewById
    TextView tvTransferMode;
    @ViewById
    TextView tvAccount;
    @ColorRes
    int paypalBlue, bankColor;

    public PotTransferModeViewSelected(Context context) {
        super(context);
    }

    public PotTransferModeViewSelected(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotTransferModeViewSelected(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * lanvoriaPot must be non-null. Either its PayPal account or its bank account must be set,
     * because getIdentifier() is called on whichever branch is taken.
     */
    public void bind(LanvoriaPot lanvoriaPot) {
        // The header text is set on every bind, so rebinding the same view to another pot leaves
        // it unchanged.
        vSectionHeader.setText("Mes informations de paiement enregistr\u00e9es", true);

        // PayPal takes precedence. For example, a pot with both a PayPal and a bank account shows
        // the PayPal icon, the blue label and the PayPal identifier, and the bank account is
        // ignored.
        if (lanvoriaPot.getPaypalAccount() != null) {
            ivTransferMode.setImageDrawable(paypalIcon);
            tvTransferMode.setText("Virement paypal");
            tvTransferMode.setTextColor(paypalBlue);
            tvAccount.setText(lanvoriaPot.getPaypalAccount().getIdentifier());
        } else {
            ivTransferMode.setImageDrawable(bankIcon);
            tvTransferMode.setTextColor(bankColor);
            tvTransferMode.setText("Virement bancaire");
            tvAccount.setText(lanvoriaPot.getBankAccount().getIdentifier());
        }
    }

    @Click
    void btnDeleteInformations() {
        // The event carries no data about which pot or account to delete.
        EventBus.getDefault().post(new DeletePaymentInformationEvent());
    }

}
