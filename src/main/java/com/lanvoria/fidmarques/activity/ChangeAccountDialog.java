/*
 * Shows a full-screen dialog that tells the user the account is shared between apps. It displays
 * the linked package's icon, one of two French explanations and the account email. The dialog
 * stays visible for at least DISPLAY_TIME. autoClose, closeNow and closeAfter schedule the
 * dismissal against openTime, and every dismissal path notifies the optional OnCloseListener.
 */
package com.lanvoria.fidmarques.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.authentication.PEAccountManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_change_account)
public class ChangeAccountDialog extends DialogFragment {

    @Bean PEAccountManager accountManager;

    @ViewById TextView tvReason, tvExplanation, tvEmail;
    @ViewById
    ImageView ivAppIcon;

    /**
     * Minimum display time in milliseconds.
     */
    private static final long DISPLAY_TIME = 3000;

    /**
     * Set when the views are bound; closeNow measures elapsed time from it.
     */
    long openTime;

    OnCloseListener onCloseListener;
    /**
     * Selects the explanation text. It must be set through changeAccount() before the views are
     * created, because init reads it only once.
     */
    boolean changeAccount;

    public ChangeAccountDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a light full-screen theme without a title bar in place of the default dialog look.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @AfterViews
    void init() {
        openTime = System.currentTimeMillis();

        PackageManager pkgManager = getActivity().getPackageManager();

        try {
            // When the package is not installed, the exception is logged and the icon view keeps
            // its layout default.
            Drawable icon = pkgManager.getApplicationIcon(accountManager.getPackage());
            ivAppIcon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(changeAccount) {
            tvReason.setText("Vous avez changé de compte depuis l'application");
            tvExplanation.setText("Les applications utilisant le même compte, nous rechargeons vos données");
        } else {
            tvReason.setText("Nous avons détecté que vous êtes déjà utilisateur de l'application");
            tvExplanation.setText("Les applications utilisant le même compte, nous initialisons votre compte avec " +
                    "l’adresse");
        }

        tvEmail.setText(accountManager.getEmail());
    }

    /**
     * Schedules a close DISPLAY_TIME after this call, not after openTime.
     */
    public ChangeAccountDialog autoClose(boolean autoClose) {
        if(autoClose) {
            closeAfter(DISPLAY_TIME);
        }
        return this;
    }

    /**
     * Example: if closeNow is called 1000 ms after opening, the close is scheduled in 3000 - 1000
     * = 2000 ms; at 3000 ms or later, the dialog is dismissed at once.
     */
    public void closeNow() {
        if(System.currentTimeMillis() - openTime >= DISPLAY_TIME) {
            dismiss();
        } else {
            closeAfter(DISPLAY_TIME - (System.currentTimeMillis() - openTime));
        }
    }

    public ChangeAccountDialog changeAccount(boolean changeAccount) {
        this.changeAccount = changeAccount;
        return this;
    }

    void closeAfter(long time) {
        // The Handler is bound to the calling thread's Looper, so closeNow and autoClose must be
        // called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        }, time);
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    void dismissNow() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // The listener fires after each dismissal, whether it is immediate or delayed.
        super.dismiss();
        if(onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if(onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    public static interface OnCloseListener {
        public void onClose();
    }
}
