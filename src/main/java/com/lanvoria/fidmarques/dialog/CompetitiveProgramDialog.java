/*
 * Dialog telling the user that the given program conflicts with programs already selected, with
 * the message built as a French sentence from the program's locking competitive programs; the Back
 * button only dismisses it. setProgram must be called before the views are set up.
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

@EFragment(R.layout.fragment_competitive_program)
public class CompetitiveProgramDialog extends FMDialogFragment
{
    @ViewById
    TextView tvMessage;

    private Program program;

    public void setProgram(Program program)
    {
        this.program = program;
    }

    @AfterViews
    void init()
    {
        // Rebuilt by the system after a rotation or a restore, the dialog has lost what its setter
        // gave it, so it closes.
        if (program == null)
        {
            dismiss();
            return;
        }
        // The count goes down during the loop to pick separators: with three names A, B, C the
        // text becomes A, B ET C; with two it is A ET B; with one it is just the name. Plural
        // wording follows the full list size.
        int programsCount =  program.getLockingCompetitivePrograms().size();
        String programsNames = "Cette carte est incompatible avec " + (programsCount > 1 ? "les cartes " : "la carte ");

        for (Program incompatible : program.getLockingCompetitivePrograms())
        {
            programsNames += incompatible.realmGet$name().toUpperCase();
            programsNames += programsCount > 2 ? ", " : programsCount > 1 ? " ET " : "";
            programsCount--;
        }
        programsNames += " que vous avez déjà ";
        programsNames += program.getLockingCompetitivePrograms().size() > 1 ? "sélectionnées" : "sélectionnée";

        tvMessage.setText(programsNames);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Strips the window title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Click
    void btnBack()
    {
        dismiss();
    }
}
