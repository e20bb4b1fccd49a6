/*
 * A dialog with exit and continue buttons that reports the choice to a registered listener.
 * btnExit calls onConfirmExit and btnContinue calls onContinueSlection.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_exit_programs_confirmation)
public class ExitProgramsConfirmationDialog extends FMDialogFragment {

    @ViewById
    Button btnExit, btnContinue;

    ExitProgramsConfirmationDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title bar must be removed before the dialog content is set, so it is done as soon as
        // the dialog exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setListener(ExitProgramsConfirmationDialogListener listener) {
        this.listener = listener;
    }

    @Click
    void btnExit() {
        // setListener has to be called before either button can be tapped, because neither handler
        // checks for null. Neither handler dismisses the dialog itself.
        listener.onConfirmExit();
    }

    @Click
    void btnContinue() {
        listener.onContinueSlection();
    }

    public interface ExitProgramsConfirmationDialogListener {
        public void onConfirmExit();
        public void onContinueSlection();
    }
}
