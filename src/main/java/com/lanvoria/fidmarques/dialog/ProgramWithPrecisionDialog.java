/*
 * Shows a title-less dialog with one image taken from a program. The caller passes the program
 * through setProgram and a listener through setMasterProgramDialogListener before showing it. Once
 * the views are bound, init loads the image of the program's first precision into ivPrecision, and
 * either button reports to the listener and closes the dialog.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Program;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_program_with_precision)
public class ProgramWithPrecisionDialog  extends FMDialogFragment {

    @ViewById ImageView ivPrecision;

    ProgramWithPrecisionDialogListener programWithPrecisionDialogListener;

    private Program program;

    /**
     * Receives the user's answer; each method runs just before the dialog dismisses itself.
     */
    public interface ProgramWithPrecisionDialogListener{
        void onConfirm();
        void onCancel();
    }

    public void setMasterProgramDialogListener(ProgramWithPrecisionDialogListener programWithPrecisionDialogListener){
        this.programWithPrecisionDialogListener = programWithPrecisionDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removed right after the base dialog is built, since window features must be requested
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @AfterViews
    void init(){
        // Rebuilt by the system after a rotation or a restore, the dialog has lost what its setter
        // gave it, so it closes.
        if (program == null) {
            dismiss();
            return;
        }
        // getFirstPrecisionObstrusiveOnSelection must return a value, or this throws while the
        // views are being bound.
        ImageLoader.getInstance().displayImage(program.getFirstPrecisionObstrusiveOnSelection().realmGet$url(), ivPrecision);
    }

    public void setProgram(Program program){
        this.program = program;
    }

    @Click
    void btnConfirm(){
        // The listener must be set before a click, as it is called without a null check.
        programWithPrecisionDialogListener.onConfirm();
        dismiss();
    }

    @Click
    void btnCancel(){
        programWithPrecisionDialogListener.onCancel();
        dismiss();
    }
}
