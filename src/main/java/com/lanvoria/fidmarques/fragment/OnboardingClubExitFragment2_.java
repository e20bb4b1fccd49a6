/*
 * Wires OnboardingClubExitFragment2 into the fragment lifecycle. onCreate reads the
 * newCardsAvailable argument and registers for view notifications. onCreateView supplies the exit
 * layout when the parent returns no view, and onViewCreated triggers onViewChanged, which looks up
 * vAddCards and both buttons, attaches the click handlers and then calls init. The builder puts
 * newCardsAvailable into the arguments Bundle that build attaches to a new instance, and onCreate
 * reads it back from there.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnboardingClubExitFragment2_
    extends OnboardingClubExitFragment2
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key as the literal used by injectFragmentArguments_ and by the builder; all three must
     * match for the flag to survive the round-trip.
     */
    public static final String NEW_CARDS_AVAILABLE_ARG = "newCardsAvailable";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier first makes the static registration inside init_
        // attach to it. The previous notifier is restored after super.onCreate, so registrations
        // by other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // null-checks each button.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins if it provides one; only a null result falls back to inflating
        // the exit layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_onboarding_club_exit_2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the view fields lets the destroyed view tree be released while the fragment
        // instance survives.
        vAddCards = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vAddCards = hasViews.internalFindViewById(R.id.vAddCards);
        View view_btnAddCards = hasViews.internalFindViewById(R.id.btnAddCards);
        View view_btnClose = hasViews.internalFindViewById(R.id.btnClose);
        if (view_btnAddCards!= null) {
            view_btnAddCards.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OnboardingClubExitFragment2_.this.btnAddCards();
                }

            }
            );
        }
        if (view_btnClose!= null) {
            view_btnClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OnboardingClubExitFragment2_.this.btnClose();
                }

            }
            );
        }
        // init runs last, after vAddCards and both click listeners are in place.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // When the key is absent, the field keeps its initial value, so an instance built
            // without calling newCardsAvailable is not changed here.
            if (args.containsKey("newCardsAvailable")) {
                newCardsAvailable = args.getBoolean("newCardsAvailable");
            }
        }
    }

    public static OnboardingClubExitFragment2_ .FragmentBuilder_ builder() {
        return new OnboardingClubExitFragment2_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OnboardingClubExitFragment2_ .FragmentBuilder_, OnboardingClubExitFragment2>
    {


        @Override
        public OnboardingClubExitFragment2 build() {
            OnboardingClubExitFragment2_ fragment_ = new OnboardingClubExitFragment2_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public OnboardingClubExitFragment2_ .FragmentBuilder_ newCardsAvailable(boolean newCardsAvailable) {
            args.putBoolean("newCardsAvailable", newCardsAvailable);
            return this;
        }

    }

}
