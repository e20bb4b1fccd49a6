/*
 * Wires ProgramSubscriptionFragment into the fragment lifecycle. onCreate registers for view
 * notifications, and onCreateView inflates fragment_program_vp when the parent supplies no view.
 * Once the view exists, onViewChanged binds ivBrand and then calls init to load the image. The
 * builder attaches its arguments Bundle to a new instance.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramSubscriptionFragment_
    extends ProgramSubscriptionFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier before init_ makes its static registration target
        // it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_program_vp, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing ivBrand stops the fragment from holding the destroyed view tree; it is looked
        // up again on the next view creation.
        ivBrand = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // ivBrand must be bound before init, because init passes it to the image loader as the
        // display target.
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
        init();
    }

    public static ProgramSubscriptionFragment_ .FragmentBuilder_ builder() {
        return new ProgramSubscriptionFragment_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProgramSubscriptionFragment_ .FragmentBuilder_, ProgramSubscriptionFragment>
    {


        @Override
        public ProgramSubscriptionFragment build() {
            ProgramSubscriptionFragment_ fragment_ = new ProgramSubscriptionFragment_();
            // Arguments have to be set before the fragment is attached, which is why this happens
            // right after construction.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
