/*
 * Shows a title-less dialog that links two programs. The caller passes both through setProgram and
 * a listener through setMasterProgramDialogListener before showing it. Once the views are bound,
 * init loads the first program's two images and writes text naming the second program. Each button
 * tells the listener, then closes the dialog.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Program;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_master_program)
public class MasterProgramDialog extends FMDialogFragment {


    @ViewById ImageView ivBrand;
    @ViewById ImageView ivEligibleBrands;
    @ViewById TextView tvFirstLine;
    @ViewById TextView tvSecondLine;

    Program program;
    Program childProgram;

    MasterProgramDialogListener masterProgramDialogListener;

    /**
     * Receives the user's choice; each method is called just before the dialog closes.
     */
    public interface MasterProgramDialogListener{
        void onConfirm();
        void onCancel();
    }

    public void setMasterProgramDialogListener(MasterProgramDialogListener masterProgramDialogListener){
        this.masterProgramDialogListener = masterProgramDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is added, so the title bar is removed
        // right after the base dialog is built.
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
        ImageLoader.getInstance().displayImage(program.realmGet$rectoSmallImageUrl(), ivBrand);
        ImageLoader.getInstance().displayImage(program.realmGet$eligibleBrandsImageUrl(), ivEligibleBrands);

        // childProgram must be set along with program; with a name of "Shop" the first line reads
        // "Votre fidélité à Shop ainsi qu'aux marques".
        tvFirstLine.setText("Votre fidélité à " + childProgram.realmGet$name() + " ainsi qu'aux marques");
        tvSecondLine.setText("est gérée par la carte");
    }

    public void setProgram(Program program, Program childProgram){
        this.program = program;
        this.childProgram = childProgram;
    }

    @Click
    void btnConfirm(){
        // The listener must be set before either button is clicked, as it is called without a null
        // check.
        masterProgramDialogListener.onConfirm();
        dismiss();
    }

    @Click
    void btnCancel(){
        masterProgramDialogListener.onCancel();
        dismiss();
    }

}
