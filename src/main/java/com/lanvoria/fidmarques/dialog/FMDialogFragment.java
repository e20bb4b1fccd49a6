/*
 * Base dialog fragment for the app's dialogs: it builds a dialog with no title bar and a white
 * background, applies the touch-outside cancel setting and forwards dismiss and cancel events to
 * optional listeners. It also gives error feedback, a toast for network failures and snackbars on
 * the fragment's view. One of these snackbars lets the user retry by reposting an event on the
 * default EventBus, but only while a network connection is available.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.greenrobot.eventbus.EventBus;

@EFragment
public class FMDialogFragment extends DialogFragment {
    OnDismissListener onDismissListener;
    OnCancelListener onCancelListener;
    /**
     * Defaults to false, so a touch outside the dialog does not cancel it unless
     * setCanceledOnTouchOutside(true) is called.
     */
    boolean cancelOnTouchOutside = false;

    public void setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }
    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The feature request must come before content is set on the window, which is why it is
        // made as soon as the dialog exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        return dialog;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is read only here, so setCanceledOnTouchOutside has to be called before the
        // view is created to affect this dialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setCanceledOnTouchOutside(boolean cancel){
        this.cancelOnTouchOutside = cancel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Base handling runs first, then the optional listener; with none set, only the base class
        // reacts.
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


    public void showNetworkError() {
        // Shows nothing while the fragment is not attached, since there is then no context for the
        // toast.
        if(isAdded())
            Toast.makeText(getContext(), "Oups, une erreur est survenue, vérifiez votre connexion internet", Toast.LENGTH_LONG).show();
    }

    /**
     * The annotation makes the subclass skip this call after the view is destroyed, because
     * Snackbar.make needs the view from getView().
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    public void showErrorWithRetry(final Object eventToPost) {
        Snackbar snackbar = Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_LONG);

        // The retry action is offered only when isOnline() reports a connected network; offline,
        // the snackbar shows just the message.
        if (isOnline()) {
            // Tapping the action posts the caller's object to the default EventBus again, for its
            // subscribers to handle.
            snackbar.setAction("Réessayer", view -> EventBus.getDefault().post(eventToPost));
        }
        snackbar.show();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    public void showError() {
        Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_LONG).show();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    public void showError(String message) {
        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Verifie si l'utilisateur est connecte
     *
     * @return true si l'utilisateur est connecte
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as offline, and so does a network that exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface ButtonCallback {
        void onClick();
    }

    public interface ButtonCallbackWithParam<T> {
        void onClick(T param);
    }
}
