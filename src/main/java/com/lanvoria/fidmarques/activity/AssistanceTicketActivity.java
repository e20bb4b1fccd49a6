/*
 * Form that sends a support message about a topic, optionally tied to a receipt. init shows the
 * email field only for anonymous users and focuses the first field to fill in. sendTicket checks
 * the input and sends the message through apiClient.sendFeedback, with the email taken from the
 * field or from the saved preferences. On success it waits 2.5 seconds and closes through
 * onBackPressed with RESULT_OK, which the assistance screen uses to close itself too.
 */
package com.lanvoria.fidmarques.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activty_assistance_ticket)
@OptionsMenu(R.menu.menu_activity_assistance_ticket)
public class AssistanceTicketActivity extends AbstractActivity {
    @Extra
    String title;
    @Extra
    String tags;
    @Extra
    String object;
    @Extra
    Integer receiptId;
    @Bean
    FidMarquesApiClient apiClient;

    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvEmail;
    @ViewById
    EditText etEmail;
    @ViewById
    EditText etMessage;
    @AfterViews
    void init() {
        tvTitle.setText(title);
        if (prefs.isAnonymous().get()) {
            tvEmail.setVisibility(View.VISIBLE);
            etEmail.setVisibility(View.VISIBLE);
            etEmail.requestFocus();
        } else {
            tvEmail.setVisibility(View.GONE);
            etEmail.setVisibility(View.GONE);
            etMessage.requestFocus();
        }
    }

    /**
     * inProgress blocks repeated sends while a request runs. It is reset on validation failure and
     * on error but not on success, so a sent message cannot be sent again.
     */
    boolean inProgress;
    /**
     * Set only after a successful send; it decides whether going back reports RESULT_OK.
     */
    boolean sendCompleted;

    @OptionsItem(R.id.action_send)
    void sendTicket() {
        if (inProgress) {
            return;
        }
        inProgress = true;
        final String suffix = "\n\n";
        // Two newlines are appended to the message that is sent; the emptiness check below still
        // uses the raw text.
        String message = etMessage.getText().toString()+suffix;

        // The email is checked only for being empty, not for its format.
        if (prefs.isAnonymous().get() && etEmail.getText().toString().equals("")) {
            etEmail.setError("Ce champ ne peut pas être vide");
            inProgress = false;
            return;
        }

        // The pattern matches text made only of spaces, tabs and newlines, including empty text.
        // Such text is cleared so the hint shows, and the hint then blinks.
        if (etMessage.getText().toString().matches("^[ \\t\\n]*$")) {
            etMessage.requestFocus();
            etMessage.setText("");
            animateMessageHintColor();
            inProgress = false;
            return;
        }

        // Signed-in users never see the email field, so their stored email is used.
        String clientEmail = prefs.isAnonymous().get() ? etEmail.getText().toString() : prefs.userEmail().get();

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);

        showLoading();
        // Success keeps inProgress set and closes after a delay. An error reports the failure and
        // allows another attempt. The completion callback only hides the loading view.
        apiClient.sendFeedback(message, clientEmail, object, tags, receiptId).subscribe(
            v -> {
                Toast.makeText(this, "Merci, votre avis à été envoyé", Toast.LENGTH_SHORT).show();
                sendCompleted = true;
                closeAfterDelay();
            }, e -> {
                Toast.makeText(this, "Impossible d'envoyer le message, vérifiez votre connexion internet", Toast.LENGTH_SHORT).show();
                hideLoading();
                inProgress = false;
            }, () -> {
                hideLoading();
            });
    }

    private void animateMessageHintColor() {
        // Blink the hint color to point at the empty message field
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(etMessage, "hintTextColor", Color.parseColor("#ccbdc3c7"), Color.DKGRAY);
        // Each pass lasts 250 ms and repeats 5 times with reversal, so 6 passes take 1.5 s and end
        // back on the starting color.
        colorAnim.setDuration(250);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setRepeatCount(5);
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.start();
    }

    /**
     * The close runs on the UI thread 2500 ms after success and goes through onBackPressed, so the
     * RESULT_OK path applies.
     */
    @UiThread(delay = 2500)
    protected void closeAfterDelay() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (sendCompleted) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // Before a successful send, going back uses the default behaviour and sets no result.
            super.onBackPressed();
        }
    }

    @Override
    protected void loadData() {

    }
}
