/*
 * A two-button choice dialog set up by chained setters. The setters store the title, message,
 * button texts, optional background resources and listeners in fields before the dialog is shown.
 * init copies them onto the views once those are bound. Each button runs its listener, if any, and
 * then dismisses. A cancel such as a back press calls only onCancelListener.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_fm_choice)
public class FMChoiceDialog extends FMDialogFragment {
    String title;
    String message;
    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvMessage;

    String positiveButtonText;
    @ViewById
    Button positiveButton;

    String negativeButtonText;
    @ViewById
    Button negativeButton;

    /**
     * Drawable resource ids for the buttons. A value of 0 keeps the background defined in the
     * layout.
     */
    int positiveBackgroundId;
    int negativeBackgroundId;

    FMDialog.OnButtonClickedListener positiveButtonListener;
    FMDialog.OnButtonClickedListener negativeButtonListener;
    FMDialog.OnCancelListener onCancelListener;

    /**
     * Needs tvTitle, tvMessage and both buttons to be bound, so it runs only after view binding.
     */
    @AfterViews
    public void init() {
        // A null title hides the title view entirely instead of leaving an empty line.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        tvMessage.setText(message);

        positiveButton.setText(positiveButtonText);
        negativeButton.setText(negativeButtonText);

        // Each id is applied separately, so one button can be restyled while the other keeps its
        // layout background.
        if (positiveBackgroundId != 0) {
            positiveButton.setBackgroundResource(positiveBackgroundId);
        }
        if (negativeBackgroundId != 0) {
            negativeButton.setBackgroundResource(negativeBackgroundId);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Each setter returns this so calls can be chained. The values only reach the views in init,
     * so they have to be set before the view is created.
     */
    public FMChoiceDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FMChoiceDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public FMChoiceDialog setPositiveButton(String text, FMDialog.OnButtonClickedListener listener) {
        // Passes 0 as the background id. For example, setPositiveButton("OK", l) stores the text
        // "OK", the listener l and the id 0, so init keeps the default background.
        return setPositiveButton(text, 0, listener);
    }

    public FMChoiceDialog setPositiveButton(String text, int backgroundId, FMDialog.OnButtonClickedListener listener) {
        this.positiveButtonText = text;
        this.positiveButtonListener = listener;
        this.positiveBackgroundId = backgroundId;

        return this;
    }

    public FMChoiceDialog setNegativeButton(String text, FMDialog.OnButtonClickedListener listener) {
        return setNegativeButton(text, 0, listener);
    }

    public FMChoiceDialog setNegativeButton(String text, int backgroundId, FMDialog.OnButtonClickedListener listener) {
        this.negativeButtonText = text;
        this.negativeButtonListener = listener;
        this.negativeBackgroundId = backgroundId;

        return this;
    }

    public FMChoiceDialog setOnCancelListener(FMDialog.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled, for example by back press or touching outside. Button
        // taps end in dismiss(), which is not a cancel, so they never reach onCancelListener.
        super.onCancel(dialog);

        if (this.onCancelListener != null) {
            this.onCancelListener.onCancel();
        }
    }

    @Click
    void positiveButton() {
        // The listener runs before dismiss, while the dialog is still showing; the same order
        // holds for the negative button.
        if (positiveButtonListener != null) {
            positiveButtonListener.onClick();
        }
        dismiss();
    }

    @Click
    void negativeButton() {
        if (negativeButtonListener != null) {
            negativeButtonListener.onClick();
        }
        dismiss();
    }
}
