/*
 * Shows a sign-up form that takes an email and a password, sends them to the account registration
 * API and reports the outcome through listener callbacks set by the caller. init fills the form
 * once the views are bound and suggests a device account address as the email hint. btnSignUp
 * validates the input, sends stats, shows a loader and subscribes to registerAccount. A 200 reply
 * ends in onSuccessListener and dismiss, while a 250 reply either opens ExistingAccountDialog or
 * shows an error, depending on canConnectToExistingAccount. Callers set the type, texts and
 * listeners before showing the dialog, since only type, message and buttonText survive recreation.
 */
package com.lanvoria.fidmarques.dialog;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FMResponse;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import io.realm.RealmObject;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.dialog_sign_up)
public class SignUpDialog extends FMDialogFragment {
    @Bean
    Stats stats;
    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    DataClient dataClient;
    @ViewById
    EditText etEmail;
    @ViewById
    EditText etPassword;
    @ViewById
    Button btnSignUp;
    @ViewById
    ProgressBar pbLoading;
    @ViewById
    TextView tvMessage;
    @ViewById
    TextView tvError;
    @ViewById
    View vFocus;
    @Pref
    Preferences_ prefs;
    /**
     * The listeners and canConnectToExistingAccount are plain fields, so they are lost when the
     * system rebuilds the fragment; onCreate closes such a rebuilt dialog.
     */
    OnSuccessListener onSuccessListener;
    OnExistingAccountConnectedListener onExistingAccountConnectedListener;
    OnCancelListener onCancelListener;
    boolean hasEmptiedLogin;
    boolean canConnectToExistingAccount;
    /**
     * Chooses which completed-profile stat triggerStats sends; it must be set before the button is
     * tapped, because the switch reads it.
     */
    @InstanceState
    SignUpDialogType type;
    /**
     * Text that init puts into tvMessage and btnSignUp; both strings are saved with the instance
     * state.
     */
    @InstanceState
    String message;
    @InstanceState
    String buttonText;

