/*
 * Subclass of LoyaltyPreferencesFragment that fills in its annotated members. onCreate loads the
 * primary colour and the API client, entity carrier and programs manager beans. onCreateView falls
 * back to inflating fragment_loyalty_preferences when the parent returns no view, and
 * onViewCreated triggers onViewChanged, which binds each view by id and attaches the confirm,
 * cancel and save click handlers. The viewDestroyed_ flag is cleared when a view is created and
 * set again in onDestroyView, where the view fields are nulled; showError and showErrorWithRetry
 * check it and return early while no view exists. New instances come from builder(), whose
 * arguments are copied into the fragment.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.ProgramsManager_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.competitive.ProductRangeChoiceView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class LoyaltyPreferencesFragment_
    extends LoyaltyPreferencesFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true, so error display is skipped until onCreateView has produced a view; volatile
     * guarantees that a write on one thread is seen by reads on another.
     */
    private volatile boolean viewDestroyed_ = true;
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is made current while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to it; the previous notifier is put
        // back afterwards, leaving the shared current notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so colours and beans are already set when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then leave
        // fields null; the unchecked cast means a wrong view type only fails at the caller's
        // assignment.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; the layout is inflated only when it returns null,
        // with attachToRoot false so the view is not added to container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_loyalty_preferences, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views from the destroyed hierarchy are dropped, and they stay null until the next
        // onViewChanged binds the new hierarchy.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        vProductRangeChoice = null;
        vProgramRanges = null;
        tvHeader = null;
        tvSwitchText = null;
        btnConfirm = null;
        btnSavePreferences = null;
        vButtons = null;
        scrollView = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each bean comes from its getInstance_ call with the host activity, so these lines depend
        // on getActivity returning the attached activity during onCreate.
        primaryColor = ContextCompat.getColor(getActivity(), R.color.primaryColor);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        fmApiClient = FidMarquesApiClient_.getInstance_(getActivity());
        entityCarrier = EntityCarrier_.getInstance_(getActivity());
        programsManager = ProgramsManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means contentView_ is already set, so the lookups in
        // onViewChanged resolve against the new hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoyaltyPreferencesFragment_ .FragmentBuilder_ builder() {
        return new LoyaltyPreferencesFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. Listeners are attached only to
        // views that were found, and btnCancel has no field, so it is looked up into a local just
        // to receive its handler.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        vProductRangeChoice = ((ProductRangeChoiceView) hasViews.internalFindViewById(R.id.vProductRangeChoice));
        vProgramRanges = ((LinearLayout) hasViews.internalFindViewById(R.id.vProgramRanges));
        tvHeader = ((TextView) hasViews.internalFindViewById(R.id.tvHeader));
        tvSwitchText = ((TextView) hasViews.internalFindViewById(R.id.tvSwitchText));
        btnConfirm = ((Button) hasViews.internalFindViewById(R.id.btnConfirm));
        btnSavePreferences = ((Button) hasViews.internalFindViewById(R.id.btnSavePreferences));
        vButtons = hasViews.internalFindViewById(R.id.vButtons);
        scrollView = hasViews.internalFindViewById(R.id.scrollView);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        if (btnConfirm!= null) {
            btnConfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoyaltyPreferencesFragment_ .this.btnConfirm();
                }

            }
            );
        }
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoyaltyPreferencesFragment_ .this.btnCancel();
                }

            }
            );
        }
        if (btnSavePreferences!= null) {
            btnSavePreferences.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoyaltyPreferencesFragment_ .this.btnSavePreferences();
                }

            }
            );
        }
    }

    @Override
    public void showError() {
        // Calls made when no view exists return without doing anything, so errors arriving after
        // onDestroyView are silently lost.
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showErrorWithRetry(final Observable observable) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(observable);
    }

    @Override
    protected void hideLoading() {
        // This guard checks whether the fragment is attached rather than the view flag, so
        // hideLoading still runs after onDestroyView while the activity is present.
        if (getActivity() == null) {
            return ;
        }
        super.hideLoading();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoyaltyPreferencesFragment_.FragmentBuilder_ , LoyaltyPreferencesFragment>
    {


        @Override
        public LoyaltyPreferencesFragment build() {
            // Builds this subclass rather than the parent, so the wiring above applies; args is
            // the bundle filled through the builder.
            LoyaltyPreferencesFragment_ fragment_ = new LoyaltyPreferencesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
