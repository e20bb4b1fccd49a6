/*
 * Subclass that wires the views and the Validate click of BarcodeDialog. In onCreate it registers
 * with its own view-changed notifier. onViewCreated fires that notifier: pbLoading and etBarcode
 * are bound, the click listener is attached and init runs. The viewDestroyed_ flag, set from
 * onDestroyView until the next onCreateView, makes both retry methods and showError do nothing.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class BarcodeDialog_ extends BarcodeDialog implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true because no view exists before onCreateView.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier for the registration in init_, then puts back the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the onCreateView to onDestroyView window.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the annotated layout when the parent's onCreateView supplies none.
            contentView_ = inflater.inflate(R.layout.fragment_barcode_dialog, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Also clears the inherited loading bar, so showLoading and hideLoading do nothing until
        // views are bound again.
        pbLoading = null;
        etBarcode = null;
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

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // pbLoading belongs to BaseDialogFragment; if the layout has no such view it stays null,
        // which the loading helpers tolerate.
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        etBarcode = ((EditText) hasViews.internalFindViewById(R.id.etBarcode));
        View view_btnValidate = hasViews.internalFindViewById(R.id.btnValidate);
        // The listener is attached only if the layout has the button.
        if (view_btnValidate!= null) {
            view_btnValidate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BarcodeDialog_.this.btnValidate();
                }

            }
            );
        }
        // init requests focus on etBarcode, so it must run after etBarcode is bound.
        init();
    }

    @Override
    public void showErrorWithRetry(final Observable observable) {
        // Skips the snackbar while no view exists.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(observable);
    }

    @Override
    public void showErrorWithRetry(final Object event) {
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

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BarcodeDialog>
    {


        @Override
        public BarcodeDialog build() {
            BarcodeDialog_ fragment_ = new BarcodeDialog_();
            // Passes the builder's argument bundle to the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
