/*
 * Shows saved payment details, the name and the identifier, before a pot transfer, and reports the
 * user's choice over the default EventBus. The caller passes the details through
 * setPaymentInformation. One button asks to change the bank-account details; the other confirms
 * the transfer along with the state of the save-info switch. Both buttons close the dialog before
 * posting their event.
 */
package com.lanvoria.fidmarques.dialog;

import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.models.events.SetTransferModeInfosEvent;
import com.lanvoria.fidmarques.network.models.events.TransferPotEvent;
import com.lanvoria.kit.sdk.interfaces.PaymentInformation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_transfer_pot_dialog)
public class TransferPotDialog extends FMDialogFragment {

    @Pref
    Preferences_ prefs;

    private PaymentInformation paymentInformation;

    @ViewById
    TextView tvName;

    @ViewById
    TextView tvIdentifier;

    @ViewById
    Switch switchSaveInfo;

    public void setPaymentInformation(PaymentInformation paymentInformation) {
        this.paymentInformation = paymentInformation;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        // Sizes the window to 90% of the screen width, with the height following the content; for
        // example, a screen 1080 px wide gives 972. This is done in onStart, where the dialog
        // window exists.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
    }

    @AfterViews
    void init() {
        // Rebuilt by the system after a rotation or a restore, the dialog has lost what its setter
        // gave it, so it closes.
        if (paymentInformation == null) {
            dismiss();
            return;
        }
        // setPaymentInformation must be called before the view is created, or the dialog closes.
        tvName.setText(paymentInformation.firstName + " " + paymentInformation.lastName);
        tvIdentifier.setText(paymentInformation.identifier);
    }

    @Click
    void btnChangeInformation() {
        dismiss();
        // Asks for new bank-account details instead of transferring.
        EventBus.getDefault().post(new SetTransferModeInfosEvent(PaymentInformation.Type.BANK_ACCOUNT));
    }

    @Click
    void button() {
        dismiss();
        // The switch state tells the receiver whether to keep the details.
        EventBus.getDefault().post(new TransferPotEvent(switchSaveInfo.isChecked()));
    }
}
