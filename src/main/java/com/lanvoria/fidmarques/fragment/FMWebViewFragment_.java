/*
 * Extends the web view fragment so that it gets its API client in onCreate and inflates the
 * fragment_web_view layout when the parent supplies no view. Once the view exists, it looks up the
 * toolbar, title and web view, then runs the parent's init(). Binding follows the path onCreate →
 * init_ (registers this as a listener) → onCreateView → onViewCreated → onViewChanged → init().
 * The viewDestroyed_ flag records whether a view is live, and error displays are dropped while it
 * is set.
 */
package com.lanvoria.fidmarques.fragment;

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

public final class FMWebViewFragment_
    extends FMWebViewFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true because no view exists until onCreateView runs. It is volatile so that a write
     * here is seen by any thread that later calls showError or showErrorWithRetry.
     */
    private volatile boolean viewDestroyed_ = true;
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that the registration made in init_ lands on this
        // instance's notifier. The previous notifier is then restored so other components keep
        // their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no view to search, so every lookup
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_web_view, container, false);
        }
        // From here until onDestroyView, the error methods below pass through to the parent.
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view and widget references releases the destroyed hierarchy and makes
        // internalFindViewById return null until a new view is created.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        webView = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FMWebViewFragment_.FragmentBuilder_ builder() {
        return new FMWebViewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        webView = ((VideoEnabledWebView) hasViews.internalFindViewById(R.id.webView));
        init();
    }

    @Override
    public void showError() {
        // Ignored once the view is torn down, so no error is shown for a fragment without a view;
        // the retry variant below follows the same rule.
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showErrorWithRetry(final Observable observable) {
        if (!viewDestroyed_) {
            super.showErrorWithRetry(observable);
        }
    }

    @Override
    protected void hideLoading() {
        // Runs only while the fragment is attached to an activity; when detached, the call does
        // nothing.
        if (getActivity() != null) {
            super.hideLoading();
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FMWebViewFragment_.FragmentBuilder_, FMWebViewFragment>
    {


        @Override
        public FMWebViewFragment build() {
            // Builds this subclass rather than the base class, so the injection and view binding
            // above take effect, and attaches the arguments collected by the builder.
            FMWebViewFragment_ fragment_ = new FMWebViewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
