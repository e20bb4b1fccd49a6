/*
 * Offers two buttons for choosing how the pot is paid out, PayPal or bank account. The choice is
 * announced by posting a SetTransferModeInfosEvent on the default EventBus rather than by calling
 * a listener, so whatever subscribes to that event decides what happens next. Once the views are
 * bound, init tints each button with its own color and sets the embedded section header's text
 * with the spacer shown.
 */
package com.lanvoria.fidmarques.view.pot;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.models.events.SetTransferModeInfosEvent;
import com.lanvoria.kit.sdk.interfaces.PaymentInformation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_pot_transfer_mode)
public class PotTransferModeView extends LinearLayout {

    @ViewById
    PotSectionHeaderView vSectionHeader;
    @ViewById
    Button btnPaypal;
    @ViewById
    Button btnBankAccount;
    /**
     * No resource id is given, so each color is looked up by its field name, paypalBlue and
     * bankColor.
     */
    @ColorRes
    int paypalBlue, bankColor;

    public PotTransferModeView(Context context) {
        super(context);
    }

    public PotTransferModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotTransferModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        // SRC_ATOP recolors each button's background while keeping its shape. Both backgrounds
        // must be non-null.
        btnPaypal.getBackground().setColorFilter(paypalBlue, PorterDuff.Mode.SRC_ATOP);
        btnBankAccount.getBackground().setColorFilter(bankColor, PorterDuff.Mode.SRC_ATOP);
        // vSectionHeader must already be bound here, because setText writes straight into its
        // child views.
        vSectionHeader.setText("Virement de votre cagnotte", true);
    }

    @Click
    void btnBankAccount() {
        // The event carries only the chosen type. No account details are collected in this view.
        EventBus.getDefault().post(new SetTransferModeInfosEvent(PaymentInformation.Type.BANK_ACCOUNT));
    }

    @Click
    void btnPaypal() {
        EventBus.getDefault().post(new SetTransferModeInfosEvent(PaymentInformation.Type.PAYPAL));
    }
}
