/*
 * Shows a collector puzzle and drives three flows over it: the initial build, scroll-linked
 * parallax, and joker use. Once vPuzzle is first laid out, init sizes the board background to the
 * collector's pixel aspect ratio and adds one piece view per puzzle piece. It then binds either
 * the in-progress blocks or the completed layout. onScrollChange pins the puzzle, fades the
 * overlay and moves the animated board through three vertical phases. A joker runs
 * useJoker(piece), then selectPiece, then the btnUseJoker confirmation, then the API call in
 * useJoker(), then handleJokerUse. handleJokerUse either plays a single unlock and calls
 * updateCollector, or starts the completion chain of showUnlockedPiecesAnimations and
 * animatePieces. The flags isJokerSelectionVisible, showDialogs and completionAnimation decide how
 * taps, touches and scrolls are handled.
 */
package com.lanvoria.fidmarques.collector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.RewardsActivity;
import com.lanvoria.fidmarques.activity.RewardsActivity_;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.fragment.BaseFragment;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.PuzzlePiece;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.models.events.CollectorAnimationsCompletedEvent;
import com.lanvoria.fidmarques.network.models.events.CollectorPreviousRewardEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.utils.UnitUtils;
import com.lanvoria.fidmarques.view.PuzzleOverlayView;
import com.lanvoria.fidmarques.view.PuzzlePieceView;
import com.lanvoria.fidmarques.view.PuzzlePieceView_;
import com.lanvoria.kit.internal.utils.PLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * AndroidAnnotations generates a subclass that inflates this layout and injects the annotated
 * fields. The scroll listener role is attached only after the first layout of vPuzzle, because
 * onScrollChange reads measured heights.
 */
@EFragment(R.layout.fragment_collector)
public class CollectorFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener {

    /**
     * In the middle scroll phase the board moves 0.2 px per scrolled pixel, so scrolling 100 px
     * past the phase start shifts it by 20 px.
     */
    public static final float ANIMATED_PUZZLE_BOARD_SPEED_FACTOR = 0.2f;
    /**
     * Scale applied around the view's default centre pivot. For this reason the end Y in
     * positionViewFromCompletedCollector and animatePieces subtracts a quarter of the width.
     */
    private static final float COMPLETED_PUZZLE_SCALE = 0.5f;
    public static final long JOKER_ANIMATION_DURATION = 350;
    /**
     * Length of each piece's unlock animation in the completion sequence started by animatePieces.
     */
    private static final long LAST_PIECE_UNLOCK_DURATION = 1600;
    /**
     * Used both as the single joker unlock length in handleJokerUse and as the stagger between
     * successive piece unlocks in animatePieces.
     */
    private static final long JOKER_PIECE_UNLOCK_DURATION = 800;
    /**
     * Serves as the fade duration and start delay for the completion text and pieces, and as the
     * base delay before the first unlock.
     */
    private static final long DURATION_LAST_PIECE_APPEAR = 400;
    private static final long DURATION_POPUP_UP = 600;
    private static final long DELAY_POPUP_DISAPPEAR = 1000;
    private static final long DURATION_OVERLAY_APPEAR = 300;
    private static final long MAX_UNLOCK_PIECES_ANIMATION_DURATION = 4000;
    private static final long DURATION_OVERLAY_DISAPPEAR = 300;

    /**
     * Upper bound for the overlay alpha. The scroll handler reaches it at a third of the scroll
     * view's height, and useJoker sets it directly.
     */
    private static final float MAX_ALPHA = 0.7f;

    /**
     * Injected by id after inflation, so they are only usable from init onward.
     */
    @ViewById View vRoot;
    @ViewById ViewGroup contentView;
    @ViewById CollectorGetRewardBlockView vGetReward;
    @ViewById CollectorCompletedBlockView vCompleted;
    @ViewById NestedScrollView scrollView;
    @ViewById ViewGroup vCells, vGoals;
    @ViewById PuzzleOverlayView vPuzzleOverlay;
    @ViewById ViewGroup vPuzzle;
    @ViewById ImageView ivPuzzleBackground;
    @ViewById CollectorRewardBlockView vReward;
    @ViewById CollectorJokerView vJoker;
    @ViewById CollectorPreviousView vPreviousCollectors;
    @ViewById CollectorAssistanceView vAssistance;
    /**
     * Positioned by onScrollChange on both axes and faded in from alpha 0 as the user scrolls.
     */
    @ViewById AnimatedPuzzleView vAnimatedPuzzleBoard;
    /**
     * Bottom bar of the joker selection. useJoker slides it up from the scroll view's bottom edge,
     * and closeJoker slides it back down by its own height.
     */
    @ViewById View vJokerBottom;
    @ViewById View vJokerBottomCircleLeft;
    @ViewById TextView tvUseJoker;
    @ViewById View btnUseJoker;
    @ViewById ImageView ivUseJokerCard;
    @ViewById ProgressBar pbLoadingJoker;
    /**
     * Preview of the chosen piece inside the bar's left circle, sized and placed by
     * resizeUnlockedPieceView.
     */
    @ViewById PuzzlePieceView vUnlockedPieceView;
    @ViewById View vLockedSelectedPiece;

    /**
     * Animation on completion
     */
    @ViewById View vCompletionOverlay;
    /**
     * Starts GONE in init. showUnlockedPiecesAnimations places it at the scroll view's bottom edge
     * and slides it up by its own height plus the block spacing.
     */
    @ViewById View vCompletionPopup;
    @ViewById TextView tvCompletionTitle;
    @ViewById TextView tvCompletionText;
    @ViewById ViewGroup vLastPieceContainer;
    @ViewById ImageView ivCompletedPuzzle;
    @ViewById View vCompletedCollectorCells;