    public void setCanConnectToExistingAccount(boolean canConnectToExistingAccount) {
        this.canConnectToExistingAccount = canConnectToExistingAccount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    public void setOnExistingAccountConnectedListener(OnExistingAccountConnectedListener onExistingAccountConnectedListener) {
        this.onExistingAccountConnectedListener = onExistingAccountConnectedListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setType(SignUpDialogType type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the fragment is being recreated without its listeners, so it
        // dismisses itself rather than run a sign-up whose result no callback would receive.
        if (savedInstanceState != null) {
            dismiss();
        }

        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        // Gaining focus replaces the suggested address in the hint with a prompt, so an empty
        // field then counts as empty. Leaving a non-empty field records that it was
        // filled.
        etEmail.setOnFocusChangeListener((view, b) -> {
            if (b && !hasEmptiedLogin) {
                etEmail.setHint("Votre email de contact");
            } else if (!b && !TextUtils.isEmpty(etEmail.getText().toString())) {
                stats.userFilledSignUpEmail();
            }
            // Keeps the soft keyboard shown whenever an input field gains focus.
            if (b) {
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        etPassword.setOnFocusChangeListener((view, b) -> {
            if (!b && !TextUtils.isEmpty(etPassword.getText().toString())) {
                stats.userFilledSignUpPassword();
            }
            if (b) {
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                etEmail.setHint(possibleEmail);
                etPassword.requestFocus();
                break;
            }
        }

        tvMessage.setText(message);
        btnSignUp.setText(buttonText);

        // Counted each time the views are bound, including when the view is rebuilt.
        stats.userViewedProfilePopup();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Drops the window title so only the layout's content shows.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Click
    void btnSignUp() {
        // Moving focus to vFocus makes an edited field lose focus first, so its focus listener
        // records the fill stat before the send stat.
        vFocus.requestFocus();
        stats.userTouchedSendSignUp();

        // Clears any earlier red error before the new attempt.
        showError(null);

        // An empty field falls back to the hint when it holds the suggested account name; the
        // prompt text counts as empty.
        String newEmail = "";
        if (etEmail.getText().length() != 0) {
            newEmail = etEmail.getText().toString();
        } else if (!"Votre email de contact".equals(etEmail.getHint().toString())) {
            newEmail = etEmail.getHint().toString();
        }
        String newPassword = etPassword.getText().toString();

        if (!"".equals(newEmail) && !"".equals(newPassword)) {
            // Sent before the request, so this stat counts attempts and not successes.
            triggerStats();

            showMessage("Mise à jour de votre compte");
            // Hides the keyboard opened by the fields while the request runs.
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);

            // Disables the button until hideLoading, so a second tap cannot start a parallel
            // request.
            showLoading();

            // The email is trimmed but the password is sent as typed. Of the subscription
            // callbacks, the first handles the response, the second a thrown error, and the third,
            // on completion, re-enables the form.
            apiClient.registerAccount(newEmail.trim(), newPassword)
                    .subscribe(response -> {
                        if (response.isSuccessful()) {
                            if (response.getStatuCode() == 200) {
                                // 200 ok
                                stats.userDidRegister();
                                if (onSuccessListener != null) {
                                    onSuccessListener.onSuccess();
                                }
                                dismiss();
                            } else if (response.getStatuCode() == 250) {
                                // 250 account exist
                                if (canConnectToExistingAccount) {
                                    // The confirm step caches the response's data as the Home
                                    // model, tells the caller and then closes this dialog as well;
                                    // only the confirm listener dismisses this one.
                                    ExistingAccountDialog dialog = new ExistingAccountDialog_();
                                    dialog.setOnConfirmListener(() -> {
                                        dataClient.saveInCache(Home.class, (Home) response.getData(), true);

                                        if (onExistingAccountConnectedListener != null) {
                                            onExistingAccountConnectedListener.onExistingAccountConnected();
                                        }
                                        dismiss();
                                    });
                                    // The activity can be gone when the reply arrives; then no
                                    // second dialog is shown.
                                    if (getActivity() != null) {
                                        dialog.show(getActivity().getSupportFragmentManager(), "existing_dialog");
                                    }

                                    // Clears the green progress text while the second dialog asks
                                    // for confirmation.
                                    showMessage("");
                                } else {
                                    showError("Email déjà utilisé, entrez-en un autre");
                                }
                            }
                        } else {
                            // error
                            showError(response.getErrorMessage());
                        }
                    }, throwable -> {
                        // The loader is hidden here as well as in the completion callback, so the
                        // button comes back after a failure.
                        throwable.printStackTrace();
                        hideLoading();
                        showError("Erreur de connexion, veuillez réessayer");
                    }, () -> hideLoading());
        } else {
            showError("Veuillez renseigner tous les champs");
        }
    }

    /**
     * Sends one stat per SignUpDialogType; the switch covers all five values.
     */
    private void triggerStats() {
        switch (type) {
            case REWARDS:
                stats.userCompletedHisProfileViaRewards();
                break;
            case POT:
                stats.userCompletedHisProfileViaPot();
                break;
            case SETTINGS:
                stats.userCompletedHisProfileViaSettings();
                break;
            case FEEDBACK:
                stats.userCompletedHisProfileViaFeedback();
                break;
            case RECEIPT:
                stats.userCompletedHisProfileViaReceipt();
                break;
        }
    }

    @Override
    public void showError(String errorMessage) {
        if (errorMessage != null) {
            tvError.setTextColor(Color.RED);
            tvError.setText(errorMessage);
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shares tvError with showError and only switches its color to green, so a message replaces
     * any error and the reverse. An empty string leaves the line visible but blank.
     */
    protected void showMessage(String message) {
        if (message != null) {
            tvError.setTextColor(getResources().getColor(R.color.fm_green));
            tvError.setText(message);
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.INVISIBLE);
        }
    }

    void showLoading() {
        btnSignUp.setEnabled(false);
        pbLoading.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        btnSignUp.setEnabled(true);
        pbLoading.setVisibility(View.GONE);
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }

        super.onCancel(dialog);
    }

    /**
     * Where the dialog was opened from; it picks the stat in triggerStats and is kept across
     * recreation.
     */
    public enum SignUpDialogType {
        REWARDS, POT, SETTINGS, FEEDBACK, RECEIPT
    }

    /**
     * Called after a 200 reply, just before the dialog dismisses.
     */
    public interface OnSuccessListener {
        void onSuccess();
    }

    /**
     * Called once the user confirms connecting to the existing account.
     */
    public interface OnExistingAccountConnectedListener {
        void onExistingAccountConnected();
    }

    /**
     * Called when the dialog is cancelled.
     */
    public interface OnCancelListener {
        void onCancel();
    }
}
