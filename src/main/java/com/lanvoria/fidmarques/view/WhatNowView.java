/*
 * Shows a rotating pager of highlight cards and removes each card once the user completes what it
 * asks for. Lists arrive through setHighlights, which may put a pending-receipts card first, then
 * either loads the WhatNowAdapter or parks the list in waitingHighlights. Each page selection
 * schedules showNextRunnable after that card's display time, so the pager advances by itself
 * unless the card is blocking. Removal paths end in highlightCompleted, which blocks new lists,
 * waits, runs the card's completion animation when its view is found, drops the card and then
 * applies any parked list. The handle methods map app events to the card carrying the matching
 * event name.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.HomeActivity;
import com.lanvoria.fidmarques.adapter.WhatNowAdapter;
import com.lanvoria.fidmarques.model.HighlightType;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.primitives.RealmString;
import com.lanvoria.fidmarques.network.HighlightsManager;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.onboarding.OnboardingManager;
import com.lanvoria.kit.internal.manager.ReceiptManager_;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;
import com.lanvoria.kit.internal.utils.PLog;
import com.viewpagerindicator.LinePageIndicator;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Implements the button listener so the adapter can hand each card's no and later buttons back to
 * this view.
 */
@EViewGroup(R.layout.view_what_now)
public class WhatNowView extends FrameLayout implements WhatNowButtonView.WhatNowButtonListener {

    @Pref
    Preferences_ prefs;

    /**
     * Lets the host follow the pager: onHighlightChanged receives currentHighlight() after every
     * page selection.
     */
    public interface WhatNowViewListener {
        void onHighlightChanged(Highlight highlight);

        /**
         * Send every state: ViewPager.SCROLL_STATE_IDLE, ViewPager.SCROLL_STATE_DRAGGING or ViewPager.SCROLL_STATE_SETTLING
         *
         * @param state the new scroll state of the pager
         */
        void viewPagerStateChanged(int state);
    }

    @ViewById
    BlockableViewPager viewPager;

    @ViewById
    LinePageIndicator pageIndicator;

    @ViewById
    android.support.v7.widget.CardView cardView;

    @ViewById
    View vPagerBlock;

    @ViewById
    View vHighlights;

    @DimensionRes(R.dimen.highlight_cardview_radius)
    float HIGHLIGHT_CARDVIEW_RADIUS;

    @DimensionRes(R.dimen.highlight_cardview_elevation)
    float HIGHLIGHT_CARDVIEW_ELEVATION;

    @DimensionRes(R.dimen.what_now_page_margin)
    float WHAT_NOW_PAGE_MARGIN;

    @DimensionRes(R.dimen.what_now_page_indicator_height)
    float pageIndicatorHeight;

    @Bean
    FidMarquesApiClient apiClient;

    @Bean
    WhatNowAdapter whatNowAdapter;

    @Bean
    HighlightsManager highlightsManager;

    @Bean
    OnboardingManager onboardingManager;

    /**
     * Optional; both callback sites check it for null, so the view works without a listener.
     */
    WhatNowViewListener whatNowViewListener;

    /**
     * Holds a list received while new highlights were blocked or a persistent highlight was shown.
     * loadWaitingHighlights clears it after a completion, then applies it (setHighlights may
     * store it again).
     */
    List<Highlight> waitingHighlights;