    /**
     * Tint for the joker button's text and card while no piece is selected.
     */
    @ColorRes(R.color.gray) int greyColor;

    /**
     * DimensionRes injects these as pixel values, so they mix directly with view coordinates.
     */
    @DimensionRes(R.dimen.collector_blocks_spacing) float collectorBlocksSpacing;
    @DimensionRes(R.dimen.collector_animated_puzzle_board_margin) float animatedPuzzleBoardMargin;
    @DimensionRes(R.dimen.collector_reward_block_elements_spacing) float rewrardBlockElementsSpacing;
    @DimensionRes(R.dimen.spacing_normal) float spacingNormal;

    /**
     * Used only by useJoker() to post the joker choice.
     */
    @Bean FidMarquesApiClient apiClient;
    @Pref Preferences_ prefs;

    /**
     * X of the animated board captured after layout through post. It stays 0 until that runs.
     * onScrollChange slides the board from here towards the reward block.
     */
    private float animatedPuzzleBaseX;

    /**
     * Views built for the current completion run. They are added to contentView, played by
     * animatePieces, and cancelled in cancelAllAnimation. The list is cleared at the start of each
     * run.
     */
    private List<PuzzlePieceView> puzzlePiecesToAnimate;
    /**
     * Height of the strip below the board background, computed as scroll view height minus
     * background height. It must be set by useJoker or showUnlockedPiecesAnimations before the
     * resize and config methods read it.
     */
    private int vJokerBottomHeight;
    /**
     * While true, taps on missing pieces select them for the joker and the scroll touch handler
     * swallows drags. It is also raised during the completion sequence.
     */
    boolean isJokerSelectionVisible;

    /**
     * Must be set through setCollector before the views are injected, since init dereferences it
     * at once. updateCollector and handleJokerUse replace it.
     */
    Collector collector;
    /**
     * When true, init builds the animated completion layout and onScrollChange does nothing.
     * showUnlockedPiecesAnimations clears it when it starts.
     */
    boolean completionAnimation;
    /**
     * Cleared once the user scrolls past 50dp and during joker selection, so piece taps stop
     * opening the piece dialog.
     */
    boolean showDialogs = true;
    /**
     * Parsed once in init from the collector and used by selectPiece to tint the enabled joker
     * button.
     */
    private int dominantColor;

    /**
     * Call before the fragment's views are created.
     */
    public void setCollector(Collector collector) {
        this.collector = collector;
    }

    public void setCompletionAnimation(boolean completionAnimation) {
        this.completionAnimation = completionAnimation;
    }

