/*
 * Routes an incoming link. Without an access token it opens the login screen. Otherwise it splits
 * the link on "/" and picks a destination, starting LoginActivity_ first so the target opens above
 * it. For a card link it looks the card up locally; if the card is missing, it waits for the
 * program list and opens the program whose id matches, for result 42. backFromProgramActivity then
 * refreshes the home cache on RESULT_OK and finishes.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;

/**
 * Opens the screen targeted by a deep link: the third path segment is "card" (followed by the id)
 * or "pot"; anything else falls back to the login screen.
 */
@EActivity(R.layout.activity_launching_web)
public class LaunchingWebActivity extends Activity {

    @Bean DataClient dataClient;
    @Bean FidMarquesApiClient apiClient;
    @Bean EntityCarrier entityCarrier;

    /**
     * Shared by the list callback and the error callback so that at most one program screen is
     * opened, even if the list arrives more than once.
     */
    boolean hasLaunched;

    @AfterViews public void init() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (LanvoRiaKit.getInstance(this).getAccessToken() == null) {
                LoginActivity_.intent(this).start();
                finish();
                return;
            }

            Uri data = getIntent().getData();
            // A null link gives an empty array, which skips both branches and lands on the final
            // fallback.
            String[] split = data == null ? new String[0] : data.toString().split("/");

            if (split.length > 2 && split[2].equals("card")) {

                if (split.length != 4 ) {
                    LoginActivity_.intent(this).start();
                    finish();
                    return;
                }

                long cardId;
                try {
                    // Parsing here also vouches for split[3], which displayActivity parses again
                    // without a guard.
                    cardId = Long.parseLong(split[3]);
                } catch (NumberFormatException e) {
                    LoginActivity_.intent(this).start();
                    finish();
                    return;
                }
                Card card = dataClient.getCard(cardId);

                if (card != null) {
                    // The card is handed over through entityCarrier for the next screen to pick
                    // up.
                    entityCarrier.object = card;
                    LoginActivity_.intent(this).start();
                    SubscriptionActivity_.intent(this).start();
                    finish();
                } else {
                    hasLaunched = false;
                    dataClient.getPrograms(true)
                            .subscribe(programList -> {

                                // Once a program screen has been opened, later emissions are
                                // ignored.
                                if (hasLaunched)
                                    return;

                                if (displayActivity(programList, split[3])) {
                                    hasLaunched = true;
                                    return;
                                }

                                // No match in this list: fall back to login and close.
                                if (!hasLaunched) {
                                    LoginActivity_.intent(this).start();
                                    finish();
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                // Errors fall back only when nothing was opened and the activity
                                // is not already closing.
                                if (!hasLaunched && !isFinishing()) {
                                    hasLaunched = true;
                                    LoginActivity_.intent(this).start();
                                    finish();
                                }
                            });
                }
                // Keeps the card branch from reaching the pot check.
                return;
            }

            if (split.length > 2 && split[2].equals("pot")) {
                LoginActivity_.intent(this).start();
                PotActivity_.intent(this).start();
                finish();
                return;
            }

            LoginActivity_.intent(this).start();
            finish();
    }

    private void displayLoadingPopup() {

        // Indeterminate and cancelable; cancelling it closes this activity.
        ProgressDialog progressDialog = ProgressDialog.show(this, "", "Chargement de votre programme en cours…", true, true);

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        progressDialog.show();
    }

    /**
     * Returns true after opening the first program whose id equals the parsed id; this activity
     * stays open to receive result 42.
     */
    private boolean displayActivity(List<Program> list, String id) {
        for (Program program : list) {
            if (program.realmGet$id() == Long.parseLong(id)) {
                entityCarrier.object = program;
                LoginActivity_.intent(this).start();
                ProgramActivity_.intent(this).startForResult(42);
                return true;
            }
        }
        return false;
    }

    @OnActivityResult(42)
    public void backFromProgramActivity(int result) {

        // Any other result skips the refresh but still finishes.
        if (result == RESULT_OK)
            dataClient.refreshHomeCache();

        finish();
    }

}
