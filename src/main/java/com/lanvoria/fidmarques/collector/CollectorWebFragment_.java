/*
 * Extends CollectorWebFragment to fill in its view fields and API client, and to drop UI callbacks
 * that arrive once the view is gone. onCreate installs this fragment's own notifier, registers the
 * fragment as its listener and sets apiClient, all before the superclass onCreate runs.
 * onCreateView keeps the superclass view or inflates fragment_collector_brand, and onViewCreated
 * fires the notifier. That reaches onViewChanged, which looks up the toolbar, title and web view
 * and then runs init(). onDestroyView clears those references and raises viewDestroyed_, which
 * showError and showErrorWithRetry check before doing anything.
 */
package com.lanvoria.fidmarques.collector;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class CollectorWebFragment_
    extends CollectorWebFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true, so error callbacks that come before onCreateView are ignored. It goes false in
     * onCreateView and back to true in onDestroyView.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the registration in init_ attaches to it, then
        // restores the previous one so that other objects created afterwards don't register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Only when the superclass supplies no view is the layout inflated. attachToRoot is false
        // because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_collector_brand, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference lets the old hierarchy be collected while the fragment
        // object stays alive.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        webView = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the superclass already has the client during its own
        // onCreate.
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CollectorWebFragment_.FragmentBuilder_ builder() {
        return new CollectorWebFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        webView = ((VideoEnabledWebView) hasViews.internalFindViewById(R.id.webView));
        // init() runs after all three fields are assigned, and it runs again each time the view is
        // recreated.
        init();
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showErrorWithRetry(Observable observable) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(observable);
    }

    @Override
    protected void hideLoading() {
        // Guarded by the activity rather than by the view flag: once the fragment is detached,
        // getActivity() returns null and the call is skipped.
        if (getActivity() == null) {
            return ;
        }
        super.hideLoading();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CollectorWebFragment_.FragmentBuilder_, CollectorWebFragment>
    {


        @Override
        public CollectorWebFragment build() {
            // Creates the subclass so that the wiring above applies, and passes on the arguments
            // collected by the FragmentBuilder setters.
            CollectorWebFragment_ fragment_ = new CollectorWebFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
