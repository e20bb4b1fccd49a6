/*
 * Subclass that binds the views for SubscriptionBrandFragment and then runs its init. onCreate
 * registers the fragment with its own change notifier. onCreateView inflates the layout, and
 * onViewCreated fires that notifier. This calls onViewChanged, which looks up every view field
 * before calling init. onDestroyView clears those fields again, and the nested builder creates
 * instances of this subclass with arguments attached.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscriptionBrandFragment_
        extends SubscriptionBrandFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the registration inside init_ lands on it. The
        // old notifier is restored after super.onCreate, so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView has run and again after onDestroyView, so lookups in
        // those windows find nothing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated only when the superclass supplied no view. attachToRoot is
            // false because the fragment manager adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_subscription_brand, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The base class retains its instance, so without these resets it would keep the destroyed
        // view hierarchy alive until new views are bound.
        contentView_ = null;
        brandLogo = null;
        cardViewLogoContainer = null;
        desriptionContainer = null;
        cardViewPrecisions = null;
        htmlDescription = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier after the view exists makes onViewChanged find real views instead of
        // nulls.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Use builder().build() to get the subclass with its view binding. The card and listener still
     * have to be set afterwards.
     */
    public static SubscriptionBrandFragment_.FragmentBuilder_ builder() {
        return new SubscriptionBrandFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All view fields are assigned before init runs, because init uses them straight away.
        brandLogo = ((ImageView) hasViews.internalFindViewById(R.id.brandLogo));
        cardViewLogoContainer = hasViews.internalFindViewById(R.id.cardViewLogoContainer);
        desriptionContainer = ((CardView) hasViews.internalFindViewById(R.id.cardView_brand_container));
        cardViewPrecisions = ((TextView) hasViews.internalFindViewById(R.id.card_view_precisions));
        htmlDescription = ((VideoEnabledWebView) hasViews.internalFindViewById(R.id.card_view_html_description));
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SubscriptionBrandFragment> {


        @Override
        public SubscriptionBrandFragment build() {
            SubscriptionBrandFragment_ fragment_ = new SubscriptionBrandFragment_();
            // Attaches the arguments the builder collected to the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
