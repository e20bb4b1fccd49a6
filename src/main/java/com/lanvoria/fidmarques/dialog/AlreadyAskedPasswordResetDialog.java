/*
 * Dialog fragment shown when a password reset was already requested. Its text puts the last reset
 * email stored in preferences into an HTML string resource. Each of its three buttons runs an
 * optional caller-supplied callback and then dismisses the dialog. The fluent setters are meant to
 * be chained after construction and before the dialog is shown.
 */
package com.lanvoria.fidmarques.dialog;

import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_already_asked_password_reset)
public class AlreadyAskedPasswordResetDialog extends FMDialogFragment {

    @ViewById
    TextView tvContent;

    @Pref
    Preferences_ prefs;

    /**
     * Callbacks are kept only in plain fields, so a fragment recreated by the system has null
     * callbacks and its buttons then just dismiss.
     */
    ButtonCallback onResend;
    ButtonCallback onOtherEmail;
    ButtonCallback onContact;

    public AlreadyAskedPasswordResetDialog() {}

    /**
     * Returns this so the three callback setters can be chained.
     */
    public AlreadyAskedPasswordResetDialog onResend(ButtonCallback onResend) {
        this.onResend = onResend;
        return this;
    }

    public AlreadyAskedPasswordResetDialog onOtherEmail(ButtonCallback onOtherEmail) {
        this.onOtherEmail = onOtherEmail;
        return this;
    }

    public AlreadyAskedPasswordResetDialog onContact(ButtonCallback onContact) {
        this.onContact = onContact;
        return this;
    }

    @AfterViews
    void init() {
        String email = prefs.lastResetPasswordEmail().get();
        // The email is passed as the format argument of the string resource, and the result is
        // parsed as HTML so markup in the resource is rendered.
        tvContent.setText(Html.fromHtml(getResources().getString(R.string.already_asked_password_content, email)));
    }

    @Click
    void btnResend() {
        // The callback gets this dialog and runs before dismiss, so it can still use the fragment;
        // a missing callback only skips this step.
        if(onResend != null)
            onResend.onClick(this);
        dismiss();
    }

    @Click
    void btnOtherEmail() {
        if(onOtherEmail != null)
            onOtherEmail.onClick(this);
        dismiss();
    }

    @Click
    void btnContact() {
        if(onContact != null)
            onContact.onClick(this);
        dismiss();
    }

    /**
     * Receives the dialog whose button was pressed.
     */
    public interface ButtonCallback {
        void onClick(DialogFragment dialogFragment);
    }
}
