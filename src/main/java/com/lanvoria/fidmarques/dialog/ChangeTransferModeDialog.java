/*
 * Dialog offering two transfer modes: each button posts a SetTransferModeInfosEvent carrying the
 * chosen PaymentInformation type on the default EventBus, then closes the dialog.
 */
package com.lanvoria.fidmarques.dialog;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.models.events.SetTransferModeInfosEvent;
import com.lanvoria.kit.sdk.interfaces.PaymentInformation;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.dialog_change_transfer_mode)
public class ChangeTransferModeDialog extends FMDialogFragment
{
    @Click
    void btnBankAccount()
    {
        // The event is posted before dismiss, so subscribers receive the choice even though the
        // dialog goes away right after.
        EventBus.getDefault().post(new SetTransferModeInfosEvent(PaymentInformation.Type.BANK_ACCOUNT));
        dismiss();
    }
    @Click
    void btnPaypal()
    {
        EventBus.getDefault().post(new SetTransferModeInfosEvent(PaymentInformation.Type.PAYPAL));
        dismiss();
    }
}
