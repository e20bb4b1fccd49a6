/*
 * Shows a confirmation dialog for a restricted program with confirm and cancel buttons. Each
 * button reports the choice to the listener through onConfirm or onCancel and then dismisses the
 * dialog, so the listener must be set before either button can be tapped.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Program;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_restricted_program)
public class RestrictedProgramDialog extends FMDialogFragment {

    @ViewById
    TextView tvMessage;

    /**
     * Receives the user's choice; the button handlers call it without a null check.
     */
    RestrictedProgramDialogListener restrictedProgramDialogListener;

    private Program program;

    public void setProgram(Program program) {
        this.program = program;
    }

    public void setRestrictedProgramDialogListener(RestrictedProgramDialogListener restrictedProgramDialogListener) {
        this.restrictedProgramDialogListener = restrictedProgramDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before any content is set, so the dialog shows without a title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @AfterViews
    void init() {

    }

    @Click
    void btnConfirm() {
        // The listener runs before dismiss, while this dialog is still showing.
        restrictedProgramDialogListener.onConfirm();
        dismiss();
    }

    @Click
    void btnCancel() {
        restrictedProgramDialogListener.onCancel();
        dismiss();
    }

    /**
     * Exactly one of the two methods is called per button tap, each followed by dismissal.
     */
    public interface RestrictedProgramDialogListener {
        void onConfirm();

        void onCancel();
    }
}
