/*
 * Runs the sign-up form in a window 95% of the screen wide. init may suggest a device account
 * email as the email field's hint, and it logs a stat when a filled field loses focus. btnSignUp
 * reads the email and password, requires both checkboxes, then subscribes to apiClient.signUp. On
 * success it saves the email, resets onboarding and opens home; otherwise it shows the server
 * error or a generic one. The hasEmptiedLogin flag is shared between the email focus listener and
 * btnSignUp and decides whether the suggested hint can still be submitted as the email.
 */
package com.lanvoria.fidmarques.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.network.rest.FMResponse;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;

import java.util.regex.Pattern;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

@EActivity(R.layout.activity_sign_up)
public class SignUpActivity extends SignInActivity {

    @ViewById
    CheckBox cbCGU, cbEmails;

    @ViewById
    TextView tvCGU;

    @StringRes(R.string.disclaimer_text)
    String cguCheckboxText;
    /**
     * Set on the email field's first focus and never cleared in this class; once true, an empty
     * email field is submitted as empty instead of falling back to the hint.
     */
    boolean hasEmptiedLogin;

    /**
     * Overrides the parent's init; SignUpActivity_.onViewChanged calls it after all views are
     * bound, so etEmail, etPassword and tvCGU are non-null here when the layout has them.
     */
    @Override
    void init() {

        // Setting width
        int width = getResources().getDisplayMetrics().widthPixels;
        double right = 0.95;
        // Width is 95% of the screen in pixels, e.g. a 1080 px screen gives (int)(0.95 × 1080) =
        // 1026 px, while the height wraps the content.
        getWindow().setLayout((int) (right * (double) width), WindowManager.LayoutParams.WRAP_CONTENT);

        // setFinishOnTouchOutside exists from API 11 on; the check avoids calling it on older
        // devices, and the call stops a tap outside the window from closing the form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setFinishOnTouchOutside(false);

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // The first account whose name matches the email pattern becomes the hint only, and the
        // field text stays empty. Focus moves to the password field so the email field does not
        // hold focus, because the email field's first focus replaces this hint.
        Account[] accounts = AccountManager.get(this).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                etEmail.setHint(possibleEmail);
                etPassword.requestFocus();
                break;
            }
        }

        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The first focus on the email field swaps the suggestion for a plain hint and
                // sets the flag, so the suggested address can no longer be submitted by leaving
                // the field blank.
                if (hasFocus && !hasEmptiedLogin) {
                    etEmail.setHint("email");
                    hasEmptiedLogin = true;
                } else if (!hasFocus && !TextUtils.isEmpty(etEmail.getText().toString())) {
                    stats.userFilledSignUpEmail();
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(etPassword.getText().toString())) {
                    stats.userFilledSignUpPassword();
                }
            }
        });

        // The disclaimer is formatted with the terms and privacy URLs and parsed as HTML.
        // LinkMovementMethod is what makes those links respond to taps.
        tvCGU.setText(Html.fromHtml(getString(R.string.disclaimer_text, getString(R.string.signUpCguURL), getString(R.string.privacy_policy_url))));
        tvCGU.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Click
    void btnSignUp() {

        // Moving focus to vFocus takes it off the input fields first, so their focus listeners
        // record filled fields before the submit stat.
        vFocus.requestFocus();

        stats.userTouchedSendSignUp();
        // Clears any error left by a previous attempt before validating again.
        showError(null);

        final String email;

        // Typed text takes priority. With an empty field the account hint is used unless the field
        // was already focused, in which case the email is blank and the check below fails.
        if (etEmail.getText().length() != 0) {
                email = etEmail.getText().toString();
        }
        else {
            email = hasEmptiedLogin ? "" : etEmail.getHint().toString();
        }
        String password = etPassword.getText().toString();

        // Blank fields are checked before the checkboxes, so with a blank field the user sees the
        // fill-in message rather than the terms message.
        if (!"".equals(email) && !"".equals(password)) {
            if (!cbCGU.isChecked() || !cbEmails.isChecked()) {
                showError("Vous devez accepter les conditions et la réception d'emails pour pouvoir utiliser le service");
                return;
            }
            showLoading();
            showMessage("Création de votre compte");

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);

            // Only the request uses the trimmed email; the preference saved on success stores the
            // email as read.
            Observable<FMResponse<Home>> observable = apiClient.signUp(email.trim(), password, null);

            observable.subscribe(new Action1<FMResponse<Home>>() {
                @Override
                public void call(FMResponse<Home> response) {
                    if (response.isSuccessful()) {
                        // Stats are cleared before the sign-up events are logged. identify runs
                        // after startHomeActivity with the user taken from the response data.
                        stats.clearStats();
                        stats.userDidSignUp();
                        stats.userDidSign();
                        prefs.edit().userEmail().put(email).apply();
                        OnboardingManager_.getInstance_(SignUpActivity.this).resetUser();
                        startHomeActivity();
                        Home home = response.getData();
                        stats.identify(home.realmGet$user());
                    } else if (!response.getErrorMessage().equals("")) {
                        showError(response.getErrorMessage());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                    // In RxJava an error ends the stream without calling the completion action, so
                    // loading must be hidden here too.
                    t.printStackTrace();
                    hideLoading();
                    showError("Une erreur est survenue, veuillez réessayer");
                }
            }, new Action0() {
                @Override
                public void call() {
                    // Runs after a success or failure response has been delivered and hides the
                    // spinner for both.
                    hideLoading();
                }
            });
        } else {
            showError("Veuillez renseigner tous les champs");
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the close and finishes directly instead of calling super.onBackPressed, so any back
        // handling in the parent is skipped.
        stats.userTouchedCloseSignUp();
        finish();
    }
}
