/*
 * Extends JokerLockedDialog to read its dimension resource, fill its view fields and route button
 * clicks, with guards for calls that come after the view is destroyed. onCreate registers the
 * dialog on its own notifier and reads the piece width before the superclass runs. onCreateView
 * keeps or inflates fragment_collector_joker_locked. onViewCreated fires the notifier, which runs
 * onViewChanged: it looks up the eight views, attaches the click listener and calls init().
 * onDestroyView nulls every view field and sets viewDestroyed_, which the three error overrides
 * check first.
 */
package com.lanvoria.fidmarques.collector;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JokerLockedDialog_
    extends JokerLockedDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true, so error calls made before the view exists are dropped. It is cleared in
     * onCreateView and set again in onDestroyView.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only while init_ registers the listener, then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no view yet or it has been destroyed.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass returns no view. It is not attached
        // here, because the dialog or fragment machinery places it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_collector_joker_locked, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing all view references lets the destroyed hierarchy be collected while the dialog
        // object lives on.
        contentView_ = null;
        tvInstructions = null;
        tvUnlockedPiecesTitle = null;
        tvTop = null;
        tvBottom = null;
        button = null;
        vUnlockedPieces = null;
        layoutUnlockedPieces = null;
        vJokerPuzzle = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs from onCreate, so getActivity() is expected to be attached here. The dimension is
        // read once, as a float in pixels, before the superclass onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        collectorSquarePieceWidth = resources_.getDimension(R.dimen.collector_square_piece_width);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static JokerLockedDialog_.FragmentBuilder_ builder() {
        return new JokerLockedDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvInstructions = ((TextView) hasViews.internalFindViewById(R.id.tvInstructions));
        tvUnlockedPiecesTitle = ((TextView) hasViews.internalFindViewById(R.id.tvUnlockedPiecesTitle));
        tvTop = ((TextView) hasViews.internalFindViewById(R.id.tvTop));
        tvBottom = ((TextView) hasViews.internalFindViewById(R.id.tvBottom));
        button = ((Button) hasViews.internalFindViewById(R.id.button));
        vUnlockedPieces = ((View) hasViews.internalFindViewById(R.id.vUnlockedPieces));
        layoutUnlockedPieces = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutUnlockedPieces));
        vJokerPuzzle = ((CollectorJokerPuzzleView) hasViews.internalFindViewById(R.id.vJokerPuzzle));
        // The null check skips the listener if the layout has no such button. Otherwise a click
        // goes to button(), which dismisses the dialog.
        if (button!= null) {
            button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    JokerLockedDialog_.this.button();
                }

            });
        }
        // init() runs after every field is assigned, and it needs bind() to have set the collector
        // already.
        init();
    }

    @Override
    public void showErrorWithRetry(Object param) {
        // All three error overrides return early once the view is destroyed, so no UI is touched
        // after onDestroyView.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(param);
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showError(String errorMessage) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(errorMessage);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<JokerLockedDialog_.FragmentBuilder_, JokerLockedDialog>
    {


        @Override
        public JokerLockedDialog build() {
            // Instantiates the subclass so that the wiring applies, and passes on the arguments
            // gathered by FragmentBuilder.
            JokerLockedDialog_ fragment_ = new JokerLockedDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
