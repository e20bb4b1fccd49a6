/*
 * Concrete CollectorPieceDialog that ties the fragment lifecycle to its view fields. onCreate
 * registers the fragment on its own OnViewChangedNotifier. onCreateView uses the parent's view or
 * inflates R.layout.fragment_collector_piece_dialog, and onViewCreated fires the notifier.
 * onViewChanged then looks up every view, attaches the two click listeners and calls init.
 * onDestroyView clears every reference and marks the view as gone, which turns the showError
 * variants into no-ops until a new view exists. Instances are made through builder(), which passes
 * its arguments bundle to the new fragment.
 */
package com.lanvoria.fidmarques.collector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorPieceDialog_
    extends CollectorPieceDialog
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true, so error calls made before onCreateView are ignored. Being volatile, each write
     * is visible to whichever thread calls the showError methods.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around super.onCreate so that the registration in init_
        // targets this fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so any lookups made at those
        // times yield null fields.
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class takes precedence; the layout is inflated only when
        // the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_collector_piece_dialog, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references releases the old view tree while the fragment object itself
        // lives on, and keeps stale views from being touched.
        contentView_ = null;
        ivProduct = null;
        vJoker = null;
        tvJoker = null;
        tvTop = null;
        button = null;
        btnLater = null;
        vJokerPuzzle = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CollectorPieceDialog_.FragmentBuilder_ builder() {
        return new CollectorPieceDialog_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        ivProduct = hasViews.internalFindViewById(R.id.ivProduct);
        vJoker = hasViews.internalFindViewById(R.id.vJoker);
        tvJoker = hasViews.internalFindViewById(R.id.tvJoker);
        tvTop = hasViews.internalFindViewById(R.id.tvTop);
        button = hasViews.internalFindViewById(R.id.button);
        btnLater = hasViews.internalFindViewById(R.id.btnLater);
        vJokerPuzzle = hasViews.internalFindViewById(R.id.vJokerPuzzle);
        // Listeners are attached only to buttons present in the layout. init runs last so it sees
        // every field already assigned.
        if (btnLater != null) {
            btnLater.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectorPieceDialog_.this.btnLater();
                }

            });
        }
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectorPieceDialog_.this.button();
                }

            });
        }
        init();
    }

    @Override
    public void showErrorWithRetry(final Object tag) {
        if (!viewDestroyed_) {
            super.showErrorWithRetry(tag);
        }
    }

    @Override
    public void showError() {
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showError(final String message) {
        if (!viewDestroyed_) {
            super.showError(message);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CollectorPieceDialog_.FragmentBuilder_, CollectorPieceDialog>
    {


        @Override
        public CollectorPieceDialog build() {
            // args comes from FragmentBuilder, so any arguments put on the builder reach the
            // fragment through setArguments.
            CollectorPieceDialog_ fragment_ = new CollectorPieceDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
