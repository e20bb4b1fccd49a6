/*
 * Binds the annotated members of ReceiptErrorDialog and drives them through the fragment
 * lifecycle. During onCreate it makes itself the listener of its own view notifier and fetches the
 * API client. onCreateView inflates fragment_receipt_error when the parent supplies no view, and
 * onViewCreated fires onViewChanged. That method looks up the three views, attaches the send click
 * handler and then calls init. onDestroyView clears the view references and marks the view
 * destroyed, which turns the error display methods into no-ops until a new view exists.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptErrorDialog_
        extends ReceiptErrorDialog
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true and is false only between onCreateView and onDestroyView; because it is
     * volatile, a read from any thread sees the latest write.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this notifier is swapped in first and the previous one is restored afterwards, which
        // limits the registration to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T
            extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so onViewChanged would bind
        // null fields at those times.
        return (((contentView_) == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching to the container; the fragment's own view handling
            // attaches the returned view.
            contentView_ = inflater.inflate(R.layout.fragment_receipt_error, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing btnSend here is what the null check in the completion handler of btnSend()
        // relies on when a request finishes after the view is gone.
        contentView_ = null;
        etMessage = null;
        pbLoading = null;
        btnSend = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate runs, so the client is in place before any later lifecycle
        // step can send a request.
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass setup, then calls onViewChanged on this instance through the
        // notifier registered in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReceiptErrorDialog_.FragmentBuilder_ builder() {
        return new ReceiptErrorDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        etMessage = ((EditText) hasViews.internalFindViewById(R.id.etMessage));
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        btnSend = ((Button) hasViews.internalFindViewById(R.id.btnSend));
        {
            View view = hasViews.internalFindViewById(R.id.btnSend);
            // The click handler is attached only when the layout contains btnSend; otherwise
            // sending cannot be triggered.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ReceiptErrorDialog_.this.btnSend();
                    }
                });
            }
        }
        // Called last so etMessage is already bound when init attaches its focus listener.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object onError) {
        // Suppresses the error display once the view is destroyed, for example when a
        // contestReceipt error arrives after the dialog was dismissed.
        if (!viewDestroyed_) {
            super.showErrorWithRetry(onError);
        }
    }

    @Override
    public void showError() {
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showError(final String message) {
        if (!viewDestroyed_) {
            super.showError(message);
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ReceiptErrorDialog_.FragmentBuilder_, ReceiptErrorDialog>
    {

        @Override
        public ReceiptErrorDialog build() {
            // Creates this subclass, so callers of the builder always get an instance whose views
            // and client are wired; only the builder's arguments bundle is passed on.
            ReceiptErrorDialog_ fragment_ = new ReceiptErrorDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
