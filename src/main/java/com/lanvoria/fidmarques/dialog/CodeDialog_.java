/*
 * Subclass of CodeDialog that supplies its preferences, inflates its layout, binds etCode,
 * pbLoading and the Validate button, then runs init. It ignores error calls while no view exists.
 * onCreate swaps in this fragment's notifier so that init_ registers on it, and restores the
 * previous notifier afterwards. onViewCreated fires the notifier, which runs onViewChanged.
 * onCreateView clears viewDestroyed_, and onDestroyView sets it and also drops the bound views.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CodeDialog_
    extends CodeDialog
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so prefs already exist when the parent's creation code
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used when the superclass returns no view; the layout is inflated without attaching
            // it to the container.
            contentView_ = inflater.inflate(R.layout.dialog_code, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        etCode = null;
        pbLoading = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity is non-null here because onCreate follows attachment to the activity.
        prefs = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CodeDialog_.FragmentBuilder_ builder() {
        return new CodeDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        etCode = ((EditText) hasViews.internalFindViewById(R.id.etCode));
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        View view_btnValidate = hasViews.internalFindViewById(R.id.btnValidate);
        if (view_btnValidate!= null) {
            view_btnValidate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CodeDialog_.this.btnValidate();
                }

            });
        }
        // init is called only after the views above are bound, because it sets a listener on
        // etCode.
        init();
    }

    public void showErrorWithRetry(Object callback) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(callback);
    }

    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    /**
     * Like the other overloads, this is dropped while the view is destroyed, so callbacks that
     * arrive after dismissal do nothing.
     */
    public void showError(String codeKey) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(codeKey);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CodeDialog_.FragmentBuilder_, CodeDialog>
    {


        @Override
        public CodeDialog build() {
            // builder().build() yields this subclass with the builder's arguments set, typed as
            // CodeDialog.
            CodeDialog_ fragment_ = new CodeDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
