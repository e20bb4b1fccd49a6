/*
 * Reads and writes per-account values stored through AccountManager, for the first account of the
 * app's configured account type, as a singleton bean. Each accessor looks the account up again
 * through getAccount. The getters fall back to 0 or null when no such account exists.
 */
package com.lanvoria.fidmarques.authentication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class PEAccountManager {

    @RootContext
    Context context;

    @Pref
    Preferences_ prefs;

    private static String DATA_LAST_SHOT = "last_shoot_time";
    private static String DATA_PACKAGE = "package";

    public void checkAccount() {
    }

    public long getLastShootTime() {
        Account account = getAccount();
        if (account != null) {
            String lastShootTime = AccountManager.get(context).getUserData(account, DATA_LAST_SHOT);
            // Values are stored as strings, so the millisecond timestamp is parsed back. A missing
            // value, including one cleared by resetLastShootTime, reads as 0.
            return (lastShootTime != null? Long.valueOf(lastShootTime) : 0);
        } else {
            return 0;
        }
    }

    public void setLastShootTime() {
        Account account = getAccount();
        if (account != null) {
            // Records the current time in epoch milliseconds as a decimal string.
            AccountManager.get(context).setUserData(account, DATA_LAST_SHOT, String.valueOf(System.currentTimeMillis()));
        }
    }

    public void resetLastShootTime() {
        Account account = getAccount();
        if (account != null) {
            AccountManager.get(context).setUserData(account, DATA_LAST_SHOT, null);
        }
    }

    public String getPackage() {
        Account account = getAccount();
        if (account != null) {
            return AccountManager.get(context).getUserData(account, DATA_PACKAGE);
        }

        return null;
    }

    public String getEmail() {
        return getAccount().name;
    }

    private Account getAccount() {
        AccountManager accountManager = AccountManager.get(context);
        // When several accounts of this type exist, the first one returned is used.
        Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.auth_account_type));
        if (accounts.length > 0) {
            return accounts[0];
        } else {
            return null;
        }
    }

}
