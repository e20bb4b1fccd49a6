/*
 * Subclasses ScanFragment to bind its views by id, hook up the manual-barcode button, resolve the
 * error colour and API client, and delay the wrong-barcode reset. During onCreate, init_ registers
 * this fragment on a private notifier. onViewCreated then fires onViewChanged, which fills every
 * view field and calls init last, so init always sees bound views. The viewDestroyed_ flag and
 * getActivity() checks stop error, loading and delayed work from reaching a view that has been
 * torn down. Instances come from builder().
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.journeyapps.barcodescanner.BarcodeView;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class ScanFragment_
    extends ScanFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * True whenever no content view exists: cleared in onCreateView and set again in
     * onDestroyView. It is volatile so that a read on any thread sees the last write.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and the superclass onCreate, so
        // registrations made there land on this fragment's notifier. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_scan when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_scan, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be collected while the fragment
        // instance lives on.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        ivScanner = null;
        ivBarcodeFidz = null;
        barcodeView = null;
        tvPurchase = null;
        tvTitle = null;
        tvError = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved in onCreate, before any view exists, since it needs only the activity's
        // resources.
        errorColor = ContextCompat.getColor(getActivity(), R.color.errorColor);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ScanFragment_.FragmentBuilder_ builder() {
        return new ScanFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        ivScanner = ((ImageView) hasViews.internalFindViewById(R.id.ivScanner));
        ivBarcodeFidz = ((ImageView) hasViews.internalFindViewById(R.id.ivBarcodeFidz));
        barcodeView = ((BarcodeView) hasViews.internalFindViewById(R.id.barcodeView));
        tvPurchase = ((TextView) hasViews.internalFindViewById(R.id.tvPurchase));
        tvError = ((TextView) hasViews.internalFindViewById(R.id.tvError));
        {
            View view = hasViews.internalFindViewById(R.id.btnManualBarcode);
            // A layout without btnManualBarcode gets no click handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScanFragment_.this.btnManualBarcode();
                    }
                });
            }
        }
        // Called last so that init finds every field above assigned.
        init();
    }

    @Override
    public void showError() {
        // Ignored once onDestroyView has run; showErrorWithRetry below follows the same rule.
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showErrorWithRetry(Observable retryCall) {
        if (!viewDestroyed_) {
            super.showErrorWithRetry(retryCall);
        }
    }

    @Override
    protected void hideLoading() {
        // Guarded by whether an activity is attached rather than by the view flag.
        if (getActivity() != null) {
            super.hideLoading();
        }
    }

    @Override
    void hideWrongBarcode() {
        // Posts the reset to the main thread after 2000 ms, carrying out the delay declared on
        // ScanFragment.hideWrongBarcode. It is skipped if the fragment has no activity by then.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ScanFragment_.super.hideWrongBarcode();
                }
            }
        }, 2000L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ScanFragment_.FragmentBuilder_, ScanFragment>
    {


        @Override
        public ScanFragment build() {
            // Returns this subclass with the builder's accumulated arguments, so the bindings
            // above are active.
            ScanFragment_ fragment_ = new ScanFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