    /**
     * Advances one page and wraps to the first; the onPageSelected that follows schedules it
     * again, which keeps the rotation going.
     */
    private Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(nextItem());
        }
    };

    /**
     * Passed to the adapter in init; it stays 0 with the one-argument constructor, since only the
     * attribute constructor sets it.
     */
    int highlightsBackgroundColor;

    public WhatNowView(Context context) {
        super(context);
    }

    public WhatNowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getIndexCount visits only attributes actually set in the XML, so when the attribute is
        // absent the field keeps 0.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WhatNowView);
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; ++i) {
            int attr = typedArray.getIndex(i);

            // the first styleable attribute holds the highlights background color
            switch (attr) {
                case 0:
                    highlightsBackgroundColor = typedArray.getColor(attr, getResources().getColor(R.color.whatnow_background_color));
                    break;
            }
        }
        // The TypedArray returns to the shared pool here and must not be read afterwards.
        typedArray.recycle();

    }

    @AfterViews
    void init() {
        // Keeps two pages alive on each side, so the neighboring cards pulled into view by the
        // negative page margin are already built.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(whatNowAdapter);
        whatNowAdapter.setHighlightsBackgroundColor(highlightsBackgroundColor);
        // The adapter gets this view and its button callbacks before any highlights are loaded.
        whatNowAdapter.setWhatNowView(this);
        whatNowAdapter.setWhatNowButtonListener(this);
        pageIndicator.setViewPager(viewPager);
        // Page events are registered on the indicator because setViewPager makes the indicator the
        // pager's own listener; the indicator passes each event on here.
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // this is called when user scrolls manually so we remove runnables to pause the highlight rolling
                removeCallbacks(showNextRunnable);
            }

            @Override
            public void onPageSelected(int position) {
                // Cancels the previous card's timer, then applies the new card's paging and
                // rotation rules.
                setupCurrentHighlight();
                sendHighlightDisplayed();

                if (whatNowViewListener != null) {
                    whatNowViewListener.onHighlightChanged(currentHighlight());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (whatNowViewListener != null) {
                    whatNowViewListener.viewPagerStateChanged(state);
                }
            }
        });

        // A negative margin makes adjacent pages overlap: a 12 px margin gives -24, so each page
        // sits 24 px closer to its neighbors.
        viewPager.setPageMargin((int) (-2 * WHAT_NOW_PAGE_MARGIN));
    }

    public void setWhatNowViewListener(WhatNowViewListener whatNowViewListener) {
        this.whatNowViewListener = whatNowViewListener;
    }

    /**
     * Reports the card at the current pager position to the API, skipping an empty adapter, a null
     * item and negative ids.
     */
    public void sendHighlightDisplayed() {
        if (whatNowAdapter.getCount() > 0) {
            Highlight currentHighlightFromAdapter = whatNowAdapter.getItem(viewPager.getCurrentItem());

            if (currentHighlightFromAdapter != null && currentHighlightFromAdapter.getId() >= 0) {
                apiClient.notifyHighlightDisplayed(currentHighlightFromAdapter);
            }
        }
    }

    /**
     * Mutates the given list: a waiting-receipts card may be inserted at index 0 before anything
     * else happens.
     */
    public void setHighlights(List<Highlight> highlights) {
        addWaitingReceiptsHighlightIfNeeded(highlights);

        // A card marked persistent until death holds the pager; the new list waits until that card
        // completes and loadWaitingHighlights replays it.
        boolean waitingHighlightsShouldWaitForMore = currentHighlight() != null && currentHighlight().getData().isPersistantUntilDeath();

        // newHighlightsBlocked stays true from a removal until its completion callback, so lists
        // that arrive during an animation are parked; a later list replaces an earlier parked one.
        if (waitingHighlightsShouldWaitForMore || newHighlightsBlocked) {
            waitingHighlights = highlights;
        } else {
            if (highlights.size() == 0) {
                updatePagerWithHighlights(highlights);
            }
            updatePagerWithHighlights(highlights);
        }
    }

    private void updatePagerWithHighlights(List<Highlight> highlights) {
        whatNowAdapter.setHighlights(highlights);
        setupCurrentHighlight();

        // The short-circuit keeps currentHighlight(), which is null on an empty list, from being
        // read; with one card or a blocking current card the indicator is hidden.
        boolean shouldDisplayPageIndicator = highlights.size() > 1 && !currentHighlight().isBlocking();

        if (shouldDisplayPageIndicator) {
            pageIndicator.setVisibility(VISIBLE);
            pageIndicator.notifyDataSetChanged();
        } else {
            pageIndicator.setVisibility(GONE);
        }
    }

    /**
     * Cancels the pending advance first, so switching pages never leaves the previous card's timer
     * running; an empty adapter schedules nothing.
     */
    private void setupCurrentHighlight() {
        removeCallbacks(showNextRunnable);
        if (whatNowAdapter.getCount() == 0) {
            return;
        }

        Highlight currentHighlight = currentHighlight();
        boolean currentHighlightIsBlocking = currentHighlight.isBlocking();

        // A blocking card locks swiping and gets no timer, so it stays until it is completed or
        // removed.
        if (currentHighlightIsBlocking) {
            viewPager.setPagingEnabled(false);
        } else {
            viewPager.setPagingEnabled(true);
            // Display time is in seconds: 5 becomes 5000 ms; 0 or less schedules nothing, so that
            // card also stays until the user moves on.
            showNextHightlight(currentHighlight.getDisplayTime() * 1000);
        }
    }

    private void showNextHightlight(int showTimeInMs) {
        if (showTimeInMs > 0) {
            postDelayed(showNextRunnable, showTimeInMs);
        }
    }

    private void showNextItemNow() {
        post(showNextRunnable);
    }

    /**
     * Wraps to the first page: with 3 cards and page 2 current, 3 >= 3 gives 0.
     */
    private int nextItem() {
        int currentPage = viewPager.getCurrentItem();
        int nextItem = currentPage + 1;

        if (nextItem >= whatNowAdapter.getCount()) {
            nextItem = 0;
        }

        return nextItem;
    }

    /**
     * Null only when the adapter is empty; otherwise the card at the pager's current index.
     */
    public Highlight currentHighlight() {
        if (whatNowAdapter.getCount() > 0) {
            return whatNowAdapter.getItem(viewPager.getCurrentItem());
        }

        return null;
    }

    /**
     * Set after the first call and not reset in this class, so the onboarding list is built only
     * once per view.
     */
    boolean isShowingOnboardingWhatNow;

    public void setOnBoardingWhatNow() {
        if (isShowingOnboardingWhatNow) {
            return;
        }

        List<Highlight> highlights = new ArrayList<>();


        // Before any subscription the list starts with the welcome card and the first onboarding
        // step, and the host shows its overlay; highlightCompleted hides it when the welcome card
        // finishes.
        if (!prefs.firstSubscriptionMade().get()) {
            highlights.add(new Highlight(HighlightType.WELCOMING));

            ((HomeActivity) getContext()).setShouldShowWhatNowOverlay();

            highlights.add(new Highlight(HighlightType.ONBOARDING_1));
        }

        // A user who is not yet activated also gets the second step; a subscribed, activated user
        // gets an empty list.
        if (!onboardingManager.isUserActivated()) {
            highlights.add(new Highlight(HighlightType.ONBOARDING_2));
        }

        setHighlights(highlights);

        isShowingOnboardingWhatNow = true;
    }

    /**
     * Completes the current card after 500 ms only when it has the given type, so a signal for any
     * other step does nothing.
     */
    public void nextOnboardingStepAfter(HighlightType highlightType) {
        if (currentHighlight() != null && currentHighlight().getType() == highlightType) {
            highlightCompleted(currentHighlight(), 500);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setPagingEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
    }

    public void dismissCurrenthighlight(int delay) {
        removeHighlight(currentHighlight(), delay);
    }

    /**
     * Each handler below names the event string of the card it removes and the delay before that
     * card's completion starts.
     */
    public void handleAllSlotsDiscovered() {
        removeHighlightWithEvent("slots_discovered", 800);
    }

    public void handleLotteryPlayed() {
        removeHighlightWithEvent("lottery_played", 800);
    }

    public void handleMessagesOpening() {
        removeHighlightWithEvent("notification_center_opened", 1000);
    }

    /**
     * Event names can embed ids: program 42 maps to program_added_42.
     */
    public void handleProgramSubscription(Program program) {
        removeHighlightWithEvent("program_added_" + program.getId(), 0);
    }

    public void handleProgramDiscovered() {
        removeHighlight(currentHighlight(), 0);
    }

    /**
     * Goes straight to completion, so no API delete or highlights manager removal is made.
     */
    public void handleFirstReceiptValidated() {
        highlightCompleted(currentHighlight(), 500);
    }

    public void handleShoot() {
        removeHighlightWithEvent("receipt_shot", 1000);
    }

    public void handleCardRenewed(Card card) {
        removeHighlightWithEvent("card_renewal_" + card.getLoyaltyProgramId(), 0);
    }

    public void handleFeedbackDone() {
        removeHighlightWithEvent("feedback_sent", 800);
    }

    /**
     * Scans for a WAITING_RECEIPTS card, where the last match wins, then fetches the receipts
     * still queued for upload.
     */
    private void addWaitingReceiptsHighlightIfNeeded(List<Highlight> highlights) {
        Highlight waitingReceiptsHightlight = null;

        for (Highlight highlight : highlights) {
            if (highlight.getType() == HighlightType.WAITING_RECEIPTS) {
                waitingReceiptsHightlight = highlight;
            }
        }

        List<ReceiptUploadModel> waitingReceipts = ReceiptManager_.getInstance_(getContext()).getReceiptsToUpload();

        // A card is created only when receipts are pending and none exists; it lists each
        // receipt's local id and is placed first so it shows before the others.
        if (waitingReceipts.size() > 0 && waitingReceiptsHightlight == null) {
            waitingReceiptsHightlight = new Highlight(HighlightType.WAITING_RECEIPTS);

            RealmList<RealmString> waitingReceiptUuids = Stream.of(waitingReceipts)
                    .map(receipt -> new RealmString(receipt.getLocalId()))
                    .collect(Collectors.toCollection(RealmList::new));

            waitingReceiptsHightlight.getData().setWaitingReceiptUuids(waitingReceiptUuids);

            highlights.add(0, waitingReceiptsHightlight);

        }

        // An existing card is refreshed even when the upload queue is now empty.
        if (waitingReceiptsHightlight != null) {
            waitingReceiptsHightlight.updateObjectiveTextWithLocalReceipts(waitingReceipts);
        }
    }

    public void handleRewardInstructions() {
        removeHighlightWithEvent("reward_instructions_read", 1000);
    }

    /**
     * Does nothing when no card carries the event; otherwise pages to that card first so it is
     * current while it completes.
     */
    private void removeHighlightWithEvent(String event, int delay) {
        Highlight highlight = whatNowAdapter.getHighlightWithEvent(event);

        if (highlight != null) {
            if (!highlight.equals(currentHighlight())) {
                viewPager.setCurrentItem(whatNowAdapter.getHighlights().indexOf(highlight));
            }

            removeHighlight(highlight, delay);
        }
    }

    /**
     * Blocks incoming lists before anything else; only ids above 0 are deleted through the API,
     * while the highlights manager drops the card in every case.
     */
    public void removeHighlight(Highlight currentHighlight, int delay) {
        blockNewHighlights();

        if (currentHighlight.getId() > 0) {
            apiClient.deleteHighlight(currentHighlight);
        }

        highlightsManager.removeHighlight(currentHighlight);
        highlightCompleted(currentHighlight, delay);
    }

    /**
     * Cards also kept in the rewards inbox are only taken off the home screen, with no API delete;
     * other cards are removed entirely.
     */
    public void removeHighlightWithLaterButton(Highlight currentHighlight, int delay) {
        if (currentHighlight.isVisibleInRewardsInbox()) {
            blockNewHighlights();
            highlightsManager.removeHighlightFromHome(currentHighlight);
            highlightCompleted(currentHighlight, delay);
        } else {
            removeHighlight(currentHighlight, delay);
        }
    }

    public void highlightCompleted(Highlight highlight) {
        highlightCompleted(highlight, 0);
    }

    /**
     * Null is ignored, so callers can pass currentHighlight() from an empty pager.
     */
    public void highlightCompleted(Highlight highlight, int delay) {
        if (highlight == null) {
            return;
        }

        // The block holds until the delayed work below finishes, so a list that arrives meanwhile
        // cannot replace the adapter contents during the animation.
        blockNewHighlights();

        // check if there is an animation specified and run it
        final HighlightView highlightImageView = ((HighlightView) viewPager.findViewWithTag("pager_" + highlight.getId()));

        // Delay animation to allow event animation
        postDelayed(() -> {
            // With a card view, removal waits for its completion animation and observers are
            // notified; without one the card is removed at once and observers are not notified.
            if (highlightImageView != null) {
                highlightImageView.animateCompletion(() -> {
                    highlightsManager.notifyObservers();
                    whatNowAdapter.remove(highlight);
                    newHighlightsBlocked = false;
                    // Passing the finished card strips it from the parked list, so a list parked
                    // before completion does not show it again.
                    loadWaitingHighlights(highlight);

                    if (highlight.getType() == HighlightType.WELCOMING) {
                        ((HomeActivity) getContext()).hideWhatNowOverlay();
                    }
                });
            } else {
                whatNowAdapter.remove(highlight);
                newHighlightsBlocked = false;
                loadWaitingHighlights(highlight);
            }
        }, delay);
    }

    private void loadWaitingHighlights() {
        loadWaitingHighlights(null);
    }

    /**
     * Clears the field before applying, because setHighlights may park the list again and must be
     * free to store it.
     */
    private void loadWaitingHighlights(Highlight highlightSentToBackend) {
        if (waitingHighlights != null) {
            if (highlightSentToBackend != null) {
                waitingHighlights.remove(highlightSentToBackend);
            }

            List<Highlight> highlights = waitingHighlights;
            waitingHighlights = null;
            setHighlights(highlights);
        }
    }

    /**
     * Set by every removal path and cleared only inside highlightCompleted's delayed callback.
     */
    boolean newHighlightsBlocked;

    public void blockNewHighlights() {
        newHighlightsBlocked = true;
    }

    // WhatNowButtonListener
    @Override
    public void discoverButtonTouched() {

    }

    @Override
    public void noButtonTouched() {
        // Removes the card entirely, including the API delete when its id is positive.
        removeHighlight(currentHighlight(), 0);
    }

    @Override
    public void laterButtonTouched() {
        removeHighlightWithLaterButton(currentHighlight(), 0);
    }

    public void setHeight(int heightDp) {
        vHighlights.getLayoutParams().height = heightDp;
    }

    public int getBasePagerHeight() {
        // Indicator height truncated to whole pixels.
        return (int) pageIndicatorHeight;
    }

    /**
     * With cardview top elevation is simulated while in lollipop is drawn by the OS itself
     */
    public double getCardViewTopShaddowPadding() {
        // Before API 21, padding is 1.5 × elevation plus the corner inset (1 − cos 45° ≈ 0.293) ×
        // radius; elevation 4 and radius 8 give 6 + 2.34 = 8.34.
        double topPadding = 0;
        if (Build.VERSION.SDK_INT < 21) {
            topPadding = HIGHLIGHT_CARDVIEW_ELEVATION * 1.5 + (1 - Math.cos(Math.toRadians(45))) * HIGHLIGHT_CARDVIEW_RADIUS;
        }
        PLog.d("CARD", "top: " + topPadding);

        return topPadding;
    }

    /**
     * With cardview side elevation is simulated while in lollipop is drawn by the OS itself
     */
    public double getCardViewSidesShaddowPadding() {
        double sidesPadding = 0;
        // The sides use plain elevation: 4 and 8 give 4 + 2.34 = 6.34; API 21 and above return 0.
        if (Build.VERSION.SDK_INT < 21) {
            sidesPadding = HIGHLIGHT_CARDVIEW_ELEVATION + (1 - Math.cos(Math.toRadians(45))) * HIGHLIGHT_CARDVIEW_RADIUS;
        }

        PLog.d("CARD", "sides: " + sidesPadding);

        return sidesPadding;
    }

    public void setHostType(HighlightView.HostType hostType) {
        whatNowAdapter.setHostType(hostType);
    }

    public int getHighlightsCount() {
        return whatNowAdapter.getCount();
    }

    public boolean hasPager() {
        // True when there is more than one card to page through.
        return getHighlightsCount() > 1;
    }
}
