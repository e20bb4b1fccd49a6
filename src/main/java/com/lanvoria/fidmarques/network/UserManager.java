/*
 * Keeps the signed-in user's profile in shared preferences and mirrors that user into the Android
 * account manager under the app's account type. updateUser stores email, names and id and tags
 * crash reports with them. addAccounts removes every other account of that type, re-adds the
 * current one when anything was removed, and sets one auth token per app entry.
 * addAccountToManager and addAccounts call each other, and a flag stops the loop. Authentication
 * status comes from the LanvoRiaKit client that init obtains after injection.
 */
package com.lanvoria.fidmarques.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bugsnag.android.Bugsnag;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.models.LanvoRiaApp;
import com.lanvoria.fidmarques.models.User;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.kit.sdk.PEAPIClient;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class UserManager {

    /**
     * Fixed id, so a new email-change notification replaces one still on screen instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 2;

    @RootContext
    Context context;

    @Bean
    FidMarquesApiClient apiClient;

    @Pref
    Preferences_ preferences;

    @Bean
    Stats stats;

    PEAPIClient peapiClient;

    /**
     * Runs after injection; the kit client is obtained from context, so context must already be
     * assigned when this runs.
     */
    @AfterInject
    void init() {
        peapiClient = LanvoRiaKit.getInstance(context);
    }

    public void updateUser(User user) {
        preferences.edit().userEmail().put(user.realmGet$email()).userFirstName().put(user.realmGet$firstName())
                .userLastName().put(user.realmGet$lastName()).userId().put(user.realmGet$id()).apply();
        // Crash reports get the id as text and the email; the name slot is passed as null.
        Bugsnag.setUser(String.valueOf(user.realmGet$id()), user.realmGet$email(), null);
    }

    /**
     * Adds the account with the access token as its password and the client token, access token
     * and package name as user data. accountsAdded is true only when called from addAccounts. When
     * it is false and the user has app entries, addAccounts runs next to prune other accounts and
     * set tokens. Because addAccounts passes true back, the recursion stops there.
     */
    public void addAccountToManager(Account account, User user, boolean accountsAdded) {
        AccountManager userManager = AccountManager.get(context);
        Bundle data = new Bundle();
        data.putString("client_token", "YOUR_CLIENT_TOKEN");
        data.putString("access_token", user.realmGet$accessToken());
        data.putString("package", context.getPackageName());
        userManager.addAccountExplicitly(account, user.realmGet$accessToken(), data);
        if(!accountsAdded && user.realmGet$lanvoRiaApps() != null) {
            addAccounts(user, false);
        }
    }

    /**
     * Registers the saved e-mail together with the current access token as the system account.
     */
    public void addNewAccount() {
        // Only the email and token are filled; the stored names and id are left as they are.
        User user = new User();
        user.realmSet$email(preferences.userEmail().get());
        user.realmSet$accessToken(peapiClient.getAccessToken());
        LanvoRiaApp lanvoRiaApp = new LanvoRiaApp();
        lanvoRiaApp.realmSet$clientToken("YOUR_CLIENT_TOKEN");
        lanvoRiaApp.realmSet$accessToken(peapiClient.getAccessToken());
        // The single app entry carries the same access token as the account password, so
        // addAccounts later sets it as the auth token under the client-token type.
        user.realmGet$lanvoRiaApps().add(lanvoRiaApp);
        Account account = new Account(user.realmGet$email(), context.getString(R.string.auth_account_type));
        // Passing false lets addAccountToManager go on into addAccounts, with update false so no
        // notification is posted.
        addAccountToManager(account, user, false);
    }

    /**
     * Keeps only the account named by the user's email. Example: with a@x and b@x present and the
     * user at b@x, a@x is removed and accountUpdate becomes true. The stored email is then set to
     * b@x, and b@x is added again with its tokens. With only b@x present, or with no account of
     * the type at all, nothing is removed or added here.
     */
    public void addAccounts(User user, boolean update) {
        Account curUser = new Account(user.realmGet$email(), context.getString(R.string.auth_account_type));
        AccountManager userManager = AccountManager.get(context);
        Account[] accounts = userManager.getAccountsByType( context.getString(R.string.auth_account_type) );
        boolean accountUpdate = false;
        for(Account account: accounts) {
            // Account equality compares name and type, and every listed account has this type, so
            // this is a comparison of emails.
            if(!account.equals(curUser)) {
                userManager.removeAccount(account, null, null);
                accountUpdate = true;
            }
        }

        if(accountUpdate) {
            // Read before the new email is written, so the notification can show both old and new
            // addresses.
            String currentEmail = preferences.userEmail().get();
            if (update) {
                notifyUserOfEmailChange(currentEmail, user.realmGet$email());
            }
            preferences.edit().userEmail().put(user.realmGet$email()).apply();
            addAccountToManager(curUser, user, true);
        }

        // Unlike addAccountToManager, this loop does not check the app list for null, so the user
        // must carry a list here.
        for(LanvoRiaApp lanvoRiaApp: user.realmGet$lanvoRiaApps()) {
            userManager.setAuthToken(curUser, lanvoRiaApp.realmGet$clientToken(), lanvoRiaApp.realmGet$accessToken());
        }
    }

    /**
     * Posts an auto-cancelling notification whose tap opens the home screen with a message naming
     * the previous and current emails. FLAG_UPDATE_CURRENT makes an existing pending intent take
     * the new extras.
     */
    public void notifyUserOfEmailChange(String previous, String current) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle bundle = new Bundle();
        bundle.putString("message", context.getString(R.string.email_changed_message, previous, current));
        Intent intent = new Intent(context, HomeActivity_.class);
        intent.putExtras(bundle);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String contentText = context.getString(R.string.email_changed_notification_message);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentText(contentText);
        notification.setContentIntent(contentIntent);
        notificationManager.notify(NOTIFICATION_ID, notification.build());
    }

    public String getFirstName() {
        return preferences.userFirstName().get();
    }


    /**
     * Remove corresponding account from system account manager. Doesn't handle external apps
     */
    public void removeAccount() {
        String email = preferences.userEmail().get();
        // The account is found by the stored email, so this must run before that preference is
        // cleared or changed.
        Account curUser = new Account(email, context.getString(R.string.auth_account_type));
        AccountManager userManager = AccountManager.get(context);
        userManager.removeAccount(curUser, null, null);
    }

    public boolean isAuthenticated() {
        // Only the presence of a token in the kit counts; its expiry is not looked at.
        boolean accessToken = peapiClient.getAccessToken() != null;
        return accessToken;
    }

}
