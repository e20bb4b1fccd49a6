/*
 * Shows a dialog where the user writes a message contesting a receipt and sends it to the server.
 * The caller sets the receipt id and, optionally, a listener before showing it. Tapping send
 * checks that the text is not empty, shows the progress bar and disables the button. It then reads
 * the app version name and calls apiClient.contestReceipt. On success the listener is notified and
 * the dialog closes; on error the same observable goes to showErrorWithRetry; on completion the
 * button is enabled again if the view still exists.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Observable;

/**
 * The ReceiptErrorDialog_ subclass inflates the layout named here in onCreateView when the
 * superclass returns no view.
 */
@EFragment(R.layout.fragment_receipt_error)
public class ReceiptErrorDialog extends FMDialogFragment {

    @ViewById
    EditText etMessage;

    @ViewById
    ProgressBar pbLoading;

    @ViewById
    Button btnSend;

    @Bean
    FidMarquesApiClient apiClient;

    /**
     * Stays 0 if setReceiptId is never called, and is sent unchanged to contestReceipt.
     */
    long receiptId;

    /**
     * May be null; the success handler checks it before calling onSend.
     */
    OnSendListener onSendListener;

    public void setOnSendListener(final OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }

    /**
     * Runs from the subclass's onViewChanged after the views are bound, so etMessage is non-null
     * here.
     */
    @AfterViews
    void init() {
        // Show the keyboard as soon as the message field gets focus
        etMessage.setOnFocusChangeListener((view, hasFocus) -> {
                    if (hasFocus) {
                        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
        );
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog's content is set, which is why it happens right
        // after the dialog is created; the dialog then has no title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Click
    void btnSend() {
        // TextUtils.isEmpty only rejects null or zero-length text, so a message of "  " passes and
        // is sent as two spaces.
        if (TextUtils.isEmpty(etMessage.getText().toString()))
            return;
        // The button is disabled before the request starts, so further taps cannot send a second
        // request while one is pending.
        pbLoading.setVisibility(View.VISIBLE);
        btnSend.setEnabled(false);
        final String contestMessage = etMessage.getText().toString();
        String versionName;
        try {
            // Any failure while reading the package info falls back to "Unknown", so the request
            // is still sent.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "Unknown";
        }
        if (contestMessage.length() != 0) {
                final Observable<Void> contestReceipt = apiClient.contestReceipt(
                        receiptId,
                        contestMessage,
                        versionName);
                // Three handlers: success notifies the listener and then dismisses, error hands
                // this same observable to showErrorWithRetry, and completion re-enables the button
                // only if btnSend has not been cleared by onDestroyView.
                contestReceipt.subscribe((voi) -> {
                    if (onSendListener != null)
                        onSendListener.onSend();
                    dismiss();
                }, (id) -> showErrorWithRetry(contestReceipt), () -> {
                    if (btnSend != null)
                        btnSend.setEnabled(true);
                });
            }
    }

    /**
     * Called after a successful send, just before the dialog dismisses itself.
     */
    public interface OnSendListener {
        void onSend();
    }
}
