/*
 * Shows a title-less dialog with the pending reward layout; its OK button just closes it, and it
 * takes no data and reports nothing back.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_pending_reward)
public class PendingRewardDialog  extends FMDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Click
    void btnOk(){
        dismiss();
    }
}
