/*
 * Shared base for the app's screens: it sets up the toolbar and system UI once views are bound,
 * checks on each resume that the stored user email still matches a device account, and listens on
 * the event bus while started to show receipt-review dialogs and network error snackbars.
 * Subclasses also get double-click throttling, a styled title, permission rationale dialogs and a
 * shortcut to the app settings page. Fields marked for injection are filled by the subclass's
 * init_ before onCreate runs, and view fields stay null when the layout lacks them.
 */
package com.lanvoria.fidmarques.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.collector.CollectorActivity;
import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.models.events.NetworkErrorEvent;
import com.lanvoria.fidmarques.network.models.events.ReviewReceiptEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.utils.TypefaceSpan;
import com.lanvoria.kit.internal.utils.PLog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.PermissionRequest;

@EActivity
public abstract class BaseActivity extends AppCompatActivity {
    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected View snackParent, vFakeShadow, vMenuFakeShadow;

    @ViewById
    protected TextView tvTitle;

    @DimensionRes(R.dimen.navigationbar_bottom_margin)
    protected float navigationBarHeight;

    @Pref
    protected Preferences_ prefs;

    @Extra
    public boolean bypassAccountCheck;

    protected ViewGroup contentView;

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds; it starts at 0.
     */
    long mLastClickTime;

    private boolean mUIBlocked;

    boolean homeAsUpEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window already flagged fullscreen is locked to portrait; every other window keeps its
        // declared orientation.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0)
        {
            // activity is in full screen mode (hiding statusbar)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reset to true at the start of every checkAccount run and set to false only when that run
     * redirects to login.
     */
    boolean isAccountValid = true;

    @Subscribe
    public void reviewReceiptEvent(ReviewReceiptEvent event) {
        // Delivered only while the activity is started, since it registers with the bus in onStart
        // and unregisters in onStop.
        new FidMarquesDialog.Builder(this)
                .positiveText("Je v\u00e9rifie mes points")
                .negativeText("Plus tard")
                .content(event.message)
                .onPositive((dialog, which) -> {
                    // Launched from the application context, which needs FLAG_ACTIVITY_NEW_TASK to
                    // start an activity outside an Activity context.
                    ReceiptValidationActivity_
                            .intent(getApplicationContext())
                            .receiptId(event.receiptId)
                            .message(event.message)
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .start();
                }).show(getSupportFragmentManager());
    }

    @Override
    protected void onPause() {
        FMApplication.activityPaused();
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        // The account check runs before the rest of resume; screens opened with the bypass extra
        // skip it.
        if (!bypassAccountCheck)
            checkAccount();

        FMApplication.activityResumed();
        super.onResume();

        AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_app_id));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The isRegistered guard prevents a second registration, which EventBus rejects with an
        // exception; events arrive only between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @AfterViews
    protected void baseInit() {
        // getSupportActionBar is used only inside this check, because the action bar is installed
        // from the toolbar and would be absent without one.
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            enableHomeAsUp();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (vFakeShadow != null)
                    vFakeShadow.setVisibility(View.GONE);
            }

