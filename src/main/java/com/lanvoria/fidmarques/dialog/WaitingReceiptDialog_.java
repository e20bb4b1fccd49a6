/*
 * Subclass of WaitingReceiptDialog that supplies its view handling. onCreate registers this
 * instance with a per-instance OnViewChangedNotifier. onCreateView inflates
 * waiting_receipts_dialog when the parent returns no view. onViewCreated then fires the notifier,
 * so onViewChanged can look up the three buttons, attach their click handlers and call init.
 * onDestroyView clears the view references and raises viewDestroyed_, which every showError
 * variant checks so that no error is shown without a view. FragmentBuilder_ creates instances that
 * carry the builder's arguments.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WaitingReceiptDialog_
    extends WaitingReceiptDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate and is fired in onViewCreated each time a
     * view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true, so error calls made before onCreateView or after onDestroyView are dropped;
     * volatile makes a write on one thread visible to calls arriving on another.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches to this instance's notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no view exists, which is why onViewChanged
        // null-checks each button before wiring it.
        return ((contentView_ == null) ? null :((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; only when it returns null is the layout inflated,
        // with attachToRoot false because the fragment manager attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.waiting_receipts_dialog, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the button fields after super lets the destroyed view be released, and any
        // later use finds null instead of a stale button.
        super.onDestroyView();
        contentView_ = null;
        btnAskReward = null;
        btnCancel = null;
        btnReshoot = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged on each registered listener, here this fragment, once the view exists
        // so the id lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WaitingReceiptDialog_.FragmentBuilder_ builder() {
        return new WaitingReceiptDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks the id, so a click handler is attached only to
        // buttons that were found.
        btnAskReward = ((Button) hasViews.internalFindViewById(R.id.btnAskReward));
        btnCancel = ((Button) hasViews.internalFindViewById(R.id.btnCancel));
        btnReshoot = ((Button) hasViews.internalFindViewById(R.id.btnReshoot));
        if (btnCancel!= null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WaitingReceiptDialog_.this.btnCancel();
                }

            }
            );
        }
        if (btnReshoot!= null) {
            btnReshoot.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WaitingReceiptDialog_.this.btnReshoot();
                }

            }
            );
        }
        if (btnAskReward!= null) {
            btnAskReward.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WaitingReceiptDialog_.this.btnAskReward();
                }

            }
            );
        }
        // init runs last, so it sees all three button fields assigned and their handlers set.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object observer) {
        // Each of the three showError overrides returns early while viewDestroyed_ is true, that
        // is, before onCreateView or after onDestroyView.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(observer);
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
        extends FragmentBuilder<WaitingReceiptDialog_ .FragmentBuilder_, WaitingReceiptDialog>
    {


        @Override
        public WaitingReceiptDialog build() {
            // setArguments attaches the bundle the builder has accumulated; the fragment is
            // returned under the parent type.
            WaitingReceiptDialog_ fragment_ = new WaitingReceiptDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
