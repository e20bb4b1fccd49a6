/*
 * Title-less dialog fragment that shows a singular or plural "cards added" label from a count the
 * caller sets, and can dismiss itself after a delay. The count is read only once, when views are
 * bound, so setAddedCardsCount must come before the view is created; hideAfter can be called any
 * time after show.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_added_cards_confirmation)
public class AddedCardsConfirmationDialog extends FMDialogFragment {

    @ViewById
    TextView tvText;

    int addedCardsCount;

    public AddedCardsConfirmationDialog() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Hides the title bar; the window feature has to be requested before the dialog's content
        // is set, which is why it is done while the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Read only by init, so a change after the view exists does not update the text; left unset,
     * the count stays 0 and the plural text shows.
     */
    public void setAddedCardsCount(int count) {
        this.addedCardsCount = count;
    }

    @AfterViews
    void init() {
        // Only exactly 1 gives the singular text; 0, 2 and negative counts all give the plural.
        if(addedCardsCount == 1)
            tvText.setText("CARTE AJOUTÉE");
        else
            tvText.setText("CARTES AJOUTÉES");
    }

    /**
     * Duration is in milliseconds. new Handler() binds to the calling thread's Looper, so this
     * must be called on a thread that has one, normally the main thread.
     */
    public void hideAfter(int duration) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state-loss variant keeps the delayed dismiss from throwing if the activity
                // has saved its state before the timer fires.
                dismissAllowingStateLoss();
            }
        }, duration);
    }
}
