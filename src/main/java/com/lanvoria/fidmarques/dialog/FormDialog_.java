/*
 * Extends FormDialog with its lifecycle wiring. onCreate registers this instance for view-change
 * callbacks, copies the builder's arguments into fields and fetches the API client. onCreateView
 * supplies the dialog_form layout, and onViewCreated fires onViewChanged, which binds the five
 * view fields, hooks the confirm button and then calls init(). viewDestroyed_ is shared by the
 * lifecycle methods and the error methods, so error display is dropped while no view exists.
 * onDestroyView clears every bound view, and instances come from builder(), whose arguments must
 * be set before build().
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FormDialog_
    extends FormDialog
    implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by the builder, which writes them, and injectFragmentArguments_, which
     * reads them back; a key changed on one side only would leave its field unset.
     */
    public final static String REWARD_ID_ARG = "rewardId";
    public final static String DESCRIPTION_ARG = "description";
    public final static String BUTTON_TEXT_ARG = "buttonText";
    public final static String CONTEXT_ARG = "context";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true so error calls that arrive before onCreateView are ignored; volatile so a change
     * made on one thread is seen by the others.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // instance's notifier is installed first and the previous one is restored afterwards,
        // keeping the listener out of any other fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists and after it is destroyed, so lookups made then give
        // null fields instead of throwing.
        return (((contentView_) == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass supplies no view, the dialog_form layout is inflated without attaching
        // it to the container, since the fragment manager attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_form, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be collected; later lookups see null
        // until the view is rebuilt.
        contentView_ = null;
        vFields = null;
        vFocusThief = null;
        tvDescription = null;
        pbLoading = null;
        btnConfirm = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration happens here, before super.onCreate, so the notifyViewChanged call in
        // onViewCreated reaches this instance.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Called during onCreate, while the fragment is attached, so getActivity() gives the host
        // activity.
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base onViewCreated has run and the view is in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FormDialog_.FragmentBuilder_ builder() {
        return new FormDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout declares that id with a matching type; an id the layout
        // lacks leaves its field null.
        vFields = ((ViewGroup) hasViews.internalFindViewById(R.id.vFields));
        vFocusThief = hasViews.internalFindViewById(R.id.vFocusThief);
        tvDescription = ((TextView) hasViews.internalFindViewById(R.id.tvDescription));
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        btnConfirm = ((Button) hasViews.internalFindViewById(R.id.btnConfirm));
        // The listener is wired only when the layout has the button; a click calls the method
        // btnConfirm(), which shares the field's name.
        if (btnConfirm!= null) {
            btnConfirm.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FormDialog_.this.btnConfirm();
                }

            }
            );
        }
        // Runs last so init() sees every bound field.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments, or a missing key, the field keeps its current value; rewardId is read
        // as a long, matching putLong in the builder.
        if (args!= null) {
            if (args.containsKey(CONTEXT_ARG)) {
                context = args.getString(CONTEXT_ARG);
            }
            if (args.containsKey(REWARD_ID_ARG)) {
                rewardId = args.getLong(REWARD_ID_ARG);
            }
            if (args.containsKey(DESCRIPTION_ARG)) {
                description = args.getString(DESCRIPTION_ARG);
            }
            if (args.containsKey(BUTTON_TEXT_ARG)) {
                buttonText = args.getString(BUTTON_TEXT_ARG);
            }
        }
    }

    @Override
    public void showErrorWithRetry(final Object id) {
        // Skipped while no view exists, before creation or after destruction.
        if (!viewDestroyed_) {
            super.showErrorWithRetry(id);
        }
    }

    @Override
    public void showError() {
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showError(final String error) {
        if (!viewDestroyed_) {
            super.showError(error);
        }
    }

    @Override
    protected void buildForm() {
        // The form is built only while the fragment is attached to an activity; otherwise the call
        // does nothing.
        if (getActivity()!= null) {
            super.buildForm();
        }
    }

    /**
     * Collects arguments in the base builder's Bundle. Each setter returns the builder for
     * chaining, and build() hands that Bundle to a new FormDialog_.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FormDialog_.FragmentBuilder_, FormDialog> {


        @Override
        public FormDialog build() {
            FormDialog_ fragment_ = new FormDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FormDialog_.FragmentBuilder_ context(String context) {
            args.putString(CONTEXT_ARG, context);
            return this;
        }

        public FormDialog_.FragmentBuilder_ rewardId(long rewardId) {
            args.putLong(REWARD_ID_ARG, rewardId);
            return this;
        }

        public FormDialog_.FragmentBuilder_ description(String description) {
            args.putString(DESCRIPTION_ARG, description);
            return this;
        }

        public FormDialog_.FragmentBuilder_ buttonText(String buttonText) {
            args.putString(BUTTON_TEXT_ARG, buttonText);
            return this;
        }

    }

}
