/*
 * Subclass of ChangeAccountDialog that supplies view lookup, layout inflation, bean injection and
 * a builder. onCreate registers this fragment on its own notifier and injects the account manager.
 * onCreateView keeps the root view. onViewCreated fires the notifier, so onViewChanged binds the
 * four views and then calls init. onDestroyView clears every view reference, and FragmentBuilder_
 * creates instances with their arguments attached.
 */
package com.lanvoria.fidmarques.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.authentication.PEAccountManager_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangeAccountDialog_
    extends ChangeAccountDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view used by internalFindViewById; it is null before onCreateView runs and after
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap ensures that registerOnViewChangedListener inside init_ targets this fragment's
        // notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookups made without a root view return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the parent does not return a view, the fragment inflates fragment_change_account
        // without attaching it, and the container adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_change_account, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references keeps no stale views after the view hierarchy is destroyed;
        // they are rebound on the next onViewCreated.
        contentView_ = null;
        tvReason = null;
        tvExplanation = null;
        tvEmail = null;
        ivAppIcon = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is used during onCreate, while the fragment is attached.
        accountManager = PEAccountManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only after the root view exists, which is what internalFindViewById
        // needs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChangeAccountDialog_.FragmentBuilder_ builder() {
        return new ChangeAccountDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvReason = ((TextView) hasViews.internalFindViewById(R.id.tvReason));
        tvExplanation = ((TextView) hasViews.internalFindViewById(R.id.tvExplanation));
        tvEmail = ((TextView) hasViews.internalFindViewById(R.id.tvEmail));
        ivAppIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivAppIcon));
        // init runs after all four views are assigned, because it writes to each of them.
        init();
    }

    /**
     * Skips #dismissNow() when the fragment is no longer attached to an Activity.
     */
    @Override
    void dismissNow() {
        if ((getActivity()!= null)) {
            super.dismissNow();
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ChangeAccountDialog_.FragmentBuilder_, ChangeAccountDialog>
    {


        @Override
        public ChangeAccountDialog build() {
            // The subclass is created so that the injection and view binding above take effect;
            // the builder's collected args become the fragment arguments.
            ChangeAccountDialog_ fragment_ = new ChangeAccountDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
