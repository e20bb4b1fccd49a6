/*
 * Subclass of BaseDialogFragment that binds its progress bar to the view hierarchy and ignores
 * error calls made while no view exists. onCreate briefly installs this fragment's own
 * OnViewChangedNotifier, so the listener registration in init_ lands on it. onViewCreated then
 * fires that notifier, which calls onViewChanged to look up pbLoading through
 * internalFindViewById. The viewDestroyed_ flag is true until onCreateView runs and again after
 * onDestroyView, and it gates every showError variant. Instances come from builder(), which
 * attaches the builder's arguments.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class BaseDialogFragment_
    extends BaseDialogFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Volatile and starting true, so error calls that arrive before the view is created, or from
     * another thread, see the no-view state and are ignored.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before, so later registrations elsewhere do not
        // attach to this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null rather than failing when asked before onCreateView or after onDestroyView,
        // since contentView_ is only held between those two calls.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the bound progress bar along with the root view so the fragment holds nothing
        // from a destroyed hierarchy; onViewChanged binds it again.
        pbLoading = null;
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

    public static BaseDialogFragment_.FragmentBuilder_ builder() {
        return new BaseDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
    }

    public void showErrorWithRetry(Observable callback) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(callback);
    }

    public void showErrorWithRetry(Object callback) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(callback);
    }

    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BaseDialogFragment_.FragmentBuilder_, BaseDialogFragment>
    {


        @Override
        public BaseDialogFragment build() {
            BaseDialogFragment_ fragment_ = new BaseDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
