/*
 * Wires CollectorFragment to its layout and to the Android lifecycle. onCreate reads resources,
 * preferences and the API client, and registers the fragment with its own notifier. onCreateView
 * supplies the content view, and onViewCreated fires the notifier, so onViewChanged fills every
 * view field, hooks up the joker button and then calls init. onDestroyView clears those fields and
 * sets a flag that turns the error methods into no-ops, while several UI methods are skipped once
 * the fragment has no activity. Instances come from builder(), which sets the argument bundle on
 * this subclass.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.PuzzleOverlayView;
import com.lanvoria.fidmarques.view.PuzzlePieceView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class CollectorFragment_
    extends CollectorFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; onViewCreated fires it once for each view
     * that is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true, so error calls made before the first onCreateView are ignored. It is volatile,
     * so the latest write is visible to whichever thread reads it.
     */
    private volatile boolean viewDestroyed_ = true;
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around both init_ and super.onCreate, so any listener
        // registered during either call attaches to this fragment's notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_collector only when the superclass returned no view. attachToRoot is
        // false because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_collector, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so no field points at a destroyed hierarchy; onViewChanged
        // sets them again on the next onViewCreated.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        contentView = null;
        vPuzzle = null;
        vGoals = null;
        vCells = null;
        ivPuzzleBackground = null;
        ivCompletedPuzzle = null;
        vJokerBottom = null;
        vRoot = null;
        vJokerBottomCircleLeft = null;
        vPuzzleOverlay = null;
        vReward = null;
        vJoker = null;
        vPreviousCollectors = null;
        vAssistance = null;
        vGetReward = null;
        vCompleted = null;
        vUnlockedPieceView = null;
        btnUseJoker = null;
        vLockedSelectedPiece = null;
        pbLoadingJoker = null;
        ivUseJokerCard = null;
        tvUseJoker = null;
        vCompletionPopup = null;
        vCompletionOverlay = null;
        vCompletedCollectorCells = null;
        vLastPieceContainer = null;
        tvCompletionTitle = null;
        tvCompletionText = null;
        scrollView = null;
        vAnimatedPuzzleBoard = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which is present during onCreate; these values are read once
        // per fragment instance, not once per view.
        Resources resources_ = getActivity().getResources();
        prefs = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.animatedPuzzleBoardMargin = resources_.getDimension(R.dimen.collector_animated_puzzle_board_margin);
        this.collectorBlocksSpacing = resources_.getDimension(R.dimen.collector_blocks_spacing);
        this.spacingNormal = resources_.getDimension(R.dimen.spacing_normal);
        this.rewrardBlockElementsSpacing = resources_.getDimension(R.dimen.collector_reward_block_elements_spacing);
        this.greyColor = ContextCompat.getColor(getActivity(), R.color.gray);
        this.apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        this.apiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so onViewChanged, and through it init, run only once
        // the content view exists and internalFindViewById can reach its children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        contentView = ((ViewGroup) hasViews.internalFindViewById(R.id.contentView));
        vPuzzle = ((ViewGroup) hasViews.internalFindViewById(R.id.vPuzzle));
        vGoals = ((ViewGroup) hasViews.internalFindViewById(R.id.vGoals));
        vCells = ((ViewGroup) hasViews.internalFindViewById(R.id.vCells));
        ivPuzzleBackground = ((ImageView) hasViews.internalFindViewById(R.id.ivPuzzleBackground));
        ivCompletedPuzzle = ((ImageView) hasViews.internalFindViewById(R.id.ivCompletedPuzzle));
        vJokerBottom = hasViews.internalFindViewById(R.id.vJokerBottom);
        vRoot = hasViews.internalFindViewById(R.id.vRoot);
        vJokerBottomCircleLeft = hasViews.internalFindViewById(R.id.vJokerBottomCircleLeft);
        vPuzzleOverlay = ((PuzzleOverlayView) hasViews.internalFindViewById(R.id.vPuzzleOverlay));
        vReward = ((CollectorRewardBlockView) hasViews.internalFindViewById(R.id.vReward));
        vJoker = ((CollectorJokerView) hasViews.internalFindViewById(R.id.vJoker));
        vPreviousCollectors = ((CollectorPreviousView) hasViews.internalFindViewById(R.id.vPreviousCollectors));
        vAssistance = ((CollectorAssistanceView) hasViews.internalFindViewById(R.id.vAssistance));
        vGetReward = ((CollectorGetRewardBlockView) hasViews.internalFindViewById(R.id.vGetReward));
        vCompleted = ((CollectorCompletedBlockView) hasViews.internalFindViewById(R.id.vCompleted));
        vUnlockedPieceView = ((PuzzlePieceView) hasViews.internalFindViewById(R.id.vUnlockedPieceView));
        btnUseJoker = hasViews.internalFindViewById(R.id.btnUseJoker);
        vLockedSelectedPiece = hasViews.internalFindViewById(R.id.vLockedSelectedPiece);
        pbLoadingJoker = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoadingJoker));
        ivUseJokerCard = ((ImageView) hasViews.internalFindViewById(R.id.ivUseJokerCard));
        tvUseJoker = ((TextView) hasViews.internalFindViewById(R.id.tvUseJoker));
        vCompletionPopup = hasViews.internalFindViewById(R.id.vCompletionPopup);
        vCompletionOverlay = hasViews.internalFindViewById(R.id.vCompletionOverlay);
        vCompletedCollectorCells = hasViews.internalFindViewById(R.id.vCompletedCollectorCells);
        vLastPieceContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.vLastPieceContainer));
        tvCompletionTitle = ((TextView) hasViews.internalFindViewById(R.id.tvCompletionTitle));
        tvCompletionText = ((TextView) hasViews.internalFindViewById(R.id.tvCompletionText));
        scrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.scrollView));
        vAnimatedPuzzleBoard = ((AnimatedPuzzleView) hasViews.internalFindViewById(R.id.vAnimatedPuzzleBoard));
        // The listener is attached only when the layout has a btnUseJoker; a click calls the
        // fragment's btnUseJoker method.
        if (btnUseJoker != null) {
            btnUseJoker.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectorFragment_.this.btnUseJoker();
                }

            }
            );
        }
        // init is called last, so it sees every view field already set.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 22 is handled here, and its result code goes to backFromRewards; other
        // codes reach only the superclass.
        switch (requestCode) {
            case 22:
                backFromRewards(resultCode);
                break;
        }
    }

    @Override
    public void showError() {
        // Errors reported after onDestroyView, or before any view was created, are dropped instead
        // of touching null view fields.
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showErrorWithRetry(Observable observable) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(observable);
    }

    @Override
    protected void hideLoading() {
        // Skipped when the fragment is detached, since there is no activity left to update.
        if (getActivity() == null) {
            return ;
        }
        super.hideLoading();
    }

    @Override
    void updateGoals() {
        // Posts the update to the UI thread with a 1 ms delay. It re-checks attachment when the
        // task runs, because the fragment may have been detached in the meantime.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                if (getActivity() == null) {
                    return ;
                }
                CollectorFragment_.super.updateGoals();
            }

        }
        , 1);
    }

    @Override
    public void showUnlockedPiecesAnimations() {
        // Follows the same pattern with a 1000 ms delay, so the unlock animations start about a
        // second after the call and are skipped if the activity is gone by then.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                if (getActivity() == null) {
                    return ;
                }
                CollectorFragment_.super.showUnlockedPiecesAnimations();
            }

        }
        , 1000);
    }

    /**
     * Builds a CollectorFragment_ rather than the base class, so the returned fragment has the
     * view binding above; the argument bundle gathered by the builder is set before the fragment
     * is returned.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CollectorFragment>
    {


        @Override
        public CollectorFragment build() {
            CollectorFragment_ fragment_ = new CollectorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
