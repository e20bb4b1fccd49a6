/*
 * Shows the menu header, choosing between an anonymous panel and an account panel from stored
 * preferences and passing taps on to a listener. MenuHeaderView_ injects prefs and the child
 * views, then calls init, which runs bind once. Callers can call bind again after the stored user
 * changes. A toggle tap flips the open flag, rotates the arrow and reports the new state. A
 * sign-up tap is reported only while a listener is set.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.WebViewActivity_;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_menu_header)
public class MenuHeaderView extends RelativeLayout {

    @Pref
    Preferences_ prefs;

    @ViewById
    TextView tvName;
    @ViewById
    TextView tvEmail;
    @ViewById
    View btnToggle;
    @ViewById
    View vAnonymous;
    @ViewById
    View vAccount;

    /**
     * Expanded state of the header. It starts false, flips on each toggle tap, and bind never
     * resets it.
     */
    boolean open;

    OnMenuHeaderListener onMenuHeaderListener;

    public MenuHeaderView(Context context) {
        super(context);
    }

    public MenuHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuHeaderView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        bind();
    }

    /**
     * Reads prefs on every call, so it reflects the current values. Example: a stored first name
     * of "Ann" with no last name gives "Ann " with a trailing space, and a last name alone gives
     * just that last name.
     */
    public void bind() {
        if (prefs.isAnonymous().get()) {
            vAccount.setVisibility(GONE);
            vAnonymous.setVisibility(VISIBLE);

        } else {
            vAccount.setVisibility(VISIBLE);
            vAnonymous.setVisibility(GONE);

            String name = "";
            if (prefs.userFirstName().exists()) name = prefs.userFirstName().get() + " ";
            if (prefs.userLastName().exists()) name += prefs.userLastName().get();
            tvName.setText(name);
            tvEmail.setText(prefs.userEmail().get());
        }
    }

    @Click
    void btnSignUp() {
        if (onMenuHeaderListener != null)
            onMenuHeaderListener.onSignUpTapped();
    }

    @Click
    void btnToggle() {
        open = !open;
        // A rotation of 180 when open and 0 when closed keeps the arrow in step with the flag.
        btnToggle.setRotation(open ? 180f : 0f);

        if (onMenuHeaderListener != null)
            onMenuHeaderListener.menuToggled(open);

    }

    @Click
    void vAccount() {
        // Tapping the account panel has the same effect as tapping the toggle button, including
        // the listener callback.
        btnToggle();
    }

    @Click
    void vNewOnline() {

        // Opens a fixed web page in WebViewActivity. No listener is involved, so this works even
        // when none is set.
        WebViewActivity_
                .intent(getContext())
                .url("https://cdn2.example/nl/email-receipts/webview-banner.html")
                .start();
    }

    public void setOnMenuHeaderListener(OnMenuHeaderListener onMenuHeaderListener) {
        this.onMenuHeaderListener = onMenuHeaderListener;
    }

    /**
     * Host callbacks; both are skipped while onMenuHeaderListener is null.
     */
    public interface OnMenuHeaderListener {
        void menuToggled(boolean open);
        void onSignUpTapped();
    }
}
