/*
 * Extends ExistingAccountDialog with view wiring. onCreate registers this fragment with a private
 * notifier and creates prefs. onCreateView returns or inflates the layout, and onViewCreated
 * triggers onViewChanged, which attaches click handlers to btnConfirm and btnCancel. contentView_
 * and viewDestroyed_ follow the view lifecycle so lookups and error display stay inert without a
 * view.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExistingAccountDialog_
    extends ExistingAccountDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * True until onCreateView and again after onDestroyView; the showError overrides read it.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so that its registration reaches
        // onViewChangedNotifier_. The prior notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null whenever no content view exists, in which case both button lookups below return
        // null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // This layout is the fallback used when the superclass supplies no view. It is
            // inflated without attaching, because the fragment manager attaches it.
            contentView_ = inflater.inflate(R.layout.dialog_existing_account, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // From here on, error calls are ignored until a new view is created.
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // prefs is built from the hosting activity before super.onCreate runs, so the base class
        // can use it from onCreate onward.
        prefs = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExistingAccountDialog_.FragmentBuilder_ builder() {
        return new ExistingAccountDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both buttons are looked up first. A missing id leaves only that button without a handler
        // instead of failing.
        View view = hasViews.internalFindViewById(R.id.btnConfirm);
        View view_ = hasViews.internalFindViewById(R.id.btnCancel);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Leads to the base handler, which notifies the listener if one is set and
                    // then dismisses.
                    ExistingAccountDialog_.this.btnConfirm();
                }

            });
        }
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Cancelling only dismisses; the confirm listener is not called.
                    ExistingAccountDialog_.this.btnCancel();
                }

            });
        }
    }

    @Override
    public void showErrorWithRetry(Object view) {
        // Skipped while no view exists; both showError overloads below use the same check.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(view);
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showError(String errorMsg) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(errorMsg);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ExistingAccountDialog_.FragmentBuilder_, ExistingAccountDialog>
    {


        @Override
        public ExistingAccountDialog build() {
            ExistingAccountDialog_ fragment_ = new ExistingAccountDialog_();
            // Gives the new instance the Bundle collected through the builder so it can read it
            // with getArguments().
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
