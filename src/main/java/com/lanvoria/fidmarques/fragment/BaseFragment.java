/*
 * Base fragment that the app's other fragments extend, holding the shared API client, toolbar
 * title styling and the error and loading helpers. Errors appear as a Snackbar on the fragment's
 * own view, with an optional retry that resubscribes an Observable. Loading indicators and UI
 * blocking are forwarded to the host activity. refresh checks connectivity through apiClient
 * before asking HomeActivity to reload, and loadData and onBackPressed are hooks for subclasses to
 * override.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.AbstractActivity;
import com.lanvoria.fidmarques.activity.BaseActivity;
import com.lanvoria.fidmarques.activity.HomeActivity;
import com.lanvoria.fidmarques.network.models.APIError;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.utils.TypefaceSpan;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;

import rx.Observable;

@EFragment
public class BaseFragment extends Fragment {

    protected static final int INTENT_NO_CONNECTION = 0x1000;

    @Bean
    protected FidMarquesApiClient apiClient;

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * The activity title is always set, but the styled toolbar text is set only when both toolbar
     * and tvTitle were bound, which needs a layout containing them.
     */
    public void setTitle(CharSequence title) {
        getActivity().setTitle(title);

        if(toolbar != null && tvTitle != null){
            // title must not be null; the whole uppercased string gets the Oswald-Regular typeface
            // span.
            SpannableString s = new SpannableString(title.toString().toUpperCase());
            s.setSpan(new TypefaceSpan(getContext(), "Oswald-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(s);
        }
    }

    /**
     * Returns false after calling showNetworkError when apiClient reports no connection. Otherwise
     * it casts the host to HomeActivity, so this must only run in fragments hosted there. It
     * returns true even when no activity is attached and nothing reloads.
     */
    public boolean refresh() {
        if(!apiClient.isConnected()) {
            showNetworkError();
            return false;
        }
        if(getActivity() != null){
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.loadData();
        }

        return true;
    }

    public boolean onBackPressed(){
        return false;
    }

    protected void loadData() {

    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    public void showError() {
        // Delegates with a newly built APIError, so the message chosen depends on the status that
        // object reports.
        showError(new APIError());
    }


    public void showError(APIError err) {
        String snackMsg = "";
        // Status 500 selects the server-error text; every other status selects the network-error
        // text.
        if (err.getStatus() == 500) {
            snackMsg = getString(R.string.server_error);
        } else {
            snackMsg = getString(R.string.network_error);
        }

        // The Snackbar is anchored to getView, so this overload needs the fragment's view to
        // exist.
        Snackbar snack = Snackbar.make(getView(), snackMsg, Snackbar.LENGTH_LONG);
        snack.show();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    public void showErrorWithRetry(Observable observer) {
        // The retry action resubscribes the given Observable and ignores its results. If it fails
        // again, the plain error snackbar is shown, with no further retry.
        Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_LONG).setAction("R\u00e9essayer", view -> {
            observer.subscribe(result -> { }, error -> showError());
        }).show();
    }

    public void showNetworkError() {
        showNetworkError(true);
    }

    public void showNetworkError(boolean retry) {
        Log.e("TODO", "NO CONNECTION ERROR NOT IMPLEMENTED");
    }

    protected void showLoading() {
        // The indicator is shown only when the host is an AbstractActivity; other hosts are
        // ignored.
        if (getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).showLoading();
        }
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    protected void hideLoading() {
        // releaseUI runs before the host type check and casts to BaseActivity, undoing a blocking
        // showLoading(true); the host must therefore be a BaseActivity.
        releaseUI();
        if (getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).hideLoading();
        }
    }

    public void showLoading(boolean blocking) {
        if (blocking) {
            // blockUI casts the host to BaseActivity; hideLoading releases the block later.
            blockUI();
        }

        if (getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).showLoading();
        }
    }

    protected void blockUI() {
        ((BaseActivity) getActivity()).blockUI();
    }

    protected void releaseUI() {
        ((BaseActivity) getActivity()).releaseUI();
    }
}
