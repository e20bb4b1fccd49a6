/*
 * Shows a dialog with confirm and cancel buttons for an existing account. A caller-supplied
 * OnConfirmListener is called only when the user confirms, and either button closes the dialog.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.dialog_existing_account)
public class ExistingAccountDialog extends FMDialogFragment {

    OnConfirmListener onConfirmListener;

    @Pref
    Preferences_ prefs;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title bar has to be removed before the dialog's content is set, so it is requested
        // here, right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Click
    void btnConfirm() {
        // A listener is optional; without one, confirming simply closes the dialog.
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
        dismiss();
    }

    @Click
    void btnCancel() {
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
