/*
 * Does the injection and view binding for OnboardingPage1Fragment. In onCreate it builds the
 * preferences and Stats instances, resolves the drawable and three colours from the host activity,
 * and registers for view notifications. onCreateView supplies the page layout, and onViewCreated
 * fires onViewChanged, which looks up the five views, hooks both buttons to btnMore and btnSignIn,
 * and finally calls init. The builder only attaches its arguments Bundle to a new instance, since
 * this page reads no arguments.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnboardingPage1Fragment_
    extends OnboardingPage1Fragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier makes the static registration in init_ land on it.
        // Restoring the previous one afterwards keeps other components' registrations separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null whenever no view exists, so lookups before creation or after destruction
        // return null rather than throwing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view when it is non-null. Otherwise it inflates view_wizard_page_1
        // without attaching it to the container, because the framework attaches the returned view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.view_wizard_page_1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references avoids holding the old view tree after destruction; the next
        // onViewChanged looks them up again.
        contentView_ = null;
        pbLoading = null;
        vButtons = null;
        tvText = null;
        btnMore = null;
        btnSignIn = null;
    }

    private void init_(Bundle savedInstanceState) {
        // init_ runs before super.onCreate and relies on getActivity(), which is non-null here
        // because a fragment is attached before onCreate is called.
        prefs = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dTick = ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_circle_green_24px);
        textColorError = ContextCompat.getColor(getActivity(), R.color.textColorError);
        textColorSuccess = ContextCompat.getColor(getActivity(), R.color.textColorSuccess);
        redEmphaseColor = ContextCompat.getColor(getActivity(), R.color.redEmphaseColor);
        stats = Stats_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its declared widget type, so an id bound to a different widget
        // class in the layout would throw ClassCastException here.
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        vButtons = hasViews.internalFindViewById(R.id.vButtons);
        tvText = ((TextView) hasViews.internalFindViewById(R.id.tvText));
        btnMore = ((Button) hasViews.internalFindViewById(R.id.btnMore));
        btnSignIn = ((Button) hasViews.internalFindViewById(R.id.btnSignIn));
        if (btnMore!= null) {
            btnMore.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OnboardingPage1Fragment_.this.btnMore();
                }

            }
            );
        }
        if (btnSignIn!= null) {
            btnSignIn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OnboardingPage1Fragment_.this.btnSignIn();
                }

            }
            );
        }
        // init comes after all fields are bound and the listeners attached, so it can use tvText
        // and the injected colour.
        init();
    }

    public static OnboardingPage1Fragment_ .FragmentBuilder_ builder() {
        return new OnboardingPage1Fragment_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OnboardingPage1Fragment_ .FragmentBuilder_, OnboardingPage1Fragment>
    {


        @Override
        public OnboardingPage1Fragment build() {
            OnboardingPage1Fragment_ fragment_ = new OnboardingPage1Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
