/*
 * Subclass that builder() instantiates. In onCreate it injects the PointsManager and Stats
 * instances, and it inflates fragment_tutorial_summary when the parent returns no view. After the
 * view exists it finds every annotated view, wires the reminder button and calls init. The order
 * is onCreate, onCreateView, onViewCreated, onViewChanged, then init. onDestroyView nulls each
 * view field and marks the view destroyed, so the three error methods do nothing until a new view
 * is created.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.Stats_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialSummaryDialog_
    extends TutorialSummaryDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true and is false only between onCreateView and onDestroyView. It is volatile, so an
     * error call from another thread sees the current value.
     */
    private volatile boolean viewDestroyed_ = true;
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        pointsManager = PointsManager_.getInstance_(getActivity());
        stats = Stats_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in while init_ registers this fragment as its
        // listener, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is null
        // then.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent class supplies no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tutorial_summary, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops the fragment from holding the destroyed view tree;
        // onViewChanged looks them up again for the next view.
        contentView_ = null;
        vCard1 = null;
        vCard2 = null;
        vCard3 = null;
        vCard4 = null;
        vLine1 = null;
        vDots = null;
        tvEtVoila = null;
        viewDestroyed_ = true;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call triggers onViewChanged, which assigns the fields and then runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vCard1 = hasViews.internalFindViewById(R.id.vCard1);
        vCard2 = hasViews.internalFindViewById(R.id.vCard2);
        vCard3 = hasViews.internalFindViewById(R.id.vCard3);
        vCard4 = hasViews.internalFindViewById(R.id.vCard4);
        vLine1 = hasViews.internalFindViewById(R.id.vLine1);
        vDots = hasViews.internalFindViewById(R.id.vDots);
        tvEtVoila = hasViews.internalFindViewById(R.id.tvEtVoila);
        View view_btnReminder = hasViews.internalFindViewById(R.id.btnReminder);
        // If the layout has no btnReminder, no click handler is attached.
        if (view_btnReminder!= null) {
            view_btnReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnReminder();
                }
            }
            );
        }
        // Runs only after every view field is assigned, and again each time the view is recreated.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object errorInfo) {
        // Error calls that arrive while no view exists are dropped.
        if (!viewDestroyed_) {
            super.showErrorWithRetry(errorInfo);
        }
    }

    @Override
    public void showError() {
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showError(final String errorInfo) {
        if (!viewDestroyed_) {
            super.showError(errorInfo);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TutorialSummaryDialog> {


        @Override
        public TutorialSummaryDialog build() {
            TutorialSummaryDialog_ fragment_ = new TutorialSummaryDialog_();
            // Only the builder's arguments travel with the fragment; setCards and
            // setOnReminderListener must be called on the returned instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
