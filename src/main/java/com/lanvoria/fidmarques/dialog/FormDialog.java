/*
 * Loads a form for a context string and reward id from the API, shows one text field per form
 * field, and hands the filled form to a callback when the user confirms. init() starts the
 * request, and on success buildForm() adds the EditTexts; each one writes its trimmed text back
 * into its FormField when it loses focus. btnConfirm() checks mandatory fields against the
 * EditTexts in order, then moves focus away so the last edited value is stored before the callback
 * runs. setLoading lets the caller lock the form, for example while it submits.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Form;
import com.lanvoria.fidmarques.models.FormField;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_form)
public class FormDialog extends FMDialogFragment {
    @ViewById
    TextView tvDescription;

    @ViewById
    ViewGroup vFields;

    @Bean
    FidMarquesApiClient apiClient;

    /**
     * A String passed to the API together with rewardId to choose the form to load.
     */
    @FragmentArg
    String context;

    @FragmentArg
    String description;

    @FragmentArg
    String buttonText;

    @FragmentArg
    long rewardId;

    @ViewById
    Button btnConfirm;

    @ViewById
    View vFocusThief;

    @ViewById
    ProgressBar pbLoading;

    Form form;

    /**
     * Must be set before the confirm button is pressed, because btnConfirm() calls it without a
     * null check.
     */
    ButtonCallbackWithParam<Form> buttonCallback;

    public void setButtonCallback(ButtonCallbackWithParam<Form> buttonCallback) {
        this.buttonCallback = buttonCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout provides its own content, so the window's title bar is removed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @AfterViews
    void init() {
        pbLoading.setVisibility(View.VISIBLE);
        // The progress bar is hidden in the error and completion callbacks.
        apiClient.getFormForContext(context, rewardId)
                .subscribe(form -> {
                    // The form is kept because hasErrors() and btnConfirm() read it after the
                    // fields are built.
                    this.form = form;
                    buildForm();
                }, throwable -> {
                    // On failure no fields or confirm button appear; only the network error is
                    // shown.
                    pbLoading.setVisibility(View.GONE);
                    showNetworkError();
                }, () -> {
                    pbLoading.setVisibility(View.GONE);
                });
    }

    /**
     * AndroidAnnotations skips this call while the fragment is detached, so a response that
     * arrives after the dialog closed does not touch views.
     */
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    protected void buildForm() {
        tvDescription.setText(description);
        btnConfirm.setText(buttonText);

        for (FormField formField : form.getFields()) {
            // Adds one EditText per field, in the same order as form.getFields(). hasErrors()
            // relies on that order.
            EditText etField = new EditText(getContext());
            etField.setHint(formField.getPlaceholder());
            // Pre-filled with any value the field already holds.
            etField.setText(formField.getValue());

            etField.setSingleLine();
            // Store the trimmed input in the field once the EditText loses focus
            etField.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    formField.setValue(etField.getText().toString().trim());
                }
            });
            vFields.addView(etField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The confirm button appears only after the fields are built.
        btnConfirm.setVisibility(View.VISIBLE);
    }

    @Click
    void btnConfirm() {
        if (!hasErrors()) {
            // Moving focus away fires the focused EditText's focus listener. Its trimmed text is
            // then saved into the FormField before the form goes to the callback.
            vFocusThief.requestFocus();
            buttonCallback.onClick(form);
        }
    }

    private boolean hasErrors() {
        boolean hasError = false;
        int count = 0;
        // count advances only on EditText children, so the n-th EditText maps to the n-th form
        // field. Example: with fields [name mandatory, phone optional] and both left blank, only
        // name is marked and the method returns true.
        for (int i = 0; i < vFields.getChildCount(); i++) {
            View child = vFields.getChildAt(i);
            if (child instanceof EditText) {
                EditText et = (EditText) child;
                FormField formField = form.getFields().get(count);
                // Input that is only whitespace counts as empty.
                if (TextUtils.isEmpty(et.getText().toString().trim()) && formField.isMandatory()) {
                    et.setError("À remplir");
                    hasError = true;
                } else {
                    // Clears an earlier error once the field is valid.
                    et.setError(null);
                }
                count++;
            }
        }
        return hasError;
    }

    public void setLoading(boolean loading) {
        // The EditTexts and btnConfirm are disabled while loading.
        setFormEnabled(!loading);
        btnConfirm.setEnabled(!loading);
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void setFormEnabled(boolean enabled) {
        for (int i = 0; i < vFields.getChildCount(); i++) {
            View child = vFields.getChildAt(i);
            if (child instanceof EditText) {
                EditText et = (EditText) child;
                et.setEnabled(enabled);
                // Making the fields unfocusable as well keeps disabled fields from taking focus or
                // keyboard input.
                et.setFocusable(enabled);
                et.setFocusableInTouchMode(enabled);
            }
        }
    }
}
