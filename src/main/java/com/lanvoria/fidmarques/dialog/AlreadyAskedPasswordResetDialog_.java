/*
 * Subclass that wires the views, preferences and clicks of AlreadyAskedPasswordResetDialog. In
 * onCreate it creates prefs and registers with its own view-changed notifier. onViewCreated then
 * fires that notifier: the content text view and the three buttons are looked up, click listeners
 * are attached and init runs. After onDestroyView, viewDestroyed_ makes the error methods do
 * nothing until a new view is created.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlreadyAskedPasswordResetDialog_ extends AlreadyAskedPasswordResetDialog implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * True until onCreateView runs, and again after onDestroyView.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ is recorded on it, then
        // puts back whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null while no view exists, so binding in that window yields null fields.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the annotated layout when the parent's onCreateView supplies none.
            contentView_ = inflater.inflate(R.layout.fragment_already_asked_password_reset, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the view reference so the destroyed hierarchy is not kept alive.
        tvContent = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // prefs is set here, before super.onCreate, so it is ready long before init reads the
        // stored email.
        prefs = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here binds views and runs init once the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvContent = ((TextView) hasViews.internalFindViewById(R.id.tvContent));
        View view_btnResend = hasViews.internalFindViewById(R.id.btnResend);
        View view_btnOtherEmail = hasViews.internalFindViewById(R.id.btnOtherEmail);
        View view_btnContact = hasViews.internalFindViewById(R.id.btnContact);
        // A button absent from the layout is skipped silently rather than throwing.
        if (view_btnResend!= null) {
            view_btnResend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls the parent's handler, which runs the resend callback and then
                    // dismisses.
                    AlreadyAskedPasswordResetDialog_.this.btnResend();
                }

            }
            );
        }
        if (view_btnOtherEmail!= null) {
            view_btnOtherEmail.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AlreadyAskedPasswordResetDialog_.this.btnOtherEmail();
                }

            }
            );
        }
        if (view_btnContact!= null) {
            view_btnContact.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AlreadyAskedPasswordResetDialog_.this.btnContact();
                }

            }
            );
        }
        // init runs last, after tvContent is bound, because it sets that view's text.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object event) {
        // Ignores the request while the view is destroyed.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(event);
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showError(final String message) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(message);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AlreadyAskedPasswordResetDialog>
    {


        @Override
        public AlreadyAskedPasswordResetDialog build() {
            AlreadyAskedPasswordResetDialog_ fragment_ = new AlreadyAskedPasswordResetDialog_();
            // Passes the builder's argument bundle to the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
