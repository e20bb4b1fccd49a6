/*
 * Base dialog fragment that gives subclasses a title-less window with a white background. Its
 * helpers show network-error snackbars, optionally with a retry, and toggle an optional loading
 * bar. Dismiss and cancel are forwarded to single optional listeners. The error helpers are
 * annotated so that subclasses skip them while the view is destroyed, as BarcodeDialog_ does.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;

@EFragment
public class BaseDialogFragment extends DialogFragment {

    /**
     * Optional; null when the layout has no such view or the view is gone, so the loading helpers
     * check for null.
     */
    @ViewById
    ProgressBar pbLoading;

    OnDismissListener onDismissListener;
    OnCancelListener onCancelListener;

    public interface OnCancelListener {
        void onCancel();
    }
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Each setter replaces the previous listener and returns this for chaining.
     */
    public BaseDialogFragment setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public BaseDialogFragment setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, so it is done
        // here while the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        return dialog;
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    public void showErrorWithRetry(Observable observable) {
        // Retry subscribes to the observable again and ignores its items; an error on that retry
        // shows the plain error snackbar.
        Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_LONG)
                .setAction("RETRY", view -> observable.subscribe(o -> { }, e -> showError()))
                .show();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    public void showErrorWithRetry(final Object event) {
        Snackbar snackbar = Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_LONG);

        // The retry action appears only while a network is connected; offline, the snackbar has no
        // action.
        if(isOnline())
            snackbar.setAction(R.string.retry, view -> EventBus.getDefault().post(event));

        snackbar.show();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    public void showError() {
        Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_LONG).show();
    }

    protected void showLoading() {
        if(pbLoading != null)
            pbLoading.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        if(pbLoading != null)
            pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first, then the listener; when the dialog is cancelled, Android also
        // dismisses it, so both listeners can fire.
        super.onDismiss(dialog);
        if(onDismissListener != null)
            onDismissListener.onDismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(onCancelListener != null)
            onCancelListener.onCancel();
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network, for example in airplane mode, this is null and the method
        // returns false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnected());
    }

}
