/*
 * Shows a message with one button, configured through chained setters before display. The setters
 * only store the title, message, button text, colour and listeners in fields. init() copies these
 * into the views once they are bound and hides the title when none was given. A button click runs
 * the listener and then dismisses; a cancel runs the parent's cancel listener and then this
 * class's own.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_dialog)
public class FMDialog extends FMDialogFragment {
    @ViewById
    TextView tvTitle, tvMessage;

    @ViewById
    Button button;
    OnButtonClickedListener listener;
    OnCancelListener onCancelListener;

    String buttonText, message, title;
    /**
     * Colour resource id for the button text; 0 leaves the layout's colour unchanged.
     */
    int colorId;

    @AfterViews
    void init() {
        // A null title hides the title view instead of showing it empty.
        if(title != null)
            tvTitle.setText(title);
        else
            tvTitle.setVisibility(View.GONE);

        tvMessage.setText(message);

        button.setText(buttonText);
        if (colorId != 0) {
            button.setTextColor(getResources().getColor(colorId));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Click
    void button() {
        // The listener is optional; the dialog is dismissed after it returns either way.
        if(listener != null)
            listener.onClick();
        dismiss();
    }

    public FMDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public FMDialog setMessage(String message){
        this.message = message;
        return this;
    }

    public FMDialog setButton(String text, OnButtonClickedListener listener) {
        // Passes 0 as the colour, so the button keeps the layout's text colour.
        return setButton(text, 0, listener);
    }

    public FMDialog setButton(String text, int colorId, OnButtonClickedListener listener) {
        this.buttonText = text;
        this.listener = listener;
        this.colorId = colorId;
        return this;

    }


    /**
     * Takes FMDialog.OnCancelListener, a different type from the parent's, so this overloads
     * FMDialogFragment.setOnCancelListener and fills a separate field.
     */
    public FMDialog setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // super.onCancel first fires any listener set through FMDialogFragment, then this class's
        // listener runs.
        super.onCancel(dialog);
        if(onCancelListener != null)
            onCancelListener.onCancel();
    }

    public interface OnButtonClickedListener {
        void onClick();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
