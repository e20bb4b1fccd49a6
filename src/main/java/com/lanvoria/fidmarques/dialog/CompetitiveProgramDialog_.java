/*
 * Extends CompetitiveProgramDialog with the AndroidAnnotations view wiring. onCreate registers
 * this fragment with its own OnViewChangedNotifier. onCreateView provides the content view and
 * onViewCreated fires the notifier, so onViewChanged binds tvMessage, hooks the back button and
 * then runs init(). contentView_ and viewDestroyed_ record whether a view exists, and the error
 * overrides do nothing while it does not.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompetitiveProgramDialog_
    extends CompetitiveProgramDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true, so error calls made before onCreateView are ignored. It is volatile so that a
     * write on the main thread is visible to reads from other threads.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ runs, so the registration
        // inside init_ lands on onViewChangedNotifier_. Putting the previous notifier back
        // afterwards keeps other fragments' registrations apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks the button for null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates fragment_competitive_program only when the superclass returned no view.
            // attachToRoot is false because the fragment manager adds the view to the container
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_competitive_program, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops the bound TextView with the hierarchy; the next onViewChanged looks it up again.
        tvMessage = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CompetitiveProgramDialog_.FragmentBuilder_ builder() {
        return new CompetitiveProgramDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        View view = hasViews.internalFindViewById(R.id.btnBack);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CompetitiveProgramDialog_.this.btnBack();
                }

            });
        }
        // Runs only after tvMessage and the back-button listener are in place, so init() can rely
        // on them.
        init();
    }

    @Override
    public void showErrorWithRetry(Object view) {
        // The same guard appears in both showError overloads: each call is dropped between
        // onDestroyView and the next onCreateView.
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
        extends FragmentBuilder<CompetitiveProgramDialog_.FragmentBuilder_, CompetitiveProgramDialog>
    {


        @Override
        public CompetitiveProgramDialog build() {
            CompetitiveProgramDialog_ fragment_ = new CompetitiveProgramDialog_();
            // args is the Bundle filled through the inherited FragmentBuilder setters. Fragment
            // arguments survive recreation, so getArguments() still returns them then.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