    @Override
    public void onStop() {
        // Animations are cancelled with their listeners removed, so no chained step runs after the
        // fragment stops.
        super.onStop();
        cancelAllAnimation();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        // Registering here lets a sticky CollectorPreviousRewardEvent posted earlier be delivered
        // as soon as the fragment starts.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @AfterViews
    void init() {
        // Created before the layout callback can trigger showUnlockedPiecesAnimations, which fills
        // this list.
        puzzlePiecesToAnimate = new ArrayList<>();
        // Color.parseColor throws on a string it cannot parse, so the collector must carry a valid
        // colour string.
        dominantColor = Color.parseColor(collector.getDominantColor());

        ImageLoader.getInstance().displayImage(collector.realmGet$puzzleBoardImageUrl(), ivPuzzleBackground);

        // Sizes depend on vPuzzle's measured width, so the build waits for the first global
        // layout.
        vPuzzle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height keeps the collector's pixel aspect ratio using integer arithmetic.
                // For example, width 1080 with pixels 600x800 gives 1080*800/600 = 1440.
                RelativeLayout.LayoutParams puzzleBackgroundLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        vPuzzle.getWidth() * collector.getPixelHeight() / collector.getPixelWidth());
                ivPuzzleBackground.setLayoutParams(puzzleBackgroundLayoutParams);
                // The puzzle layer takes the viewport height, so it can be pinned to the scroll
                // offset in onScrollChange.
                vPuzzle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrollView.getHeight()));
                // Removed after the first pass so later layouts don't add the pieces again.
                vPuzzle.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Stack<PuzzlePiece> piecesToAnimate = collector.getPiecesToAnimate();

                // A completed collector shown without animation skips the piece views and only
                // places the final image and cells.
                if (collector.isCompleted() && !completionAnimation) {
                    positionViewFromCompletedCollector();
                } else {
                    for (PuzzlePiece puzzlePiece : collector.getPuzzlePieces()) {
                        final PuzzlePieceView puzzlePieceView = PuzzlePieceView_.build(getContext());

                        // The last argument flags a piece for animation only when it is in the
                        // collector's animation stack and a completion run is requested.
                        puzzlePieceView.bind(collector, puzzlePiece, false, vPuzzle.getWidth(), piecesToAnimate.contains(puzzlePiece) && completionAnimation);
                        // Owned pieces get no click handler. Missing ones either join the joker
                        // selection or open their dialog, depending on the current flags.
                        if (!puzzlePiece.isOwned()) {
                            puzzlePieceView.setOnClickListener(v -> {
                                if (isJokerSelectionVisible) {
                                    selectPieceForJoker(puzzlePieceView);
                                } else if (showDialogs) {
                                    showPieceDialog(puzzlePiece);
                                }
                            });
                        }
                        vPuzzle.addView(puzzlePieceView);
                    }

                    // The completion run starts its staged animation, which is delayed by the
                    // UiThread annotation, and hides the cells block.
                    if (completionAnimation) {
                        showUnlockedPiecesAnimations();
                        vCells.setVisibility(View.GONE);
                    }
                }
                // Attached only now, after heights are known, so the first scroll callback never
                // sees an unsized board.
                scrollView.setOnScrollChangeListener(CollectorFragment.this);
            }
        });

        vCompletionPopup.setVisibility(View.GONE);

        // This runs synchronously, before the layout callback. So initViewsForCompletedCollector
        // zeroes the completed views' alpha before positionViewFromCompletedCollector sets it back
        // to 1.
        updateViewsWithCollectorCompletionStatus();

        // Prevent scroll view from scrolling
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // Milliseconds between ACTION_DOWN and ACTION_UP under which a release still counts as
            // a tap.
            private static final int MAX_CLICK_DURATION = 100;
            private long startClickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside joker selection the listener returns false and the scroll view handles
                // touches normally.
                if(!isJokerSelectionVisible) {
                    return false;
                }

                // During selection every event is consumed except a quick release, so the content
                // can't be dragged. DOWN is consumed as well, and a slow UP falls through to
                // return true.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startClickTime = SystemClock.elapsedRealtime();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // For example, down at 1000 ms and up at 1080 ms gives 80 ms, so the UP is
                        // not consumed.
                        long clickDuration = SystemClock.elapsedRealtime() - startClickTime;
                        if(clickDuration < MAX_CLICK_DURATION) {
                            return false;
                        }
                    }
                }
                return true;
            }
        });

        // The scrolling blocks below the board exist only for a collector still in progress.
        if (!completionAnimation && !collector.isCompleted()) {
            updateGoals();

            // Init scroll view content
            vAnimatedPuzzleBoard.post(() -> animatedPuzzleBaseX = vAnimatedPuzzleBoard.getX()
            );

            vReward.bind(collector);
            vJoker.bind(collector);

            // A null or empty list of previous collectors hides that block.
            if (collector.realmGet$previousCollectors() != null && collector.realmGet$previousCollectors().size() > 0) {
                vPreviousCollectors.bind(collector);
            } else {
                vPreviousCollectors.setVisibility(View.GONE);
            }
            vAssistance.bind(collector);

            // Tapping the joker puzzle offers the joker with no piece preselected when it is
            // complete, otherwise explains that it is locked.
            vJoker.getJokerPuzzleView().setListener(() -> {
                        if (collector.isJokerCompleted()) {
                            showJokerUnlockedDialog(null);
                        } else {
                            showJokerLockedDialog();
                        }
            });

            // The board starts transparent and is faded in by onScrollChange once the user scrolls
            // past a quarter of the background height.
            vAnimatedPuzzleBoard.setAlpha(0f);
            vAnimatedPuzzleBoard.bind(collector);


            // Shown on every init while a completed joker is waiting to be used.
            if (collector.isJokerCompleted()) {
                showJokerUnlockedDialog(null);
            }
        }
    }

    private void updateViewsWithCollectorCompletionStatus() {
        // The else branch covers both a completed collector and a completion run that is about to
        // play.
        if ( !collector.isCompleted() && !completionAnimation) {
            // Hide success views
            vCompletedCollectorCells.setVisibility(View.GONE);
            if (!collector.realmGet$jokerAvailable())
                vJoker.setVisibility(View.GONE);
        } else {
            vGetReward.bind(collector);

            // The completed block is shown only for renewable collectors.
            if (collector.realmGet$isRenewable()) {
                vCompleted.bind(collector);
            } else {
                vCompleted.setVisibility(View.GONE);
            }

            initViewsForCompletedCollector();
        }
    }

    /**
     * Puts the screen in its completed state with the final image and cells fully transparent.
     * positionViewFromCompletedCollector or the end of animatePieces later reveals them.
     */
    private void initViewsForCompletedCollector() {
        // Init completed collector
        if (collector.isCompleted()) {
            // During a completion run the background stays visible so the animated pieces play
            // over it.
            ivPuzzleBackground.setVisibility(completionAnimation ? View.VISIBLE : View.INVISIBLE);
            vCompletedCollectorCells.setVisibility(View.VISIBLE);
        }

        vAnimatedPuzzleBoard.setVisibility(View.GONE);
        vGoals.setVisibility(View.GONE);
        vReward.setVisibility(View.GONE);
        vJoker.setVisibility(View.GONE);
        vPreviousCollectors.setVisibility(View.GONE);
        vAssistance.setVisibility(View.GONE);

        ivCompletedPuzzle.setVisibility(View.VISIBLE);
        ivCompletedPuzzle.setAlpha(0f);
        ImageLoader.getInstance().displayImage(collector.getCompletedPuzzleImageUrl(), ivCompletedPuzzle);

        vCompletedCollectorCells.setAlpha(0f);
    }

    /**
     * Jumps straight to the same end state that animatePieces reaches through animation.
     */
    void positionViewFromCompletedCollector() {
        vPuzzle.setVisibility(View.INVISIBLE);
        vCompletedCollectorCells.setAlpha(1f);
        ivCompletedPuzzle.setAlpha(1f);

        // With the centre pivot, a half-scaled image as tall as it is wide has its visible top a
        // quarter width below Y. For example, width 800 and spacing 16 give Y -184, with the
        // visible image spanning 16 to 416.
        float endY = (-ivCompletedPuzzle.getWidth() / 4f) + spacingNormal;
        ivCompletedPuzzle.setY(endY);
        ivCompletedPuzzle.setScaleX(COMPLETED_PUZZLE_SCALE);
        ivCompletedPuzzle.setScaleY(COMPLETED_PUZZLE_SCALE);

        // For the same 800 px width this gives 432, one spacing below the scaled image's visible
        // bottom at 416.
        float cellsEndY = ivCompletedPuzzle.getWidth() / 2f + spacingNormal * 2;
        vCompletedCollectorCells.setY(cellsEndY);
    }

    /**
     * Runs on the UI thread after 1 ms and is skipped if the fragment is detached by then.
     */
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread(delay = 1)
    void updateGoals() {
        vGoals.removeAllViews();
        for (PuzzlePiece puzzlePiece : collector.getPuzzlePieces()) {
            // With a joker available every piece is listed, otherwise only the missing ones.
            if (collector.realmGet$jokerAvailable() || !puzzlePiece.isOwned()) {
                final CollectorPieceView cpv = CollectorPieceView_.build(getContext());
                cpv.bind(collector, puzzlePiece);
                cpv.setOnClickListener(v -> {
                    showPieceDialog(puzzlePiece);
                });

                vGoals.addView(cpv);
            }
        }
        // Rebuilding the goal list resets the scroll to the top.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Assumes vPuzzle's children are the piece views in the same order and count as
     * getPuzzlePieces, since child i is rebound to piece i.
     */
    void updateCollector(Collector collector, List<PuzzlePiece> unlockedPieces) {
        this.collector = collector;

        int index = 0;
        for (final PuzzlePiece pp : collector.getPuzzlePieces()) {
            final PuzzlePieceView puzzlePieceView = (PuzzlePieceView) vPuzzle.getChildAt(index);
            // Only pieces in unlockedPieces animate. handleJokerUse passes an empty list, so a
            // joker rebind plays no per-piece animation.
            puzzlePieceView.bind(collector, pp, false, vPuzzle.getWidth(), unlockedPieces.contains(pp));
            if (!pp.isOwned()) {
                puzzlePieceView.setOnClickListener(v -> {
                    if (isJokerSelectionVisible) {
                        selectPieceForJoker(puzzlePieceView);
                    } else if (showDialogs) {
                        showPieceDialog(pp);
                    }
                });
            } else {
                // A piece that became owned loses its handler, so tapping it does nothing.
                puzzlePieceView.setOnClickListener(null);
            }
            index++;
        }

        updateGoals();
        vAnimatedPuzzleBoard.bind(collector);
    }

    /**
     * The dialog's joker action opens the joker selection with this piece preselected.
     */
    void showPieceDialog(PuzzlePiece pp) {
        final CollectorPieceDialog pieceDialog = new CollectorPieceDialog_();
        pieceDialog.bind(collector, pp);
        pieceDialog.onUseJoker(() -> {
            useJoker(pp);
        });
        pieceDialog.show(getActivity().getSupportFragmentManager(), "piece_dialog");
    }

    public void showJokerLockedDialog() {
        final JokerLockedDialog jokerLockedDialog = new JokerLockedDialog_();
        jokerLockedDialog.bind(collector);
        jokerLockedDialog.show(getActivity().getSupportFragmentManager(), "joker_locked_dialog");
    }

    /**
     * selectedPiece may be null. The selection then opens with nothing chosen and the button
     * disabled.
     */
    public void showJokerUnlockedDialog(PuzzlePiece selectedPiece) {
        JokerUnlockedDialogView view = JokerUnlockedDialogView_.build(getContext());
        view.bind(collector);

        new FidMarquesDialog.Builder(getContext())
                .customView(view)
                .positiveText("Utiliser ma pièce joker")
                .negativeText("Plus tard")
                .onPositive((dialog, which) -> {
                    useJoker(selectedPiece);
                }).show(getFragmentManager());
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
        // Skipped before the scroll view is measured and while a completion run owns the screen.
        if (nestedScrollView.getHeight() == 0 || completionAnimation) {
            return;
        }
        // Offsetting by the scroll amount keeps the puzzle and its background fixed while the
        // content scrolls under them.
        vPuzzle.setY(y);
        ivPuzzleBackground.setY(y);

        // The overlay alpha grows linearly and caps at MAX_ALPHA. For example, height 1500 gives a
        // threshold of 500: y=250 gives 0.35, and from y=500 it stays at 0.7.
        int goalThreshold = nestedScrollView.getHeight() / 3;
        float ratio = y * MAX_ALPHA / goalThreshold;
        vPuzzleOverlay.setAlpha(ScrollUtils.getFloat(ratio, 0, MAX_ALPHA));
        // Piece dialogs are allowed only within the first 50dp of scroll.
        showDialogs = y < UnitUtils.dipToPixed(getContext(), 50);

        // For a background height of 1200, alpha is 0 up to y=300, 0.5 at y=450 and 1 from y=600.
        float alphaRatio = (y - ivPuzzleBackground.getHeight() / 4f) * 4f / ivPuzzleBackground.getHeight();
        vAnimatedPuzzleBoard.setAlpha(ScrollUtils.getFloat(alphaRatio, 0f, 1f));

        // The board's vertical path has three phases. For example, background 1200, margin 24 and
        // board height 200 give a begin of 952 and an end of 972.
        float animatedPuzzleBoardBeginY = ivPuzzleBackground.getHeight() - (animatedPuzzleBoardMargin * 2 + vAnimatedPuzzleBoard.getHeight());
        float animatedPuzzleBoardEndY = animatedPuzzleBoardBeginY + animatedPuzzleBoardMargin / 1.2f;
        vAnimatedPuzzleBoard.animatePuzzlePieces(y - animatedPuzzleBoardEndY, vGoals);
        float offsetY = vGoals.getHeight() / 1.2f + animatedPuzzleBoardEndY;
        float animatedPuzzleBoardEndY2 = offsetY + (vAnimatedPuzzleBoard.getHeight() + collectorBlocksSpacing * 3) / 1.2f;
        float animatedPuzzleBoardEndYReversed = collectorBlocksSpacing * 4 + (animatedPuzzleBoardEndY2 - animatedPuzzleBoardBeginY) * 0.2f;

        if (y < animatedPuzzleBoardBeginY) {
            // First phase: at y=0 the board's bottom sits one margin above the background's
            // bottom. At y equal to the begin value the formula gives exactly one margin, where
            // the second phase starts.
            float endY = ivPuzzleBackground.getHeight() - y - vAnimatedPuzzleBoard.getHeight() - animatedPuzzleBoardMargin;
            vAnimatedPuzzleBoard.setY(endY);
        } else if (y < animatedPuzzleBoardEndY2) {
            // Second phase: the board creeps at 0.2 per pixel, so 100 px past the begin value puts
            // it at margin + 20.
            vAnimatedPuzzleBoard.setY(animatedPuzzleBoardMargin + (y - animatedPuzzleBoardBeginY) * ANIMATED_PUZZLE_BOARD_SPEED_FACTOR);
        } else {
            // Third phase: from animatedPuzzleBoardEndY2 onward the board moves one for one with
            // the scroll, starting from the reversed base value.
            float endY = animatedPuzzleBoardEndYReversed - (y - animatedPuzzleBoardEndY2);
            vAnimatedPuzzleBoard.setY(endY);
        }

        // The board slides horizontally towards the centre of the reward block's puzzle space over
        // 80dp of scrolling past offsetY.
        float targetX = vReward.getX() + vReward.getPuzzleSpaceCenterX();
        float animatedPuzzleThreshold = UnitUtils.dipToPixed(getContext(), 80) * 1f;
        float animatedPuzzleAnimRatio = (y - offsetY) * (targetX - animatedPuzzleBaseX) / animatedPuzzleThreshold;
        // The clamp uses targetX as the minimum and the base X as the maximum. For example, base
        // 600, target 200 and threshold 240 give X 600 before offsetY, 400 at 120 px past it, and
        // 200 from 240 px.
        float newX = ScrollUtils.getFloat(animatedPuzzleBaseX + animatedPuzzleAnimRatio,
                targetX,
                animatedPuzzleBaseX);
        vAnimatedPuzzleBoard.setX(newX);

        updatePiecesVisibility();
    }

    /**
     * A goal's thumbnail shows only while its puzzle point on screen is below the board's top on
     * screen. For example, a board top at 900 and a piece at 850 with puzzle Y 80 gives 930, so it
     * is visible.
     */
    void updatePiecesVisibility() {
        int[] pieceLocation = new int[2];
        int[] animatedPuzzleLocation = new int[2];
        vAnimatedPuzzleBoard.getLocationOnScreen(animatedPuzzleLocation);
        for (int i = 0; i < vGoals.getChildCount(); ++i) {
            CollectorPieceView cpv = (CollectorPieceView) vGoals.getChildAt(i);
            cpv.getLocationOnScreen(pieceLocation);
            boolean visible = pieceLocation[1] + cpv.getPuzzleYPosition() > animatedPuzzleLocation[1];
            cpv.setThumbPieceVisibility(visible);
        }
    }

    /**
     * Runs on the UI thread 1000 ms after the call and is dropped if the fragment is detached.
     * Raising the selection flag makes the scroll touch handler swallow drags during the sequence.
     */
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread(delay = DELAY_POPUP_DISAPPEAR)
    public void showUnlockedPiecesAnimations() {
        completionAnimation = false;
        isJokerSelectionVisible = true;
        tvCompletionTitle.setTextColor(Color.parseColor(collector.getDominantColor()));
        tvCompletionText.setTextColor(Color.parseColor(collector.getSecondaryColor()));

        tvCompletionText.setAlpha(0f);

        // The overlay covers exactly the viewport, like vPuzzle.
        vCompletionOverlay.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, scrollView.getHeight()));
        vCompletionOverlay.setVisibility(View.VISIBLE);
        vCompletionOverlay.setAlpha(0f);

        // For example, a scroll view of 1800 and a background of 1440 leave a 360 px strip for the
        // popup's piece container.
        vJokerBottomHeight = scrollView.getHeight() - ivPuzzleBackground.getHeight();
        vLastPieceContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, vJokerBottomHeight));

        Stack<PuzzlePiece> piecesToAnimate = collector.getPiecesToAnimate();

        // The plural form follows the number of pieces to animate.
        tvCompletionText.setText(getResources().getQuantityText(R.plurals.last_pieces_animation_text, piecesToAnimate.size()));

        puzzlePiecesToAnimate.clear();
        for (final PuzzlePiece piece : piecesToAnimate) {
            PuzzlePieceView pieceView = PuzzlePieceView_.build(getContext());
            configUnlockViewForAnimation(pieceView, piece);
            contentView.addView(pieceView);
            puzzlePiecesToAnimate.add(pieceView);
        }

        vCompletionPopup.setVisibility(View.VISIBLE);
        // Starts just below the visible area, then slides up in the completed branch.
        vCompletionPopup.setY(scrollView.getHeight());

        // Completed chain: the overlay fades in over 300 ms, then the popup slides up for 600 ms
        // after 200 ms, then the text and first piece fade in after 400 ms, then the popup fades
        // out after 1400 ms, then animatePieces runs.
        if (collector.isCompleted()) {
            vCompletionOverlay.animate().alpha(1f).setDuration(DURATION_OVERLAY_APPEAR).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    vCompletionPopup.animate().yBy(-vCompletionPopup.getHeight() - collectorBlocksSpacing)
                            .setDuration(DURATION_POPUP_UP).setStartDelay(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tvCompletionText.animate().alpha(1).setStartDelay(DURATION_LAST_PIECE_APPEAR).setDuration(DURATION_LAST_PIECE_APPEAR);
                            puzzlePiecesToAnimate.get(0).animate().alpha(1).setStartDelay(DURATION_LAST_PIECE_APPEAR).setDuration(DURATION_LAST_PIECE_APPEAR);
                            vCompletionPopup.animate().alpha(0).setStartDelay(DURATION_LAST_PIECE_APPEAR + 1000).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    animatePieces(piecesToAnimate);
                                }
                            });
                        }
                    });
                }
            });
        } else {
            // When not completed, the popup stays off screen and the pieces start unlocking at
            // once.
            puzzlePiecesToAnimate.get(0).animate().alpha(1).setStartDelay(DURATION_LAST_PIECE_APPEAR).setDuration(DURATION_LAST_PIECE_APPEAR);
            animatePieces(piecesToAnimate);
        }
    }

    void animatePieces(List<PuzzlePiece> piecesToAnimate) {
        // Each piece view is staggered by its 1-based position in puzzlePiecesToAnimate.
        long animationDuration = MAX_UNLOCK_PIECES_ANIMATION_DURATION / puzzlePiecesToAnimate.size();

        int pieceIndex = 1;
        for (final PuzzlePieceView pieceView : puzzlePiecesToAnimate) {
            final int finalCount = pieceIndex;
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the last piece's listener acts. It starts latest with the same
                    // duration, so it finishes last.
                    if(finalCount == puzzlePiecesToAnimate.size()) {
                        if(collector.isCompleted()) {
                            // Selection ends, and the completed image replaces the board
                            // background as the overlay fades out.
                            isJokerSelectionVisible = false;
                            ivPuzzleBackground.setVisibility(View.INVISIBLE);
                            // ViewPropertyAnimator keeps the last listener, so clearing it stops
                            // this fade-out from re-running the popup slide chained earlier.
                            vCompletionOverlay.animate().alpha(0f).setDuration(DURATION_OVERLAY_DISAPPEAR).setListener(null);
                            ivCompletedPuzzle.animate().alpha(1f).setDuration(DURATION_OVERLAY_DISAPPEAR).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    for (PuzzlePieceView pieceView : puzzlePiecesToAnimate) {
                                        ((ViewGroup)pieceView.getParent()).removeView(pieceView);
                                    }

                                    // Each animated view is detached from whichever parent holds
                                    // it before the puzzle layer is hidden.
                                    vPuzzle.setVisibility(View.INVISIBLE);

                                    // Same end position and scale as
                                    // positionViewFromCompletedCollector, here animated over 1000
                                    // ms after 300 ms.
                                    float endY = (-ivCompletedPuzzle.getWidth() / 4f) + spacingNormal;
                                    ivCompletedPuzzle.animate().y(endY)
                                            .scaleX(COMPLETED_PUZZLE_SCALE)
                                            .scaleY(COMPLETED_PUZZLE_SCALE)
                                            .setStartDelay(DURATION_OVERLAY_DISAPPEAR)
                                            .setDuration(1000)
                                            .setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    float cellsEndY = ivCompletedPuzzle.getWidth() / 2f + spacingNormal * 2;
                                                    // The cells start one cellsEndY lower and slide up
                                                    // by cellsEndY while fading in, ending where
                                                    // positionViewFromCompletedCollector puts them.
                                                    vCompletedCollectorCells.setY(2 * cellsEndY);
                                                    vCompletedCollectorCells.animate().yBy(-cellsEndY).alpha(1f).setDuration(800);
                                                }
                                            });
                                }
                            });
                        } else {
                            // A run that did not complete the collector ends by posting
                            // CollectorAnimationsCompletedEvent on the default EventBus.
                            EventBus.getDefault().post(new CollectorAnimationsCompletedEvent());
                        }
                    }
                }
            };
            // Unlock delays are 400 + (i-1)*800 ms, so pieces start at 400, 1200 and 2000 ms, each
            // lasting 1600 ms.
            pieceView.animateUnlock(listener, LAST_PIECE_UNLOCK_DURATION, (int) (DURATION_LAST_PIECE_APPEAR + (pieceIndex - 1) * JOKER_PIECE_UNLOCK_DURATION));
            // Each view also fades in with a 700 ms stagger.
            pieceView.animate().alpha(1f).setStartDelay((pieceIndex - 1) * 700);

            ++pieceIndex;
        }
    }

    /**
     * Fits a piece into the popup strip without enlarging it, using the smaller axis ratio. For
     * example, a gap of 300 and a piece of 400x200 give 0.75 and 1.5, so both axes use 0.75.
     */
    void configUnlockViewForAnimation(PuzzlePieceView pieceView, PuzzlePiece piece) {
        pieceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        pieceView.bindUnlockedPiece(collector, piece, vPuzzle.getWidth());

        double gap = vJokerBottomHeight - vLastPieceContainer.getPaddingTop() - vLastPieceContainer.getPaddingBottom();
        float scaleX = (float) (gap / pieceView.getCalculatedWidth());
        float scaleY = (float) (gap / pieceView.getCalculatedHeight());
        scaleX = Math.min(Math.min(scaleX, scaleY), 1.0f);
        scaleY = scaleX;
        pieceView.setScaleX(scaleX);
        pieceView.setScaleY(scaleY);

        float vPuzzleYPosition = scrollView.getHeight();
        float topShadowY = vJokerBottomHeight / 2f;
        // The unscaled size is used because scaling pivots on the centre. The piece's centre sits
        // mid-strip, raised by the container's bottom padding, and horizontally centred.
        float startY = vPuzzleYPosition - topShadowY - pieceView.getCalculatedHeight() / 2f - vLastPieceContainer.getPaddingBottom();
        float startX = scrollView.getWidth() / 2 - pieceView.getCalculatedWidth() / 2f;

        pieceView.setX(startX);
        pieceView.setY(startY);

        pieceView.setVisibility(View.VISIBLE);
        // Placed while transparent. The completion chain fades it in.
        pieceView.setAlpha(0f);
    }

    public void useJoker(final PuzzlePiece selectedPiece) {
        PLog.d("Use joker on piece: " + selectedPiece);
        // Scrolled to the top first, so the bar's target Y (the background height) lines up with
        // the visible board.
        scrollView.scrollTo(0, 0);

        ((CollectorActivity)getActivity()).animateJokerSelection();

        // Piece taps now feed the selection instead of dialogs.
        showDialogs = false;
        isJokerSelectionVisible = true;
        vJokerBottomHeight = scrollView.getHeight() - ivPuzzleBackground.getHeight();
        vJokerBottom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, vJokerBottomHeight));

        vUnlockedPieceView.setAlpha(0f);
        vLockedSelectedPiece.setAlpha(0f);
        vLockedSelectedPiece.setVisibility(View.VISIBLE);
        vJokerBottom.setVisibility(View.VISIBLE);
        vJokerBottom.setY(scrollView.getHeight());
        // The bar slides from the viewport's bottom edge up to the background's bottom edge. Only
        // then do the previews fade in over 300 ms.
        vJokerBottom.animate().y(ivPuzzleBackground.getHeight()).setDuration(JOKER_ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared so this view's shared animator doesn't re-run an
                        // earlier end callback.
                        vUnlockedPieceView.animate().alpha(1f).setDuration(300).setListener(null);
                        vLockedSelectedPiece.animate().alpha(1f).setDuration(300);
                    }
                });

        vPuzzleOverlay.setAlpha(MAX_ALPHA);


        // selectPiece handles null by disabling the button. A given piece is also located among
        // vPuzzle's children by equals so the overlay can highlight it.
        selectPiece(selectedPiece);
        if (selectedPiece != null) {
            for (int i = 0; i < vPuzzle.getChildCount(); i++) {
                View superpiecesview = vPuzzle.getChildAt(i);
                if (superpiecesview instanceof PuzzlePieceView && ((PuzzlePieceView) superpiecesview).getPuzzlePiece().equals(selectedPiece)) {
                    selectPieceForJoker(((PuzzlePieceView) superpiecesview));
                }
            }
        }
    }

    public void resizeUnlockedPieceView() {
        // The preview fits the square inscribed in the left circle, side divided by the square
        // root of 2. For example, a width of 120 gives about 84.9, scaled down only.
        double squareSide = vJokerBottomCircleLeft.getWidth();
        double diagonal = Math.sqrt(Math.pow(squareSide, 2) / 2);
        double gap = diagonal;
        float scaleX = (float) (gap / vUnlockedPieceView.getCalculatedWidth());
        float scaleY = (float) (gap / vUnlockedPieceView.getCalculatedHeight());
        scaleX = Math.min(Math.min(scaleX, scaleY), 1.0f);
        scaleY = scaleX;
        vUnlockedPieceView.setScaleX(scaleX);
        vUnlockedPieceView.setScaleY(scaleY);

        float vPuzzleYPosition = scrollView.getHeight();
        float topShadowY = vJokerBottomHeight / 2f;
        // Centred vertically on the bar's middle, which is the viewport height minus half the
        // strip, and horizontally on the left circle.
        float startY = vPuzzleYPosition - topShadowY - vUnlockedPieceView.getCalculatedHeight() / 2f;
        float startX = vJokerBottom.getPaddingLeft() + vJokerBottomCircleLeft.getX() + vJokerBottomCircleLeft.getWidth() / 2f - vUnlockedPieceView.getCalculatedWidth() / 2f;

        vUnlockedPieceView.setX(startX);
        vUnlockedPieceView.setY(startY);

        vUnlockedPieceView.setVisibility(View.VISIBLE);

        // The locked marker is 6dp smaller than the circle on each axis and centred at the same
        // point.
        int w = vJokerBottomCircleLeft.getWidth() - UnitUtils.dipToPixed(getContext(), 6);
        int h = vJokerBottomCircleLeft.getHeight() - UnitUtils.dipToPixed(getContext(), 6);
        vLockedSelectedPiece.getLayoutParams().width = w;
        vLockedSelectedPiece.getLayoutParams().height = h;
        vLockedSelectedPiece.setLayoutParams(vLockedSelectedPiece.getLayoutParams());
        float startYLocked = vPuzzleYPosition - topShadowY - h / 2f;
        float startXLocked = vJokerBottom.getPaddingLeft() + vJokerBottomCircleLeft.getX() + vJokerBottomCircleLeft.getWidth() / 2f - w / 2f;
        vLockedSelectedPiece.setX(startXLocked);
        vLockedSelectedPiece.setY(startYLocked);

        vLockedSelectedPiece.setVisibility(View.VISIBLE);
    }

    public void closeJoker(boolean jokerUsed) {
        // Restores normal taps and dialogs.
        showDialogs = true;

        isJokerSelectionVisible = false;
        // Slides the bar down by its own height and hides it when the slide ends.
        vJokerBottom.animate().yBy(vJokerBottomHeight).setDuration(JOKER_ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                vJokerBottom.setVisibility(View.GONE);
            }
        });
        vPuzzleOverlay.setAlpha(0f);
        vPuzzleOverlay.resetSelection();

        vUnlockedPieceView.setVisibility(View.GONE);
        vLockedSelectedPiece.setVisibility(View.GONE);

        ((CollectorActivity)getActivity()).closeTopJokerView(jokerUsed);
    }

    /**
     * When user clicks on piece in joker selection
     */
    final void selectPieceForJoker(PuzzlePieceView pieceView) {

        // The overlay records the tapped view, which btnUseJoker and useJoker() later read back.
        vPuzzleOverlay.setSelectedPiece(pieceView);
        selectPiece(pieceView.getPuzzlePiece());
    }

    /**
     * Two cases. Either piece is selected
     *  - it is displayed in the popup above
     *  - The btn is enabled
     * Or the piece is undefined
     *  - the action popup bar is empty
     *  - the btn is disabled
     *
     * @param selectedPiece
     */
    private void selectPiece(PuzzlePiece selectedPiece) {
        // Kept visible in both cases. A null piece disables it and greys both its text and card
        // icon.
        btnUseJoker.setVisibility(View.VISIBLE);

        if (selectedPiece == null) {
            btnUseJoker.setEnabled(false);
            tvUseJoker.setTextColor(greyColor);
            ivUseJokerCard.getDrawable().setColorFilter(greyColor, PorterDuff.Mode.SRC_IN);

            vUnlockedPieceView.setVisibility(View.INVISIBLE);
            vLockedSelectedPiece.setVisibility(View.INVISIBLE);
        } else {
            vUnlockedPieceView.bindUnlockedPiece(collector, selectedPiece, vPuzzle.getWidth());

            btnUseJoker.setEnabled(true);
            tvUseJoker.setTextColor(dominantColor);
            ivUseJokerCard.getDrawable().setColorFilter(dominantColor, PorterDuff.Mode.SRC_IN);

            // The preview is rebound to the new piece before resizing, because the size comes from
            // the bound piece.
            resizeUnlockedPieceView();
        }
    }

    @Click void btnUseJoker() {
        // Assumes a piece view is selected, which holds because the button is enabled only after a
        // selection.
        UseJokerConfirmationDialogView confirmationDialogView = UseJokerConfirmationDialogView_.build(this.getContext());
        confirmationDialogView.bind(collector, vPuzzleOverlay.getSelectedPieceView().getPuzzlePiece());
        // The confirmation is shown only when the joker is complete. Otherwise the tap has no
        // effect.
        if (collector.isJokerCompleted()) {
            new FidMarquesDialog.Builder(this.getContext())
                    .customView(confirmationDialogView)
                    .positiveText("Utiliser le joker")
                    .negativeText("Annuler")
                    .onPositive((dialog, which) -> {
                        useJoker();
                    }).show(this.getFragmentManager());
        }
    }

    /**
     * Validate joker piece usage
     */
    void useJoker() {
        // The button hides behind a spinner while the request runs. An error restores it and shows
        // a toast, while completion just hides the spinner.
        PuzzlePieceView selectedPieceView = vPuzzleOverlay.getSelectedPieceView();

        pbLoadingJoker.setVisibility(View.VISIBLE);
        btnUseJoker.setVisibility(View.INVISIBLE);
        apiClient.postJokerUseForPiece(collector, selectedPieceView.getPuzzlePiece())
                .subscribe(c -> {
                    // Results are applied only while the fragment is still added.
                    if(isAdded()) {
                        handleJokerUse((Collector) c);
                    }
                }, e -> {
                    pbLoadingJoker.setVisibility(View.GONE);
                    btnUseJoker.setVisibility(View.VISIBLE);
                    if(isAdded()) {
                        Toast.makeText(getContext(), "Oups, une erreur est survenue\u00a0! R\u00e9essayez", Toast.LENGTH_LONG).show();
                    }
                }, () -> {
                    if(isAdded()) {
                        pbLoadingJoker.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Replaces the collector and passes it to the hosting activity first.
     */
    final void handleJokerUse(final Collector c) {
        this.collector = c;

        ((CollectorActivity)getActivity()).updateCollector(c);
        // A joker that completes the collector closes the bar without reporting a use, switches to
        // the completed layout and starts the delayed completion run.
        if (c.isCompleted()) { // start completion animation
            completionAnimation = true;
            closeJoker(false);
            ((CollectorActivity)getActivity()).hideTabs();
            updateViewsWithCollectorCompletionStatus();
            showUnlockedPiecesAnimations();
        } else { // animate joker piece use
            // Otherwise the locked marker fades while the preview plays an 800 ms unlock. Then the
            // bar closes with the joker reported used and the puzzle is rebound with no piece
            // animated.
            vLockedSelectedPiece.animate().alpha(0f).setDuration(300);
            vUnlockedPieceView.animateUnlock(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    closeJoker(true);
                    updateCollector(c, new ArrayList<>());
                    vUnlockedPieceView.setVisibility(View.GONE);
                }
            }, JOKER_PIECE_UNLOCK_DURATION);
            vJoker.bind(c);
        }

        // The joker button goes away once nothing is left to use it on or no joker is available.
        if (c.isCompleted() || !c.realmGet$jokerAvailable()) {
            ((CollectorActivity)getActivity()).removeJokerButton();
        }
    }

    /**
     * Each listener is removed before cancelling, because cancelling a ViewPropertyAnimator still
     * calls onAnimationEnd, which would fire the next chained step.
     */
    void cancelAllAnimation() {
        tvCompletionText.animate().setListener(null).cancel();
        vCompletionPopup.animate().setListener(null).cancel();
        vCompletionOverlay.animate().setListener(null).cancel();
        for (PuzzlePieceView ppv : puzzlePiecesToAnimate) {
            ppv.animate().setListener(null).cancel();
        }
        ivCompletedPuzzle.animate().setListener(null).cancel();
        vCompletedCollectorCells.animate().setListener(null).cancel();
        vJokerBottom.animate().setListener(null).cancel();
        vUnlockedPieceView.animate().setListener(null).cancel();
        vLockedSelectedPiece.animate().setListener(null).cancel();
    }

    /**
     * Sticky, so a reward request posted before this fragment started still arrives on
     * registration.
     */
    @Subscribe(sticky = true)
    public void onPreviousRewardEvent(CollectorPreviousRewardEvent event) {
        // Removed so it isn't delivered again on the next onStart.
        EventBus.getDefault().removeStickyEvent(CollectorPreviousRewardEvent.class);
        RewardsActivity_.intent(this).rewardsMode(RewardsActivity.RewardsMode.REWARDS).focusRewardId(event.rewardId).startForResult(22);
    }

    @OnActivityResult(22)
    void backFromRewards(int resultCode) {
        // Any result other than cancelled is forwarded to the host activity, which then finishes.
        if (resultCode != Activity.RESULT_CANCELED) {
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
    }
}