            // HomeActivity gets no navigation listener here; on every other screen the navigation
            // icon acts as back.
            if (!(this instanceof HomeActivity)) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.this.onBackPressed();
                    }
                });
            }
        }

        // On API 21 and above, screens other than these three hide the menu shadow view and lay
        // out their content under the status bar; LAYOUT_STABLE keeps the insets constant while
        // system bars show or hide.
        if (!(this instanceof SubscriptionActivity) && !(this instanceof CollectorActivity)
                && !(this instanceof UserFidzActivity)) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (vMenuFakeShadow != null)
                    vMenuFakeShadow.setVisibility(View.GONE);

                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Acts only when a user email is stored, and compares it with the first account of the app's
     * type alone. Example: stored email A, first account name B → the preference becomes B and
     * login restarts with changeAccount set; with no account at all, the API client is
     * disconnected and login opens.
     */
    private void checkAccount() {
        AccountManager accountManager = AccountManager.get(this);
        Account[] accounts = accountManager.getAccountsByType(getString(R.string.auth_account_type));

        Preferences_ prefs = new Preferences_(this);
        PLog.d("AUTH", "email: " + prefs.userEmail().get());
        isAccountValid = true;
        if (prefs.userEmail().exists()) {
            // Excluding LoginActivity stops the login screen from redirecting to itself.
            if (accounts.length == 0 && !(this instanceof LoginActivity)) {
                // no account found: disconnect and go back to login
                FidMarquesApiClient_.getInstance_(this).disconnect();

                LoginActivity_.intent(this)
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .start();

                finish();

                isAccountValid = false;
            } else if (accounts.length > 0) {
                PLog.d("AUTH", "email: " + prefs.userEmail().get());
                if (!accounts[0].name.equals(prefs.userEmail().get())) {
                    // The new name is saved before relaunching, so the next check on resume
                    // matches it and does not redirect again.
                    prefs.edit().userEmail().put(accounts[0].name).apply();
                    LoginActivity_.intent(BaseActivity.this)
                            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .changeAccount(true)
                            .start();

                    finish();

                    isAccountValid = false;
                }
            }
        }
    }

    protected void enableHomeAsUp() {
        this.homeAsUpEnabled = true;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{ R.attr.actionBarSize };
        int indexOfAttrTextSize = 0;
        // The attribute array has a single entry, so index 0 is actionBarSize; -1 is returned when
        // the theme does not define it, and the TypedArray is recycled before returning.
        TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();

        return actionBarSize;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public boolean shouldHandleClick() {
        // Preventing multiple clicks, using threshold of 1 s
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        if (getSupportActionBar() != null && tvTitle != null) {
            // The shown title is upper-cased and given the Oswald Regular typeface span over its
            // whole length, while the window title set by super keeps its original case.
            SpannableString s = new SpannableString(title.toString().toUpperCase());
            s.setSpan(new TypefaceSpan(this, TypefaceSpan.TYPEFACE_OSWALD_REGULAR), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(s);
        }
    }

    @Subscribe
    public void onNetworkError(NetworkErrorEvent event) {
        String message = "";

        // Status 0 gets the connectivity message, 503 gets the maintenance message filled in with
        // the app name, and every other code gets the generic message.
        switch (event.statusCode) {
            case 0:
                message = getResources().getString(R.string.network_error_message);
                break;
            case 503:
                message = getResources().getString(R.string.maintenance_message,
                        getResources().getString(R.string.appName));
                break;
            default:
                message = getResources().getString(R.string.unknown_network_error);
                break;
        }

        CharSequence text = message;
        int duration = 4000; // 4 secondes
        // Anchored on snackParent when the layout has one, otherwise on the window's content view.
        Snackbar.make(
                snackParent != null ? snackParent : findViewById(android.R.id.content),
                text, duration)
                .show();
    }

    public void showError() {
        View rootView = findViewById(android.R.id.content);
        // Skipped quietly when the content view is not available yet.
        if (rootView != null) {
            Snackbar.make(rootView, R.string.network_error, Snackbar.LENGTH_LONG).show();
        }
    }

    public void blockUI() {
        mUIBlocked = true;
    }

    public void releaseUI() {
        mUIBlocked = false;
    }

    void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the system's application details screen at this app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    void showRationaleDialog(int message, final PermissionRequest request) {
        // Allow proceeds with the pending permission request and Deny cancels it.
        new FidMarquesDialog.Builder(this)
                .content(message)
                .positiveText(R.string.button_allow)
                .onPositive((dialog, which) -> request.proceed())
                .negativeText(R.string.button_deny)
                .onNegative((dialog, which) -> request.cancel())
                .show(getSupportFragmentManager());
    }
}
