/*
 * Concrete CatalogFragment that obtains the API client, adapter, entity carrier and stats
 * instances from the activity during onCreate. It inflates fragment_catalog when the parent
 * supplies no view, then binds toolbar, tvTitle, listView and the btnConfirm click. A per-instance
 * OnViewChangedNotifier is registered in onCreate and fired in onViewCreated, which runs
 * onViewChanged and then the parent's init. Activity results are routed by request code to
 * backFromReward. Error methods are dropped while no view exists, and hideLoading is dropped while
 * the fragment is detached.
 */
package com.lanvoria.fidmarques.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.ProgramRewardsAdapter_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.PinnedSectionListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class CatalogFragment_
    extends CatalogFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * True before onCreateView and after onDestroyView; showError and showErrorWithRetry return
     * early while it is set.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is the static target only while init_ registers the listener;
        // the previous notifier is restored afterwards.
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent returns no view, and it is not attached to
        // container because the fragment manager adds it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_catalog, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        tvTitle = null;
        listView = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        // All four beans are obtained with the activity before super.onCreate runs and before any
        // view exists, so setCard and bind can use them afterwards.
        adapter = ProgramRewardsAdapter_.getInstance_(getActivity());
        entityCarrier = EntityCarrier_.getInstance_(getActivity());
        stats = Stats_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CatalogFragment_.FragmentBuilder_ builder() {
        return new CatalogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar is the BaseFragment field, while tvTitle resolves to the field CatalogFragment
        // declares.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        listView = ((PinnedSectionListView) hasViews.internalFindViewById(R.id.listView));
        // btnConfirm is looked up only so its click can be attached; it is not stored.
        View view_btnConfirm = hasViews.internalFindViewById(R.id.btnConfirm);
        if (view_btnConfirm!= null) {
            view_btnConfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CatalogFragment_.this.btnConfirm();
                }

            }
            );
        }
        // init runs after every lookup, so bind finds listView and tvTitle already assigned.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 matches INTENT_REWARD. super.onActivityResult runs first for every code, and other
        // codes are ignored here.
        if (requestCode == 1) {
            backFromReward(resultCode);
        }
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
        // The parent's hideLoading casts getActivity, so the call is skipped once the fragment is
        // detached and getActivity is null.
        if (getActivity() == null) {
            return ;
        }
        super.hideLoading();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CatalogFragment_ .FragmentBuilder_, CatalogFragment>
    {


        @Override
        public CatalogFragment build() {
            // The new fragment carries the builder's arguments and is returned under the parent
            // type.
            CatalogFragment_ fragment_ = new CatalogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
