package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Completes OnboardingClubExitFragment1. It resolves primaryColor in onCreate, inflates the club
 * exit page, binds tvMessage and btnNext once the view exists, wires btnNext to its click method,
 * then runs init. The color is resolved before any view exists, so it is ready when init builds
 * the message.
 */
public final class OnboardingClubExitFragment1_
    extends OnboardingClubExitFragment1
    implements HasViews, OnViewChangedListener
{


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is installed only while init_ runs, so the registration lands on it;
        // the previous notifier is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Null outside the window from onCreateView to onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent does not inflate, so the layout is inflated here without attaching and
        // returned for the framework to add.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_onboarding_club_exit_1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is destroyed, the fragment keeps no reference to its views.
        contentView_ = null;
        tvMessage = null;
        btnNext = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs in onCreate, when getActivity() is available; the color is read from resources once
        // per creation.
        primaryColor = ContextCompat.getColor(getActivity(), R.color.primaryColor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged and then init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OnboardingClubExitFragment1_.FragmentBuilder_ builder() {
        return new OnboardingClubExitFragment1_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        btnNext = ((Button) hasViews.internalFindViewById(R.id.btnNext));
        // No listener is attached if the layout has no btnNext.
        if (btnNext!= null) {
            btnNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OnboardingClubExitFragment1_.this.btnNext();
                }

            }
            );
        }
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OnboardingClubExitFragment1_.FragmentBuilder_, OnboardingClubExitFragment1>
    {


        @Override
        public OnboardingClubExitFragment1 build() {
            // Returns this subclass, so the color and views get wired.
            OnboardingClubExitFragment1_ fragment_ = new OnboardingClubExitFragment1_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
