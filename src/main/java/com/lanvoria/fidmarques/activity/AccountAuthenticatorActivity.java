package com.lanvoria.fidmarques.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanvoria.fidmarques.R;

/**
 * Screen that can serve the account authenticator. When it was started with an authenticator
 * response, finishing answers it with the app's account (added on sign-in), or cancels it when
 * there is none.
 */
public class AccountAuthenticatorActivity extends AppCompatActivity {

    private AccountAuthenticatorResponse mAccountAuthenticatorResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }
    }

    @Override
    public void finish() {
        if (mAccountAuthenticatorResponse != null) {
            Account[] accounts = AccountManager.get(this).getAccountsByType(getString(R.string.auth_account_type));
            if (accounts.length > 0) {
                Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, accounts[0].name);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, accounts[0].type);
                mAccountAuthenticatorResponse.onResult(result);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }
}
