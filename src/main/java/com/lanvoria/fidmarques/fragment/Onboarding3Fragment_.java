/*
 * Supplies what the annotations on Onboarding3Fragment ask for: it injects the Stats and api
 * client beans in onCreate, inflates the page layout, binds views and click handlers once the view
 * exists, then calls init. Views are looked up through contentView_, which is held from
 * onCreateView to onDestroyView. The builder hands out instances of this subclass, so this wiring
 * takes place.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Onboarding3Fragment_
    extends Onboarding3Fragment
    implements HasViews, OnViewChangedListener
{


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed first, so init_ registers this fragment on it;
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain Fragment returns null here, so the layout is inflated without attaching, and the
        // framework adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.view_wizard_page_3, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first, so the parent cancels its AnimatorSet while the views are still bound;
        // then every view reference is dropped.
        super.onDestroyView();
        contentView_ = null;
        shoot = null;
        ticketSample = null;
        greenBar = null;
        ballPoints = null;
        ballText = null;
        animLayout = null;
        presentationText = null;
        finalImage = null;
        btnSignUp = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        stats = Stats_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which binds the views and ends by calling init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Onboarding3Fragment_.FragmentBuilder_ builder() {
        return new Onboarding3Fragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        shoot = hasViews.internalFindViewById(R.id.shoot);
        ticketSample = ((ImageView) hasViews.internalFindViewById(R.id.ticketSample));
        greenBar = hasViews.internalFindViewById(R.id.greenBar);
        ballPoints = ((RelativeLayout) hasViews.internalFindViewById(R.id.ballPoints));
        ballText = ((TextView) hasViews.internalFindViewById(R.id.ballText));
        animLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.animLayout));
        presentationText = ((TextView) hasViews.internalFindViewById(R.id.presentationText));
        finalImage = ((ImageView) hasViews.internalFindViewById(R.id.finalImage));
        btnSignUp = ((Button) hasViews.internalFindViewById(R.id.btnSignUp));
        // btnCode has no field; the view is looked up only to attach its click handler.
        View view_btnCode = hasViews.internalFindViewById(R.id.btnCode);
        // A handler is attached only when its id exists in the layout.
        if (btnSignUp != null) {
            btnSignUp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Onboarding3Fragment_.this.btnSignUp();
                }

            }
            );
        }
        if (view_btnCode != null) {
            view_btnCode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Onboarding3Fragment_.this.btnCode();
                }

            }
            );
        }
        // Runs after all views and handlers are in place, matching @AfterViews.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<Onboarding3Fragment_.FragmentBuilder_, Onboarding3Fragment>
    {


        @Override
        public Onboarding3Fragment build() {
            // Builds this subclass rather than the parent, so injection and view binding happen;
            // args carries any values set on the builder.
            Onboarding3Fragment_ fragment_ = new Onboarding3Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
