/*
 * Implements the Android account authenticator for this app's account type. Adding an account
 * answers with an intent for the login screen, and token requests answer from the token
 * AccountManager already holds. No method here contacts a server: editing, confirming or updating
 * credentials, feature checks and token labels return null, and removal falls back to the
 * base-class behaviour. The one Context field is used both to build the login intent and to reach
 * AccountManager.
 */
package com.lanvoria.fidmarques.authentication;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.kit.internal.utils.PLog;

public class LanvoRiaAuthenticator extends AbstractAccountAuthenticator
{
    private final Context mContext;

    public LanvoRiaAuthenticator(Context context) {
        super(context);

        this.mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        PLog.d("AUTH", "addAccount: " + authTokenType);

        // Rather than creating the account itself, the method returns the intent under KEY_INTENT
        // so that AccountManager starts the login activity for the caller.
        Intent intent = LoginActivity_.intent(mContext).get();

        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);

        return bundle;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        PLog.d("AUTH", "confirmCredentials: " + account.name);
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        AccountManager am = AccountManager.get(mContext);

        // peekAuthToken only reads the stored token. The result therefore carries a null token
        // when none was saved for this account and type, and nothing here fetches a new one.
        String authToken = am.peekAuthToken(account, authTokenType);

        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);

        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        PLog.d("AUTH", "updateCredentials: " + account.name + " - " + authTokenType);
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        return null;
    }

    @NonNull
    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) throws NetworkErrorException {
        // Removal is left to the base-class default.
        return super.getAccountRemovalAllowed(response, account);
    }
}
