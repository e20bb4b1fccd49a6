/*
 * Subclass of Onboarding2Fragment that fills in its annotated members. onCreate loads the primary
 * and accent colours and the Stats and API client beans. onCreateView falls back to inflating
 * fragment_onboarding_2, and onViewCreated fires onViewChanged, which binds the four text views,
 * hooks the two click handlers and then calls init. onDestroyView clears the view references
 * again. There is no destroyed-view flag and no call is guarded by view state. builder() produces
 * instances carrying the builder's arguments.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Onboarding2Fragment_
    extends Onboarding2Fragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Colours and beans are set here, before super.onCreate, so accentColor and stats are
        // ready long before init and the click handlers use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null whenever no view is held, so fields bound at such a time stay null.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the parent supplies no view; attachToRoot is false
        // because the framework adds the returned view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_onboarding_2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields releases the old hierarchy; they are rebound on the next
        // onViewChanged.
        contentView_ = null;
        tvCard = null;
        tvReceipt = null;
        tvGift = null;
        btnMoreInfo = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        primaryColor = ContextCompat.getColor(getActivity(), R.color.primaryColor);
        accentColor = ContextCompat.getColor(getActivity(), R.color.accentColor);
        stats = Stats_.getInstance_(getActivity());
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Onboarding2Fragment_ .FragmentBuilder_ builder() {
        return new Onboarding2Fragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvCard = ((TextView) hasViews.internalFindViewById(R.id.tvCard));
        tvReceipt = ((TextView) hasViews.internalFindViewById(R.id.tvReceipt));
        tvGift = ((TextView) hasViews.internalFindViewById(R.id.tvGift));
        btnMoreInfo = ((TextView) hasViews.internalFindViewById(R.id.btnMoreInfo));
        // btnNextRewards has no field in the parent, so it is looked up locally only to attach its
        // handler.
        View view_btnNextRewards = hasViews.internalFindViewById(R.id.btnNextRewards);
        if (view_btnNextRewards!= null) {
            view_btnNextRewards.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Onboarding2Fragment_ .this.btnNextRewards();
                }

            }
            );
        }
        // btnMoreInfo is both a bound field and a click target, so the listener goes on the same
        // TextView that init underlines.
        if (btnMoreInfo!= null) {
            btnMoreInfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Onboarding2Fragment_ .this.btnMoreInfo();
                }

            }
            );
        }
        // init runs last, after every field and listener is set, because it dereferences tvCard,
        // tvReceipt, tvGift and btnMoreInfo without null checks; a missing id would make it throw
        // a NullPointerException.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<Onboarding2Fragment_.FragmentBuilder_ , Onboarding2Fragment>
    {


        @Override
        public Onboarding2Fragment build() {
            // Returns this subclass typed as the parent, so the injection above takes effect; args
            // holds whatever the builder collected.
            Onboarding2Fragment_ fragment_ = new Onboarding2Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
