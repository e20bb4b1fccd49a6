/*
 * Runs the sign-in screen and the password-reset flow that starts from it. A sign-in tap checks
 * both fields and calls apiClient.signIn. On success it saves the account state in prefs and calls
 * loadUserSubscriptions, which fetches the home data, opens HomeActivity and warms the image
 * cache. The reset button either asks for an email or asks the server whether a reset was already
 * requested, then offers resend, another email or assistance. showLoading and hideLoading wrap
 * each network call and toggle mDisplayBlocked, which blocks all touches. showError and
 * showMessage share the single tvError view.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.AlreadyAskedPasswordResetDialog_;
import com.lanvoria.fidmarques.models.ActivationCode;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.HomeSortableEntity;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_sign_in)
class SignInActivity extends AccountAuthenticatorActivity {

    //region ####### VIEWS #######
    @ViewById
    RelativeLayout parent;
    @ViewById
    EditText etEmail;
    @ViewById
    EditText etPassword;
    @ViewById
    Button btnSignIn;
    @ViewById
    TextView tvError;
    @ViewById
    TextView title;
    @ViewById
    TextView tvDescription;
    @ViewById
    ProgressBar pbLoading;
    /**
     * btnSignIn moves focus here so both text fields lose focus, which fires their stats
     * listeners.
     */
    @ViewById
    View vFocus;

    //region ####### EXTRAS #######
    @Extra
    int mode;
    /**
     * Never read here except to pass it unchanged to HomeActivity in startHomeActivity.
     */
    @Extra
    ActivationCode activationCode;

    //region ####### ATTRIBUTES #######
    public static int RESTORE_MODE = 1;
    /**
     * While true, dispatchTouchEvent swallows every touch. showLoading sets it and hideLoading
     * clears it.
     */
    private boolean mDisplayBlocked;


    //region ####### INJECTED #######
    @Pref
    Preferences_ prefs;
    @Bean
    DataClient dataClient;
    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    Stats stats;

    //region ####### LIFECYCLE #######
    @AfterViews
    void init() {
        // setFinishOnTouchOutside only exists from Honeycomb. Disabling it keeps a touch outside
        // the window from finishing the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }

        // In restore mode only the texts change here. btnSignIn adds a confirmation step before
        // the real sign-in.
        if (mode == RESTORE_MODE) {
            // Change title
            title.setText("Attention");
            title.setTextColor(getResources().getColor(R.color.fm_red));

            // Change Description
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText("En restaurant un autre compte, vous perdez les points accumulés sur le compte actuellement utilisé.");

            // Change button text
            btnSignIn.setText("Restaurer mon compte");
        }


        // Prefills the email saved after the last successful sign-in and moves the cursor to the
        // password field.
        if (mode != RESTORE_MODE) {
            // Load user data
            final String email = prefs.userEmail().get();
            if (!email.equals("")) {
                etEmail.setText(email);
                etPassword.requestFocus();
            }
        }

        // Fires on every loss of focus with a non-empty field, so the stats event can be sent more
        // than once.
        etEmail.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && !TextUtils.isEmpty(etEmail.getText().toString())) {
                stats.userFilledSignInEmail();
            }
        });

        etPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && !TextUtils.isEmpty(etPassword.getText().toString())) {
                stats.userFilledSignInPassword();
            }
        });
    }


    //region ####### RXANDROID HELPER METHODS #######
    public void showLoading() {
        // Every network call below pairs this with hideLoading on completion or on error.
        pbLoading.setVisibility(View.VISIBLE);
        blockUI();
    }

    public void hideLoading() {
        pbLoading.setVisibility(View.GONE);
        releaseUI();
    }

    protected void blockUI() {
        mDisplayBlocked = true;
    }

    protected void releaseUI() {
        mDisplayBlocked = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true while blocked marks the event as consumed, so no child view receives it.
        if (!mDisplayBlocked) {
            return super.dispatchTouchEvent(ev);
        } else {
            return mDisplayBlocked;
        }
    }


    //region ####### LOGIC #######
    @Click
    void btnSignIn() {

        // The first tap in restore mode only opens the confirmation dialog. Validate sets mode to
        // 0 and calls btnSignIn again, which then takes the normal path. mode stays 0, so later
        // taps skip the dialog.
        if (mode == RESTORE_MODE) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_dialog);
            final Button btnValidate = (Button) dialog.findViewById(R.id.btnValidate);
            btnValidate.setOnClickListener(v -> {
                mode = 0;
                btnSignIn();
                dialog.dismiss();
            });
            dialog.show();
            return;
        }

        // Taking focus away from the fields first makes their "filled" stats fire before the send
        // event.
        vFocus.requestFocus();
        stats.userTouchedSendSignIn();

        // Clears any earlier error or message before the new attempt.
        showMessage(null);

        final String email = etEmail.getText().toString();
        final String password = etPassword.getText().toString();


        // An empty field means no request is sent; the message below is shown instead.
        if (email.length() != 0 && password.length() != 0) {
            showLoading();
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
            // The three callbacks are success, error and completion. hideLoading runs on
            // completion.
            apiClient.signIn(email, password)
                    .subscribe(response -> {
                        if (response.isSuccessful()) {
                            // Marks the account as no longer anonymous. loadUserSubscriptions then
                            // starts the home fetch that opens HomeActivity.
                            prefs.edit().isAnonymous().put(false).apply();
                            stats.userDidSignIn();
                            stats.userDidSign();
                            loadUserSubscriptions();
                            // Saved here so init can prefill it next time.
                            prefs.edit().userEmail().put(email).apply();
                            stats.userCompletedPasswordReset(email);
                            stats.identify(response.getData());
                        } else {
                            // If the server gives an empty message, nothing is shown, because
                            // tvError was already hidden at the start.
                            if (!response.getErrorMessage().equals("")) {
                                showError(response.getErrorMessage());
                            }
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        // Rx does not call the completion callback after an error, so this path
                        // hides the loading itself.
                        hideLoading();
                        showError(getResources().getString(R.string.network_error));
                    }, this::hideLoading);
        } else {
            final String message = "Le champ email et le champ mot de passe doivent être renseignés";
            showError(message);
        }
    }

    @Click
    void btnResetPassword() {
        final String email = etEmail.getText().toString();
        final String lastResetEmail = prefs.lastResetPasswordEmail().getOr(null);

        // Asks for an email when no reset was remembered, or when the typed email differs from the
        // remembered one. Example: the remembered email is a@x and the field is empty or a@x, so
        // the server is asked about a@x.
        if (lastResetEmail == null || (!TextUtils.isEmpty(email) && !email.equals(lastResetEmail))) {
            askEmailForPasswordReset();
        } else {
            showLoading();
            // check if first call or already asked
            apiClient.checkPasswordReset(lastResetEmail)
                    .subscribe(response -> {
                        // A first call goes straight to the email dialog; otherwise the user picks
                        // what to do in the already-asked dialog.
                        if (response.isFirstCall()) {
                            askEmailForPasswordReset();
                        } else {
                            showAlreadyAskedPasswordReset();
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        hideLoading();
                        showError(getResources().getString(R.string.network_error));
                    }, this::hideLoading);
        }
    }

    /**
     * Reached only when lastResetPasswordEmail is set, so resend and contact both use that stored
     * email.
     */
    private void showAlreadyAskedPasswordReset() {
        new AlreadyAskedPasswordResetDialog_()
                .onResend(dialog -> sendResetPasswordRequest(prefs.lastResetPasswordEmail().get()))
                .onOtherEmail(dialog -> askEmailForPasswordReset())
                .onContact(dialog -> contactAssistance())
                .show(getSupportFragmentManager(), "already_asked_dialog");
    }

    /**
     * No loading indicator or touch blocking here. Any successful response shows the same
     * confirmation text.
     */
    private void contactAssistance() {
        apiClient.resetPasswordContactAssistance(prefs.lastResetPasswordEmail().get())
                .subscribe(
                        response -> showMessage("L'assistance vous recontactera dès que possible"),
                        throwable -> {
                            throwable.printStackTrace();
                            showError(getResources().getString(R.string.network_error));
                        });
    }

    /**
     * On success it records the email as lastResetPasswordEmail, which btnResetPassword checks on
     * the next tap.
     */
    private void sendResetPasswordRequest(String email) {
        showLoading();
        apiClient.resetPassword(email)
        .subscribe(response -> {
            if (response.isSuccessful()) {
                showMessage("Demande prise en compte, vérifiez vos emails !");
                // Keep in memory that we sent a reset password
                prefs.edit().lastResetPasswordEmail().put(email).apply();
            } else {
                showError(response.getErrorMessage());
            }
        }, throwable -> {
            throwable.printStackTrace();
            hideLoading();
            showError(getResources().getString(R.string.network_error));
        }, this::hideLoading);
    }

    /**
     * The input starts with the sign-in email field's text. Only OK sends the request with
     * whatever was typed; ANNULER just closes.
     */
    void askEmailForPasswordReset() {

        final EditText input = new EditText(this);
        input.setHint("email");
        input.setText(etEmail.getText().toString());

        new MaterialDialog.Builder(this)
                .title("Récupérer le mot de passe de l'adresse :")
                .customView(input, true)
                .positiveText("OK")
                .negativeText("ANNULER")
                .onPositive((dialog1, which) -> {
                    String email = input.getText().toString();
                    sendResetPasswordRequest(email);
                })
                .build()
                .show();
    }

    @Override
    public void onBackPressed() {
        // Records the close before the default back handling finishes the activity.
        stats.userTouchedCloseSignIn();
        super.onBackPressed();
    }

    void startHomeActivity() {
        // Registers the push token asynchronously; this callback can run after finish below.
        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnSuccessListener(instanceIdResult -> {
                String newToken = instanceIdResult.getToken();
                LanvoRiaKit.getInstance(this).registerPushNotificationToken(newToken);
            });
        prefs.edit().conversionDataLoadedOnce().put(true).apply();
        // Removes both stored values in a single edit.
        prefs.edit().tapstreamSlug().remove().activationCode().remove().apply();
        // Hands the activation code extra on to the home screen.
        HomeActivity_.intent(SignInActivity.this)
                .activationCode(activationCode)
                .start();
        // RESULT_OK tells the caller that sign-in succeeded before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    //region ######## PRELOAD DATAS #######
    protected void loadUserSubscriptions() {
        // Shown in green through tvError while the home data loads; showMessage never turns the
        // loading indicator on.
        showMessage("Chargement de vos cartes");
        final ImageLoader imageLoader = ImageLoader.getInstance();
        dataClient.getHome()
                .subscribe(home -> {
                    // HomeActivity opens only when home.misc is set; otherwise the user stays here
                    // with the loading message. preloadData runs in both cases.
                    if (home.misc != null) {
                        startHomeActivity();
                        // Only Card entries are warmed. A null listener means the images are just
                        // fetched into the loader's cache.
                        for (HomeSortableEntity entity : home.cards) {
                            if (entity instanceof Card) {
                                Card card = (Card) entity;
                                final String smallRecto = card.getRectoSmallImageUrl();
                                imageLoader.loadImage(smallRecto, null);
                            }
                        }
                    }
                    preloadData();
                }, Throwable::printStackTrace);
    }

    void preloadData() {
        // The flag is set before the request, so the preload runs once per install even if the
        // request fails.
        if (!prefs.dataPreloaded().get()) {
            prefs.edit().dataPreloaded().put(true).apply();
            final ImageLoader imageLoader = ImageLoader.getInstance();
            dataClient.getPrograms(true)
                    .subscribe((List<Program> programs) -> {
                        for (Program program : programs) {
                            imageLoader.loadImage(program.getRectoSmallImageUrl(), null);
                            imageLoader.loadImage(program.getRectoLargeImageUrl(), null);
                        }
                    }, Throwable::printStackTrace);
        }
    }

    //region ####### Message handling #######
    protected void showError(String message) {
        // showError and showMessage differ only in text colour. Passing null to either one hides
        // the shared view.
        if (message != null) {
            tvError.setTextColor(Color.RED);
            tvError.setText(message);
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
    }

    protected void showMessage(String message) {
        if (message != null) {
            // Green marks this as progress or success, versus red in showError.
            tvError.setTextColor(getResources().getColor(R.color.fm_green));
            tvError.setText(message);
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
    }
}
