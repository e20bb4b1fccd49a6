/*
 * Subclass that binds the dialog's resources, preferences and views before the parent's init runs.
 * onCreate loads resources and registers this fragment on its own view-change notifier.
 * onViewCreated fires that notifier, and onViewChanged looks up the views, attaches the confirm
 * click and calls init. onDestroyView drops the view references and raises a flag that makes the
 * showError overrides do nothing. builder() creates instances that carry only an argument bundle.
 */
package com.lanvoria.fidmarques.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetTransferModeInfosDialog_
        extends SetTransferModeInfosDialog
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers its listener on whichever notifier is current, so this fragment's
        // notifier is swapped in first and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, before onCreateView or after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the parent returns no view; attachToRoot is false
        // because the fragment system attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_set_transfer_mode_infos, container, false);
        }
        // The flag is false only between view creation and onDestroyView.
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every view reference so that the destroyed view hierarchy is not kept alive by
        // the fragment.
        contentView_ = null;
        ivTransferMode = null;
        etFirstName = null;
        etLastName = null;
        etAccount = null;
        tvMessage = null;
        tvIBAN = null;
        switchSaveInfo = null;
        btnConfirm = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Resources and colours are read once in onCreate, so they are ready before any view
        // exists.
        Resources resources_ = getActivity().getResources();
        prefs = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        paypalAccountHint = resources_.getString(R.string.paypalAccountHint);
        IBANAccountHint = resources_.getString(R.string.IBANAccountHint);
        paypalIcon = ContextCompat.getDrawable(getActivity(), R.drawable.pay_pal);
        bankIcon = ContextCompat.getDrawable(getActivity(), R.drawable.bank_icon);
        paypalBlue = ContextCompat.getColor(getActivity(), R.color.paypalBlue);
        bankColor = ContextCompat.getColor(getActivity(), R.color.bankColor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged below, which binds the views and then runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivTransferMode = ((ImageView) hasViews.internalFindViewById(R.id.ivTransferMode));
        etFirstName = ((EditText) hasViews.internalFindViewById(R.id.etFirstName));
        etLastName = ((EditText) hasViews.internalFindViewById(R.id.etLastName));
        etAccount = ((EditText) hasViews.internalFindViewById(R.id.etAccount));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        tvIBAN = ((TextView) hasViews.internalFindViewById(R.id.tvIBAN));
        switchSaveInfo = ((Switch) hasViews.internalFindViewById(R.id.switchSaveInfo));
        btnConfirm = ((Button) hasViews.internalFindViewById(R.id.btnConfirm));
        // The click listener is attached only if the layout contains the button.
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnConfirm();
                }

            }
            );
        }
        // init runs last, once every view field has been assigned.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object key) {
        // Network callbacks can arrive after the view is destroyed; the error is then dropped
        // instead of being shown on a view that no longer exists.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(key);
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
            extends FragmentBuilder<SetTransferModeInfosDialog_.FragmentBuilder_ , SetTransferModeInfosDialog >
    {


        @Override
        public SetTransferModeInfosDialog build() {
            SetTransferModeInfosDialog_ fragment_ = new SetTransferModeInfosDialog_();
            // Only the builder's bundle is attached; pot and type must still be given through the
            // setters.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
