/*
 * A confirm dialog configured by chained setters: an optional image resource, an optional title,
 * an HTML message and two buttons with optional listeners. The values are kept in fields until
 * init runs after the views are bound. It hides the image and title when they are unset, renders
 * the message as HTML and sets the button texts. Either button calls its listener, if any, and
 * then dismisses.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_confirm_dialog)
public class FMConfirmDialog extends FMDialogFragment {
    /**
     * Drawable resource id for the image; 0 hides the image view.
     */
    int imageRes;
    @ViewById
    ImageView imageView;
    String title;
    @ViewById
    TextView tvTitle;
    String message;
    @ViewById
    TextView tvMessage;

    String positiveButtonText;
    @ViewById
    Button positiveButton;

    String negativeButtonText;
    @ViewById
    Button negativeButton;

    FMDialog.OnButtonClickedListener positiveButtonListener;
    FMDialog.OnButtonClickedListener negativeButtonListener;

    @AfterViews
    public void init() {
        // A null title hides tvTitle so no blank line remains above the message.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The message is parsed as HTML, so markup such as <b> is rendered. A null message gives
        // an empty text rather than a parse.
        tvMessage.setText(message != null ? Html.fromHtml(message) : "");

        positiveButton.setText(positiveButtonText);
        negativeButton.setText(negativeButtonText);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title bar has to be removed before content is set, so it is requested right after
        // creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Like the other setters it returns this for chaining. It has an effect only if called before
     * the view is created, because init reads the field once.
     */
    public FMConfirmDialog setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public FMConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FMConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public FMConfirmDialog setMessage(Context context, int messageId) {
        // Resolves the string resource right away, so the context only needs to be valid during
        // this call.
        this.message = context.getResources().getString(messageId);
        return this;
    }

    public FMConfirmDialog setPositiveButton(String text, FMDialog.OnButtonClickedListener listener) {
        this.positiveButtonText = text;
        this.positiveButtonListener = listener;

        return this;
    }

    public FMConfirmDialog setNegativeButton(String text, FMDialog.OnButtonClickedListener listener) {
        this.negativeButtonText = text;
        this.negativeButtonListener = listener;

        return this;
    }

    @Click
    void positiveButton() {
        // The listener is optional and runs before dismiss, so the dialog is still showing while
        // it executes.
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
