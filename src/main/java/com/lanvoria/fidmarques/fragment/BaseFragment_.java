/*
 * Concrete BaseFragment that binds toolbar and tvTitle from the parent's view and obtains the
 * shared FidMarquesApiClient instance during onCreate. onCreate installs this instance's
 * OnViewChangedNotifier while init_ registers the listener. onViewCreated fires the notifier so
 * onViewChanged binds the views, and onDestroyView clears them and raises viewDestroyed_. The
 * error methods return early while no view exists, and hideLoading does nothing once the fragment
 * is detached.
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

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class BaseFragment_
    extends BaseFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * True until onCreateView returns and again after onDestroyView; showError and
     * showErrorWithRetry are skipped while it is set.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed only while init_ registers the listener, and the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null) ? null :((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated here; the view is whatever BaseFragment.onCreateView returns. If
        // that is null, internalFindViewById returns null, so toolbar and tvTitle stay null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // apiClient is resolved from the activity before super.onCreate runs, so it is already
        // available to code in the parent's lifecycle.
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that contentView_ is set, so the id lookups can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BaseFragment_.FragmentBuilder_ builder() {
        return new BaseFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showErrorWithRetry(final Observable observer) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(observer);
    }

    @Override
    protected void hideLoading() {
        // getActivity is null once detached, and the parent's hideLoading casts it, so the call is
        // dropped then.
        if (getActivity() == null) {
            return ;
        }
        super.hideLoading();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BaseFragment_ .FragmentBuilder_, BaseFragment>
    {


        @Override
        public BaseFragment build() {
            // The returned fragment carries the arguments collected by the builder.
            BaseFragment_ fragment_ = new BaseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
