/*
 * Subclass of SignUpDialog used at runtime that supplies what the annotations ask for: it creates
 * the preferences and beans, restores the instance-state fields, binds the views and the sign-up
 * click, and then calls init. onCreate registers this fragment with its own OnViewChangedNotifier,
 * onViewCreated fires that notifier, and onViewChanged does the binding, so the view fields are
 * set only between onCreateView and onDestroyView. viewDestroyed_ tracks that span, and error
 * display is skipped once the view is gone. Instances come from builder().build().
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpDialog_
    extends SignUpDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ runs, so
        // registerOnViewChangedListener attaches to it, then puts the previous one back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Runs before super.onCreate, so the fields are set even though SignUpDialog.onCreate may
     * dismiss a restored dialog right after.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        stats = Stats_.getInstance_(getActivity());
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        dataClient = DataClient_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class view if it makes one, and otherwise inflates the layout named in the
        // annotation.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_sign_up, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the fields and calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references so stale views are not used after the view goes away;
        // viewDestroyed_ then blocks the showError variants.
        contentView_ = null;
        pbLoading = null;
        tvMessage = null;
        tvError = null;
        vFocus = null;
        etEmail = null;
        etPassword = null;
        btnSignUp = null;
        viewDestroyed_ = true;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, which leaves the bound fields null.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are bound before init runs at the end, because init uses them.
        this.pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        this.tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        this.tvError = ((TextView) hasViews.internalFindViewById(R.id.tvError));
        this.vFocus = ((View) hasViews.internalFindViewById(R.id.vFocus));
        this.etEmail = ((EditText) hasViews.internalFindViewById(R.id.etEmail));
        this.etPassword = ((EditText) hasViews.internalFindViewById(R.id.etPassword));
        this.btnSignUp = ((Button) hasViews.internalFindViewById(R.id.btnSignUp));
        {
            View view = hasViews.internalFindViewById(R.id.btnSignUp);
            // A layout without btnSignUp simply gets no click handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SignUpDialog_.this.btnSignUp();
                    }

                }
                );
            }
        }
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_.
        outState.putSerializable("type", type);
        outState.putString("message", message);
        outState.putString("buttonText", buttonText);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first creation has no bundle, so the fields keep the values their setters gave them.
        if (savedInstanceState == null) {
            return ;
        }
        type = ((SignUpDialogType) savedInstanceState.getSerializable("type"));
        message = savedInstanceState.getString("message");
        buttonText = savedInstanceState.getString("buttonText");
    }

    @Override
    public void showErrorWithRetry(final Object params) {
        // Skips the call when the view is gone, for example when a network reply arrives after the
        // dialog has closed.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(params);
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showError(final String errorMessage) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(errorMessage);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SignUpDialog_.FragmentBuilder_, SignUpDialog>
    {


        /**
         * Builds the subclass rather than SignUpDialog, so the wiring above takes effect, and
         * passes along the builder's arguments.
         */
        public SignUpDialog build() {
            SignUpDialog_ fragment_ = new SignUpDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
