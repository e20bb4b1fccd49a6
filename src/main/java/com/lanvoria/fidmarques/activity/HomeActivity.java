/*
 * Runs the home screen of the loyalty-card app: a grid of cards, card slots, the user's points
 * entity and collectors under a scrolling highlights header, plus a side drawer and a floating
 * menu that launches receipt capture. Each load goes through loadData, which takes a Home from
 * dataClient and passes it to handlers for slots, cards, pot, message threads, misc settings and
 * highlights. Child screens are opened with request codes, and matching @OnActivityResult methods
 * resume the flow when they return. Shared flags (skipLoadData, skipModalNotifications,
 * hasRightToShowInAppMessage, delayReload, showShooter) decide when a reload, a modal or the
 * capture screen may run.
 */
package com.lanvoria.fidmarques.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.BuildConfig;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.LeftMenuAdapter;
import com.lanvoria.fidmarques.adapter.SubscriptionListAdapter;
import com.lanvoria.fidmarques.authentication.PEAccountManager;
import com.lanvoria.fidmarques.collector.CollectorActivity_;
import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.fidmarques.dialog.AddedCardsConfirmationDialog;
import com.lanvoria.fidmarques.dialog.AddedCardsConfirmationDialog_;
import com.lanvoria.fidmarques.dialog.CodeDialog;
import com.lanvoria.fidmarques.dialog.CodeDialog_;
import com.lanvoria.fidmarques.dialog.FMChoiceDialog_;
import com.lanvoria.fidmarques.dialog.FMDialog;
import com.lanvoria.fidmarques.dialog.FMDialog_;
import com.lanvoria.fidmarques.dialog.FeedbackThankDialog_;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.dialog.TutorialSummaryDialog;
import com.lanvoria.fidmarques.dialog.TutorialSummaryDialog_;
import com.lanvoria.fidmarques.dialog.UnlockedRewardDialog;
import com.lanvoria.fidmarques.dialog.UnlockedRewardDialog_;
import com.lanvoria.fidmarques.model.HighlightType;
import com.lanvoria.fidmarques.model.LeftMenuItem;
import com.lanvoria.fidmarques.models.ActivationCode;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.models.HomeSortableEntity;
import com.lanvoria.fidmarques.models.LoyaltyPoints;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.Misc;
import com.lanvoria.fidmarques.models.Pot;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.UserFidz;
import com.lanvoria.fidmarques.network.AssistanceManager_;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.HighlightsManager;
import com.lanvoria.fidmarques.network.LotteryManager;
import com.lanvoria.fidmarques.network.PointsManager;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.RewardsManager;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.UrlDispatcher;
import com.lanvoria.fidmarques.network.models.ApiCallbackEvent;
import com.lanvoria.fidmarques.network.models.ValidateCodeResult;
import com.lanvoria.fidmarques.network.models.events.CardEvent;
import com.lanvoria.fidmarques.network.models.events.CardFidzEvent;
import com.lanvoria.fidmarques.network.models.events.CardRenewalEvent;
import com.lanvoria.fidmarques.network.models.events.CardRenewalStatusUpdatedEvent;
import com.lanvoria.fidmarques.network.models.events.CardSlotEvent;
import com.lanvoria.fidmarques.network.models.events.CollectorEvent;
import com.lanvoria.fidmarques.network.models.events.InAppFeedbackEvent;
import com.lanvoria.fidmarques.network.models.events.NewProgramsBadgeEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.onboarding.OnboardingManager;
import com.lanvoria.fidmarques.utils.BlurUtils;
import com.lanvoria.fidmarques.utils.ScrollUtils;
import com.lanvoria.fidmarques.utils.UnitUtils;
import com.lanvoria.fidmarques.view.AutoFitRecyclerView;
import com.lanvoria.fidmarques.view.FloatingMenu;
import com.lanvoria.fidmarques.view.GooglePlayNotationDialog_;
import com.lanvoria.fidmarques.view.HighlightView;
import com.lanvoria.fidmarques.view.HomeWhatNowView;
import com.lanvoria.fidmarques.view.HomeWhatNowView_;
import com.lanvoria.fidmarques.view.InAppMessageView;
import com.lanvoria.fidmarques.view.MenuFooterView_;
import com.lanvoria.fidmarques.view.MenuHeaderView;
import com.lanvoria.fidmarques.view.MenuHeaderView_;
import com.lanvoria.fidmarques.view.WhatNowView;
import com.lanvoria.fidmarques.view.feedback.InAppFeedbackDialogView;
import com.lanvoria.fidmarques.view.feedback.InAppFeedbackDialogView_;
import com.lanvoria.kit.internal.models.Lottery;
import com.lanvoria.kit.internal.models.ReceiptInstantReward;
import com.lanvoria.kit.internal.models.events.ReceiptRegisteredEvent;
import com.lanvoria.kit.internal.utils.CollectionUtils;
import com.lanvoria.kit.internal.utils.PLog;
import com.lanvoria.kit.sdk.PEAPIClient;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Home screen
 */
@EActivity(R.layout.activity_home)
@RuntimePermissions
public class HomeActivity extends AbstractActivity implements ObservableScrollViewCallbacks, HighlightsManager.HighlightsObserver {

    public static final int INTENT_SELECTION = 1;
    public static final int INTENT_PROGRAMS = 2;
    public static final int INTENT_SETTINGS = 3;
    private static final int INTENT_NOTIFICATIONS = 5;
    public static final int INTENT_SUBSCRIPTION = 7;
    public static final int INTENT_POT = 8;
    private static final int INTENT_RECEIPT_VALIDATION = 10;
    private static final int INTENT_NOTIFICATION_THREAD = 13;
    private static final int INTENT_SHOOT_WITH_REWARDS = 14;
    private static final int INTENT_SHOOT_WITHOUT_REWARDS = 17;
    public static final int INTENT_REWARDS = 22;
    public static final int INTENT_PROGRAM_DISCOVER = 27;
    public static final int INTENT_SPECIAL_OFFERS = 28;
    public static final int INTENT_WEB_VIEW = 30;
    public static final int INTENT_WAITING_RECEIPTS = 31;

    public static final int INTENT_PROGRAM = 42;
    private static final int INTENT_CHANGE_REWARD = 15;
    public static final int INTENT_REWARD = 16;
    private static final int INTENT_REMINDER = 18;

    private static final int INTENT_TUTORIAL_RECEIPT = 9;
    private static final int INTENT_FIRST_REMINDER = 20;
    private static final int INTENT_RECEIPT_VALIDATION_INIT = 11;
    private static final int INTENT_LOTTERY_INSTRUCTIONS = 25;
    private static final int INTENT_LOTTERY_GAME = 26;
    private static final int INTENT_COLLECTOR = 33;


    public static final int INTENT_REWARD_INSTRUCTIONS = 21;
    public static final int INTENT_COMPETITIVE_PROGRAM = 29;
    private static final int INTENT_IN_APP_FEEDBACK = 32;

    /**
     * Becomes true after the first pass through handleCardsData. handleExtraData reads it to
     * decide whether a new-receipt link can open the capture screen at once or must wait for the
     * cards.
     */
    private boolean cardsLoaded;
    /**
     * Capture request put off until the cards are loaded. It is consumed, and cleared, in
     * handleCardsData or in the completion callback of loadData, whichever runs first.
     */
    private boolean showShooter;

    @ViewById
    protected View tvCustomHost;
    @ViewById
    protected FloatingMenu vFloatingMenu;
    @ViewById
    protected View vFakeToolbar;
    @ViewById
    protected View vTempBackground;
    @ViewById
    protected View vListBackground;
    @ViewById
    protected View vWhatNowOverlay;
    @ViewById
    protected View vWhatNowOverlayHighlights;

    @ViewById
    SwipeRefreshLayout vPullToRefresh;
    @ViewById
    AutoFitRecyclerView gridView;

    @ViewById
    TextView tvVersion;

    @ViewById
    DrawerLayout vDrawerLayout;
    @ViewById
    View vLotteryBanner;
    @ViewById
    View vLeftDrawer;
    @ViewById
    ListView lvLeftDrawer;
    @ViewById
    View vFakeShadow;
    @ViewById
    InAppMessageView notifLayout;

    /**
     * Set only in onCreateOptionsMenu. Both stay null until the action bar menu exists, which is
     * why updateNotificationsButton returns early while notifsCount is null.
     */
    RelativeLayout notifs_layout;
    TextView notifsCount;

    @DimensionRes(R.dimen.what_now_bottom_border_height)
    float whatNowBottomBorderHeight;

    @ViewById
    protected View tvGodMode;

    /**
     * Count shown on the notifications badge. It comes from the server's unread message count,
     * from a recount of cached threads that have unread messages, and drops by one when a message
     * thread screen returns.
     */
    int pendingNotificationsCount;

    @App
    FMApplication application;

    @Bean
    PEAccountManager accountManager;
    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    PointsManager pointsManager;
    @Bean
    HighlightsManager highlightsManager;
    @Bean
    EntityCarrier entityCarrier;
    @Bean
    Stats stats;
    @Bean
    OnboardingManager onboardingManager;
    @Bean
    SubscriptionListAdapter adapter;
    @Bean
    RewardsManager rewardsManager;
    @Bean
    UrlDispatcher urlDispatcher;
    @Bean
    LeftMenuAdapter leftMenuAdapter;
    @Bean
    LotteryManager lotteryManager;
    @Bean
    DataClient dataClient;


    /**
     * Last Home received from dataClient. It is null until the first load finishes, and btnShoot
     * lets capture through while it is still null.
     */
    private Home home;

    @InstanceState
    boolean justOnboarded;

    /**
     * Header view built in initWhatNow and given to the grid adapter as its header. Scroll,
     * overlay and highlight calls all go through it, so initWhatNow must run before any of them.
     */
    HomeWhatNowView vWhatNow;

    @Extra
    boolean disconnect;
    @Extra
    boolean launchedFromHistory;
    /**
     * Activation code passed as an extra. While it has immediate rewards, capture uses its reward
     * ids in place of the user's selection. handleBackFromShoot sets it to null after a successful
     * capture with rewards.
     */
    @Extra
    ActivationCode activationCode;

    @Pref
    Preferences_ prefs;

    @StringRes
    String cguURL;
    @StringRes
    String faqURL;

    // Kept across restoration so the intent extras are only used once
    @InstanceState
    boolean extraUsed;

    /**
     * Delay in milliseconds passed to dataClient.getHome on the next load. Capture results,
     * receipt validation and card results raise it, for example 1000 after a capture or 5000 when
     * rewards were requested. Every load resets it to 0 when it ends or fails, so each value
     * applies to one load only.
     */
    int delayReload = 0;
    /**
     * Reset to NONE in onStop; nothing else in this activity reads it.
     */
    OnboardingManager.OnboardingState lastState = OnboardingManager.OnboardingState.NONE;

    @DimensionRes(R.dimen.home_toolbar_height)
    float homeToolbarHeight;

    List<MessageThread> messageThreads;
    private ActionBarDrawerToggle mDrawerToggle;

    MenuHeaderView menuHeaderView;

    private LeftMenuItem leftMenuItem;

    /**
     * Set to true when loadData subscribes and back to false when the home stream completes or
     * fails.
     */
    boolean isLoadingData;
    /**
     * While true, onResumeFragments starts no load and handleCardsData leaves the grid as it is.
     * It is set before capture or reward dialogs and cleared when the capture result with rewards
     * arrives or when showNextUnlockedReward reloads.
     */
    private boolean skipLoadData;

    /**
     * Receipt uuid from the last successful capture, with "-1" appended.
     */
    String lastReceiptUuid;

    /**
     * While true, checkNotificationsModal opens no modal notification screen. It is set each time
     * the user leaves for another screen (messages, capture, logout, back press) and cleared when
     * a capture or validation flow returns.
     */
    @InstanceState
    boolean skipModalNotifications;
    @InstanceState
    boolean skipUpdatingPendingReceiptsCount;
    /**
     * When true, the next handleNotificationsData call ignores the threads it receives and then
     * clears the flag, so exactly one update is skipped.
     */
    @InstanceState
    boolean skipUpdatingNotification;
    @InstanceState
    boolean indicatorViewLoaded;

    /**
     * The first showing of the highlights header also consumes a pending overlay request. An
     * overlay asked for before that first showing is stored in shouldShowWhatNowOverlay and played
     * when the header opens.
     */
    private boolean firstWhatNowShowDone;
    private boolean shouldShowWhatNowOverlay;

    private PEAPIClient peapiClient;

    boolean activityCreated;
    /**
     * False between onPause and onResume. An update dialog whose server answer arrives in that
     * window is not shown.
     */
    private boolean shouldDisplayDialog = true;
    /**
     * When false, the next non-modal pass of checkNotificationsModal skips showNotifications and
     * sets the flag back to true. Receipt validation and instant bonus display clear it so that no
     * message appears over their UI.
     */
    private boolean hasRightToShowInAppMessage = true;

    /**
     * Reloads the home each time fragments resume, unless the inherited isAccountValid check fails
     * or a capture or reward flow has set skipLoadData.
     */
    @Override
    protected void onResumeFragments() {
        if (isAccountValid && !skipLoadData) {
            loadData();
        }
        super.onResumeFragments();
    }


    // ACTIONS BAR MENU
    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared before inflating so repeated calls don't add duplicate items. The
        // notifications item uses a custom action view, so its badge views are looked up inside
        // that view and taps are routed to menuNotifications through a click listener on its
        // layout.
        super.onCreateOptionsMenu(menu);
        menu.clear();
        getMenuInflater().inflate(R.menu.activity_home, menu);

        MenuItem item = menu.findItem(R.id.menu_notifications);
        MenuItemCompat.setActionView(item, R.layout.action_bar_notifications_icon);
        View view = MenuItemCompat.getActionView(item);

        notifs_layout = ((RelativeLayout) view.findViewById(R.id.notifs_layout));
        notifsCount = (TextView) view.findViewById(R.id.actionbar_notification_textview);

        notifs_layout.setOnClickListener(v -> menuNotifications());

        return true;
    }

    /**
     * Registers for capture events and stores the start time
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The kit client is registered here and unregistered in onDestroy, so capture callbacks
        // reach this activity only while it exists.
        super.onCreate(savedInstanceState);

        peapiClient = LanvoRiaKit.getInstance(this);

        peapiClient.registerForCaptureEvents(this);

        // elapsedRealtime counts from device boot, so the stored value can only be compared with
        // other elapsedRealtime readings, not with wall-clock times.
        prefs.edit().lastTimeAppStarted().put(SystemClock.elapsedRealtime()).apply();

    }

    /**
     * Handles a receipt that the capture kit has registered. An enabled lottery launches its game
     * at once. Instant rewards are queued in pointsManager, but the bonus banner is shown here
     * only when there is no lottery; otherwise backFromLotteryGame shows it after the game closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiptRegistered(ReceiptRegisteredEvent event) {
        boolean lotteryEnabled = false;

        if (event.receipt.getLottery() != null && event.receipt.getLottery().isEnabled()) {
            lotteryEnabled = true;
            onLotteryReceived(event.receipt.getLottery());
        }

        if (event.receipt.getInstantRewards() != null) {
            for (ReceiptInstantReward reward : event.receipt.getInstantRewards())
                pointsManager.addBonusToDispatch(reward.getImageUrl(), reward.getDisplayedBonus());

            if (!lotteryEnabled) {
                onBonusReceived();
            }
        }
    }


    /**
     * Clean up
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the observer and capture registrations made in init and onCreate.
        highlightsManager.removeObserver(this);
        peapiClient.unregisterForCaptureEvents(this);
    }

    /**
     * Deal with push notifications
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because handleExtraData reads the extras from getIntent();
        // without it, the extras of the first launch would be handled again.
        setIntent(intent);
        handleExtraData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shouldDisplayDialog = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        shouldDisplayDialog = true;
        // Each resume closes the floating menu state and shows the god mode and custom host labels
        // only when the matching preferences are set.
        vFloatingMenu.reset();


        if (prefs.godmodeActivated().get()) {
            tvGodMode.setVisibility(View.VISIBLE);
        } else {
            tvGodMode.setVisibility(View.GONE);
        }

        tvCustomHost.setVisibility(
                prefs.customHost().exists() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer state after a restore; mDrawerToggle
        // is created in init, which runs before this.
        mDrawerToggle.syncState();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event

        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs once the views are injected. initWhatNow must run before vWhatNow is used for the host
     * type, and the adapter gets its header there before being attached to the grid. The drawer
     * toggle made in initDrawerMenu is needed later by onPostCreate.
     */
    @AfterViews
    void init() {

        setTitle("Mes cartes");

        activityCreated = true;

        // Pull-to-refresh starts a load only when isLoadingData() reports no load in progress.
        vPullToRefresh.setOnRefreshListener(() -> {
            if (!isLoadingData()) {
                loadData();
            }
        });

        vPullToRefresh.setColorSchemeResources(R.color.mainColor,
                R.color.accentColor);

        initWhatNow();

        gridView.setScrollViewCallbacks(this);
        vWhatNow.getWhatNow().setHostType(HighlightView.HostType.HOME);
        gridView.setHasFixedSize(true);

        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setAdapter(adapter);

        // The update check runs only while the preference is set, and the preference is cleared
        // right away, so later launches skip it until something sets it again.
        if (prefs.shouldShowUpdateDialog().get()) {
            checkAvailableUpdate();
            prefs.edit().shouldShowUpdateDialog().put(false).apply();
        }

        handleExtraData();
        initFloatingMenu();
        initDrawerMenu();

        highlightsManager.addObserver(this);
    }

    /**
     * Builds the drawer with a header view added before the adapter and a footer added once the
     * list has been laid out. Tapping an item only stores it and closes the drawer; the action
     * itself runs in onDrawerClosed through handleDrawerAction, so the next screen opens after the
     * drawer has closed.
     */
    private void initDrawerMenu() {

        menuHeaderView = MenuHeaderView_.build(this);

        lvLeftDrawer.addHeaderView(menuHeaderView);
        lvLeftDrawer.setAdapter(leftMenuAdapter);

        leftMenuAdapter.initBaseItem();

        menuHeaderView.setOnMenuHeaderListener(new MenuHeaderView.OnMenuHeaderListener() {
            @Override
            public void menuToggled(boolean open) {
                leftMenuAdapter.showSecondary(open);
            }

            @Override
            public void onSignUpTapped() {
                vDrawerLayout.closeDrawers();
                com.lanvoria.fidmarques.dialog.SignUpDialog signUpDialog = new com.lanvoria.fidmarques.dialog.SignUpDialog_();
                signUpDialog.setType(com.lanvoria.fidmarques.dialog.SignUpDialog.SignUpDialogType.SETTINGS);
                signUpDialog.setButtonText("COMPLÉTER MON COMPTE");
                signUpDialog.setOnSuccessListener(() -> menuHeaderView.bind());
                signUpDialog.show(getSupportFragmentManager(), "signup_dialog");
            }

            public void openRewards() {
                vDrawerLayout.closeDrawers();
                RewardsActivity_.intent(HomeActivity.this).rewardsMode(RewardsActivity.RewardsMode.REWARDS).startForResult(INTENT_REWARDS);
            }

            public void openPot() {
                vDrawerLayout.closeDrawers();
                PotActivity_.intent(HomeActivity.this).startForResult(INTENT_POT);
            }
        });

        // Posting defers adding the footer until the list view has gone through its next layout
        // pass. The separate version label is hidden at the same moment.
        lvLeftDrawer.post(new Runnable() {
            @Override
            public void run() {
                tvVersion.setVisibility(View.GONE);
                lvLeftDrawer.addFooterView(MenuFooterView_.build(HomeActivity.this), null, false);
            }
        });

        leftMenuAdapter.setNextActivityListener(new LeftMenuAdapter.NextActivityListener() {
            @Override
            public void onStartNextActivity(LeftMenuItem item) {
                leftMenuItem = item;
                vDrawerLayout.closeDrawers();
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(this, vDrawerLayout, R.string.drawer_open,
                R.string.drawer_close) {

            // handleDrawerAction is called before super so the stored item is handled as soon as
            // the close completes.
            public void onDrawerClosed(View view) {
                handleDrawerAction();
                super.onDrawerClosed(view);
            }


            @Override
            public void onDrawerStateChanged(int newState) {

                if (newState == DrawerLayout.STATE_IDLE) {
                    PLog.d("DRAWER", "idle");
                }

                super.onDrawerStateChanged(newState);

            }
        };

        vDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    /**
     * Runs the action of the item tapped in the drawer. When the drawer is closed by a swipe,
     * leftMenuItem is null and nothing happens. The item is cleared afterwards so a later close
     * does not repeat the action. Types are matched as exact strings, and a type with no case does
     * nothing.
     */
    private void handleDrawerAction() {

        if (leftMenuItem != null) {
            switch (leftMenuItem.getType()) {
                case "EXTRA":
                    // Any URL starting with "http" (https included) opens in the in-app web view;
                    // any other scheme goes to the URL dispatcher.
                    if (leftMenuItem.getUrl().startsWith("http")) {
                        WebViewActivity_.intent(this)
                                .title(leftMenuItem.getTitle())
                                .url(leftMenuItem.getUrl())
                                .start();
                    } else {
                        urlDispatcher.dispatchUrl(this, leftMenuItem.getUrl());
                    }
                    break;
                case "MESSAGES":
                    menuNotifications();
                    break;
                case "CGU":
                    WebViewActivity_.intent(this)
                            .title("Conditions générales")
                            .url(cguURL)
                            .start();
                    break;
                case "FAQ":
                    AssistanceActivity_.intent(this).parentTopicId(1).start();
                    break;

                case "DISCONNECT":

                    // Logout asks for confirmation in a custom dialog. bypassAccountCheck is set
                    // before disconnecting; the login screen is started with CLEAR_TOP and this
                    // activity finishes, with modal notifications suppressed so none opens on the
                    // way out.
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.disconnect_dialog);
                    Button btnDisconnect = (Button) dialog.findViewById(R.id.btnDisconnect);

                    btnDisconnect.setOnClickListener(v -> {
                        bypassAccountCheck = true;
                        apiClient.disconnect();
                        prefs.edit().pinkRibbonQrCode().put(false).apply();
                        dialog.dismiss();

                        LoginActivity_.intent(this)
                                .disconnecting(true)
                                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .start();
                        skipModalNotifications = true;
                        finish();

                    });

                    dialog.show();

                    break;

                case "CODE":
                    // The code dialog shows a loader while the API validates the code. Success
                    // goes to handleCodeValidation, a network error shows the network error
                    // message, and the dialog is dismissed in both cases. God mode and custom host
                    // changes only refresh the cached home.
                    CodeDialog dialog_code = new CodeDialog_();
                    dialog_code.setOnCodeValidated(new CodeDialog.OnCodeValidated() {
                        @Override
                        public void onCodeValidated(String code) {
                            dialog_code.showLoading();
                            apiClient.validateCode(code).subscribe(result -> {

                        handleCodeValidation(result);
                        dialog_code.dismiss();

                            }, e -> { dialog_code.dismiss(); showNetworkError(); });
                        }

                        @Override
                        public void onGodModeActivated(boolean activated) {
                            dataClient.refreshHomeCache();
                        }

                        @Override
                        public void onCustomHostChanged(boolean changed) {
                            dataClient.refreshHomeCache();
                        }
                    });
                    dialog_code.show(getSupportFragmentManager(), "code_dialog");
                    break;

                case "POT":
                    PotActivity_.intent(this).startForResult(INTENT_POT);
                    break;


                case "REWARDS":
                    RewardsActivity_.intent(this).rewardsMode(RewardsActivity.RewardsMode.REWARDS).startForResult(INTENT_REWARDS);
                    break;


                case "WAITING_RECEIPTS":
                    WaitingReceiptsActivity_.intent(this).startForResult(INTENT_WAITING_RECEIPTS);
                    break;

            }
        }

        leftMenuItem = null;
        PLog.d("DRAWER", "closed");


    }


    /**
     * Picks one display for a valid code, in order: the scheme URL through the dispatcher, then
     * the interstitial URL in a web view, then a plain message dialog. Whichever is shown, the
     * home cache and program list are refreshed so the code's effects appear. An invalid code only
     * shows its message.
     */
    final void handleCodeValidation(ValidateCodeResult result) {
        if (result.success) {

            if (result.schemeUrl != null) {
                urlDispatcher.dispatchUrl(this, result.schemeUrl);
            } else if (result.intersticialUrl != null) {
                WebViewActivity_.intent(this)
                        .title(result.title)
                        .url(result.intersticialUrl)
                        .start();
            } else {
                new AlertDialogWrapper.Builder(this)
                        .setMessage(result.message)
                        .setNegativeButton("OK", null).show();
            }
            dataClient.refreshHomeCache();
            dataClient.refreshPrograms();
        } else {
            new AlertDialogWrapper.Builder(this)
                    .setTitle("Code invalide")
                    .setMessage(result.message)
                    .setNegativeButton("OK", null).show();
        }

    }

    /**
     * From what now to normal flow of the home list
     */
    private void initWhatNow() {
        // The header is marked hidden until highlights arrive so that stopRefreshing does not
        // expand it early. The grid stays invisible behind a temporary background until the header
        // reports its first layout.
        prefs.edit().isWhatNowHidden().put(true).apply();

        vWhatNow = HomeWhatNowView_.build(HomeActivity.this);
        vWhatNow.getWhatNow().setWhatNowViewListener(new WhatNowView.WhatNowViewListener() {
            @Override
            public void viewPagerStateChanged(int state) {
                // Pull-to-refresh is enabled only while the highlight pager is idle, so a
                // horizontal swipe of the pager cannot start a refresh.
                vPullToRefresh.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }

            @Override
            public void onHighlightChanged(Highlight highlight) {
            }
        });

        adapter.setHeaderView(vWhatNow);
        gridView.setVisibility(View.INVISIBLE);
        vTempBackground.setVisibility(View.VISIBLE);

        // The fake toolbar is as tall as the header base height plus UnitUtils.dipToPixed(this,
        // 15) plus the toolbar height. Example: base 200 px, a converted 15 of 30 px and a toolbar
        // of 112 px give 342 px.
        vFakeToolbar.getLayoutParams().height = (int) (vWhatNow.getBaseHeight() + UnitUtils.dipToPixed(this, 15) + homeToolbarHeight);
        vFakeToolbar.requestLayout();

        vWhatNow.setHomeWhatNowViewListener(new HomeWhatNowView.HomeWhatNowViewListener() {
            @Override
            public void onLayoutDone(int height) {
                gridView.setVisibility(View.VISIBLE);
                vTempBackground.setVisibility(View.GONE);
                // Once the header has its first layout, the grid is revealed and the highlights
                // overlay takes the header's measured height.
                vWhatNowOverlayHighlights.getLayoutParams().height = height;
            }

            @Override
            public void onWhatNowHeightChanged(int height) {
                // When the header changes height, the scroll-linked background is placed again
                // using the grid's current scroll.
                animateScroll(gridView.getCurrentScrollY(), height);
            }
        });
    }

    /**
     * Collapses the header over 500 ms and saves it as hidden, so stopRefreshing will not expand
     * it again.
     */
    private void hideWhatNow() {
        vWhatNow.collapse(500);
        prefs.edit().isWhatNowHidden().put(true).apply();
    }

    /**
     * Used for users who are not yet activated. It marks the first showing as done and plays any
     * overlay that setShouldShowWhatNowOverlay put off.
     */
    void showOnboardingWhatNow() {
        showWhatNow();
        firstWhatNowShowDone = true;

        if (shouldShowWhatNowOverlay) {
            shouldShowWhatNowOverlay = false;
            showWhatNowOverlay();
        }
    }

    /**
     * First showing for activated users, run 1500 ms after the call on the UI thread. Later
     * showings go through showWhatNow with no delay.
     */
    @UiThread(delay = 1500)
    void showWhatNowDelayed() {
        showWhatNow();
        firstWhatNowShowDone = true;
    }

    /**
     * Expands the header over 500 ms and saves it as visible, which lets stopRefreshing expand it
     * again after later refreshes.
     */
    private void showWhatNow() {
        vWhatNow.expand(500, 0);
        prefs.edit().isWhatNowHidden().put(false).apply();
    }

    @Subscribe
    public void onInAppFeedbackEvent(InAppFeedbackEvent event) {
        showInAppFeedback(event.feedbackFormid);
    }


    /**
     * Sticky event: it is removed first so it is not delivered again on the next registration. The
     * callback is forwarded to the API, a dialog is shown only when the status is "success", and
     * errors are ignored.
     */
    @Subscribe(sticky = true)
    public void onApiCallbackEvent(ApiCallbackEvent event) {

        EventBus.getDefault().removeStickyEvent(event);

        apiClient.sendBranchApiCallback(event.path, event.params, event.method).subscribe(apiCallbackResponse -> {

            if ("success".equals(apiCallbackResponse.status)) {

                new MaterialDialog.Builder(HomeActivity.this)
                        .content(apiCallbackResponse.message)
                        .positiveText("OK")
                        .show();
            }

        }, error -> {
        });
    }


    /**
     * Shows the popup for the form id stored by handleMiscData.
     */
    void showInAppFeedbackPopup() {
        showInAppFeedbackPopup(prefs.feedbackFormId().get());
    }


    /**
     * Does nothing once the activity is finishing or destroyed; isDestroyed exists only from API
     * 17, hence the version check. The server is told the popup was displayed and the stored id is
     * removed, so each id produces the popup at most once unless the server sends it again.
     */
    void showInAppFeedbackPopup(long feedbackFormid) {

        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }

        InAppFeedbackDialogView inAppFeedbackDialogView = InAppFeedbackDialogView_.build(this);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ticked_checkbox);
        int color = ContextCompat.getColor(this, R.color.white);
        // Tints the checkbox icon white before placing it on the positive button.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);


        new FidMarquesDialog.Builder(this)
                .title("MON AVIS EN 30s")
                .customView(inAppFeedbackDialogView)
                .positiveText("JE DONNE MON AVIS")
                .positiveLeftDrawable(drawable)
                .onPositive((dialog, which) -> showInAppFeedback(feedbackFormid))
                .show(getSupportFragmentManager());

        apiClient.notifyFeedbackDisplayed(feedbackFormid);

        prefs.edit().feedbackFormId().remove().apply();
    }

    void showInAppFeedback(long feedbackFormid) {
        InAppFeedbackActivity_.intent(this)
                .feedbackFormId(feedbackFormid)
                .startForResult(INTENT_IN_APP_FEEDBACK);
    }

    /**
     * Result of the feedback form. Cancel returns without telling the header. OK leads to the
     * store rating dialog, and any other code shows a thank-you dialog; in both of these the
     * header is then told the feedback is done.
     */
    @OnActivityResult(INTENT_IN_APP_FEEDBACK)
    void backFromInAppFeedback(int result) {
        switch (result) {
            case Activity.RESULT_CANCELED:
                return;

            case Activity.RESULT_OK:
                showGooglePlayNotation();
                break;

            default:
                FeedbackThankDialog_ dialog = new FeedbackThankDialog_();
                dialog.show(getSupportFragmentManager(), "feedback_dialog");
                break;
        }

        vWhatNow.getWhatNow().handleFeedbackDone();
    }


    private void showGooglePlayNotation() {
        GooglePlayNotationDialog_ notationDialog = new GooglePlayNotationDialog_();
        notationDialog.show(getSupportFragmentManager(), "google_play_notation");
    }

    /**
     * Handles click on notifications button in ActionBar
     */
    void menuNotifications() {

        // The badge tap is counted only when there are unread messages. The thread list is handed
        // over through the shared entityCarrier rather than the intent, and modal notifications
        // are suppressed while the user is away.
        onboardingManager.markStateAsDone(OnboardingManager.OnboardingState.MENU_NOTIFICATIONS);

        if (pendingNotificationsCount > 0) {
            stats.userTouchedUnreadMessageBadge();
        }

        skipModalNotifications = true;
        pointsManager.reset();

        entityCarrier.objects = messageThreads;
        NotificationsActivity_.intent(this).startForResult(INTENT_NOTIFICATIONS);
    }


    // Sort cards by sortable value, then by id
    public void sortCards(List<HomeSortableEntity> cards) {

        // A null list is left as it is. Collections.sort is stable, so non-sortable entities keep
        // their relative order at the front. Sortable ones go by value, highest first, then by id
        // ascending. Example: (value 5, id 9), (8, 1), (5, 3) becomes (8, 1), (5, 3), (5, 9).
        // Sortable entities must return non-null values and ids, since they are unboxed by
        // compareTo.
        if (cards == null) return;

        Collections.sort(cards, (s1, s2) -> {

            // Non-sortable entities come first
            if (!s1.isSortable() && !s2.isSortable()) {
                return 0;
            } else if (!s1.isSortable()) {
                return -1;
            } else if (!s2.isSortable()) {
                return 1;
            } else {
                // Sort by value, highest first
                Float pointsS1 = s1.getSortableValue();
                Float pointsS2 = s2.getSortableValue();

                int c = pointsS2.compareTo(pointsS1);

                // If equals, sort by id to always have the same order
                if (c == 0) {

                    Long sId1 = s1.getSortableId();
                    Long sId2 = s2.getSortableId();
                    c = sId1.compareTo(sId2);
                }

                return c;
            }
        });
    }

    /**
     * Runs on the UI thread. Besides handing over the cards, it sizes an invisible footer so the
     * last row can scroll up to the top. Rows are rounded up: 7 cards in 3 columns give 2 rows
     * plus 1. Each row is taken as a third of the grid width times 53.98/85.60, so 300 px gives
     * 189 px. Footer = grid height - rows x row height - navigation bar - header border. Example:
     * 1500 - 3 x 189 - 96 - 20 = 817 px. With many rows the result can be negative.
     */
    @UiThread
    public void setCards(List<HomeSortableEntity> cards) {

        adapter.setCards(cards);
        // invisible view to ensure the scroll of the list down to the end

        int indexWithFooter;

        indexWithFooter = cards.size() / adapter.getNumColumns();
        if (cards.size() % adapter.getNumColumns() != 0) {
            indexWithFooter++;
        }

        int height = 0;

        int width = (int) (gridView.getWidth() / 3);

        height = (int) (gridView.getHeight()
                - (indexWithFooter * (int) (width * 53.98D / 85.60D))
                - navigationBarHeight - whatNowBottomBorderHeight);

        adapter.setFooterAdditionalHeight(height);
    }

    /**
     * On OK the onboarding header moves past its first step for users who are not yet activated,
     * and the added count (0 if missing) is confirmed. Each program left in
     * entityCarrier.addedPrograms is passed to the header, and the list is then cleared so it is
     * not handled twice.
     */
    @OnActivityResult(INTENT_PROGRAMS)
    void comeBackFromPrograms(int result, Intent data) {
        if (result == RESULT_OK) {
            if (!onboardingManager.isUserActivated()) {
                vWhatNow.getWhatNow().nextOnboardingStepAfter(HighlightType.ONBOARDING_1);
            }

            int count = data.getIntExtra("programs_added_count", 0);
            showAddedCardsDialog(count);

            for (Program program : entityCarrier.addedPrograms) {
                vWhatNow.getWhatNow().handleProgramSubscription(program);
            }
            entityCarrier.addedPrograms.clear();

            dataClient.refreshPrograms();
        }
    }

    /**
     * The program to subscribe to is read from entityCarrier.object. A card is built from it and
     * added to the home directly, without waiting for a reload.
     */
    @OnActivityResult(INTENT_COMPETITIVE_PROGRAM)
    void backFromCompetitiveProgram(int result) {
        if (result == Activity.RESULT_OK) {
            showAddedCardsDialog(1);

            Card card = new Card();
            card.buildFromProgram(this, (Program) entityCarrier.object, true);

            dataClient.addCardToHome(card);
        }
    }

    @OnActivityResult(INTENT_SPECIAL_OFFERS)
    void backFromSpecialOffers(int result) {
        if (result == Activity.RESULT_OK) {
            vWhatNow.getWhatNow().dismissCurrenthighlight(500);
        }
    }

    /**
     * Waits 1000 ms on the UI thread before showing the confirmation, which then hides itself
     * after 2500 ms.
     */
    @UiThread(delay = 1000)
    protected void showAddedCardsDialog(int count) {
        AddedCardsConfirmationDialog dialog = new AddedCardsConfirmationDialog_();
        dialog.setAddedCardsCount(count);
        dialog.show(getSupportFragmentManager(), "added_cards_dialog");
        dialog.hideAfter(2500);
    }

    /**
     * Returns 0 when the adapter has not been injected yet.
     */
    public int getCardsCount() {
        if (adapter != null) {
            return adapter.getCardsCount();
        }

        return 0;
    }

    public List<Card> getSubscriptions() {
        return adapter.getSubscriptions();
    }

    public void toggleRefreshing(boolean refreshing) {
        vPullToRefresh.setRefreshing(refreshing);
    }

    /**
     * Init the floating menu
     */
    private void initFloatingMenu() {

        // Wires the floating menu: plain capture goes through btnShoot and its checks, the rewards
        // entry opens reward selection only, and capture with rewards goes through
        // shootWithReward. Opening the menu scrolls the grid back to the top.
        vFloatingMenu.setShootAction(l -> btnShoot());
        vFloatingMenu.setRewardsAction(l -> RewardsActivity_.intent(this).rewardsMode(RewardsActivity.RewardsMode.SELECT_MODE_ONLY).startForResult(INTENT_REWARDS));
        vFloatingMenu.setShootActionWithRewards(l -> shootWithReward());

        vFloatingMenu.setOnMenuOpened(l -> {
            gridView.smoothScrollToPosition(0);
        });
    }

    /**
     * Manage extra data embedded in intent and from push notifications
     */
    private void handleExtraData() {

        // Handles the launch or push extras. It does nothing when the activity was launched from
        // history or when there are no extras. A message extra is shown as a dialog only when no
        // URL was handled.
        if (launchedFromHistory) {
            return;
        }

        Bundle extras = getIntent().getExtras();


        if (extras == null) {
            return;
        }

        boolean processed = true;

        // extraUsed survives restoration, so the activation code opens capture once only.
        // skipLoadData is set before capture so that onResumeFragments does not reload the home
        // while capture is in front.
        if (!extraUsed && activationCode != null) {

            if (activationCode.hasImmediateRewards()) {
                // Avoid updating the home while the shooter is opened
                skipLoadData = true;
                showShooter(true);
            }

            extraUsed = true;
        }

        String url = extras.getString("url");

        if (url != null) {

            long messageId = extras.getLong("message_id");


            // Handle notifications
            Uri uri = Uri.parse(url);

            // A receipt review link goes straight to validation, using the first path segment of
            // the URL as the receipt id; that segment must exist and parse as an int. The receipt
            // modal preference is turned off so a modal notification does not open on top of it.
            if (urlDispatcher.getType(url) == UrlDispatcher.UrlType.RECEIPT_REVIEW) {
                // We go directly to detail
                // Do not display message modal, can display only one modal
                prefs.edit().showReceiptModal().put(false).apply();

                ReceiptValidationActivity_.intent(this)
                        .receiptId(
                                Integer.parseInt(uri.getPathSegments().get(0)))
                        .message(extras.getString("message")).startForResult(INTENT_RECEIPT_VALIDATION_INIT);
            } else {

                // Other links go to the dispatcher. A new-receipt link opens capture now if cards
                // are loaded, or sets showShooter to open it after the load. An unknown link
                // leaves the extras unprocessed, so their message is shown.
                UrlDispatcher.UrlType type = urlDispatcher.dispatchUrl(this, url);

                if (type != UrlDispatcher.UrlType.UNKNOWN) {
                    if (type == UrlDispatcher.UrlType.NEW_RECEIPT) {
                        if (cardsLoaded) {
                            btnShoot();
                        } else {
                            showShooter = true;
                        }
                    }
                } else {
                    processed = false;
                }
            }
        } else {
            processed = false;
        }

        // Should only display sub message if full message not displayed
        String subMessage = extras.getString("message");
        if (!processed && subMessage != null) {
            showPushInApp(subMessage);
        }
    }

    private void showPushInApp(String subMessage) {
        new MaterialDialog.Builder(this)
                .title("Notification")
                .content(subMessage)
                .positiveText("FERMER")
                .show();
    }


    @Override
    public void loadData() {
        loadData(false);
    }

    /**
     * Runs on the UI thread after each load or failure. It stops the spinner and expands the
     * header again unless it was saved as hidden.
     */
    @UiThread
    void stopRefreshing() {
        vPullToRefresh.setRefreshing(false);

        // Show the what-now view again unless it is hidden
        if (!prefs.isWhatNowHidden().get()) {
            showWhatNow();
        }

    }

    /**
     * The brand image preference is set on the first call ever, so card images are prefetched at
     * most once per install. For each Home emitted, the entities are gathered (cards, slots, the
     * optional points entity, collectors) and passed to the handlers; misc and highlights are
     * skipped when null. Failure or completion clears the loading flag, resets delayReload to 0
     * and stops the spinner; completion also runs a capture request that was put off.
     */
    public void loadData(boolean silent) {

        ImageLoader imageLoader = ImageLoader.getInstance();

        boolean preloading = false;

        if (!prefs.brandImagePreloaded().get()) {
            prefs.edit().brandImagePreloaded().put(true).apply();
            preloading = true;
        }

        final boolean finalPreloading = preloading;

        isLoadingData = true;

        dataClient.getHome(delayReload).subscribe(home -> {

            this.home = home;

            List<HomeSortableEntity> entities = new ArrayList<>();
            entities.addAll(home.realmGet$cards());
            entities.addAll(home.realmGet$cardSlots());

            if (home.realmGet$userFidz() != null) {
                entities.add(home.realmGet$userFidz());
            }

            entities.addAll(home.realmGet$collectors());

            handleSlotsData(home);

            handleCardsData(entities, finalPreloading);

            handlePotData(home.realmGet$pot());
            handleNotificationsData(home.realmGet$messageThreads());

            if (home.misc != null) {
                handleMiscData(home.misc);
            }

            if (home.highlights != null) {
                handleWhatNowData(home.highlights);
            }

        }, ex -> {
            ex.printStackTrace();
            isLoadingData = false;
            delayReload = 0;
            stopRefreshing();
        }, () -> {
            isLoadingData = false;
            delayReload = 0;

            stopRefreshing();

            if (showShooter) {
                showShooter = false;
                btnShoot();
            }
        });
    }

    /**
     * Tells the header once every card slot has been discovered.
     */
    private void handleSlotsData(Home home) {
        if (!home.hasSlotsToDiscover()) {
            vWhatNow.getWhatNow().handleAllSlotsDiscovered();
        }
    }

    /**
     * For activated users, an empty highlight list hides the header and a non-empty one shows it,
     * delayed the first time. Modal highlights are processed for every user.
     */
    @UiThread
    void handleWhatNowData(List<Highlight> highlights) {

        highlightsManager.updateHighlights(highlights);


        if (onboardingManager.isUserActivated()) {
            if (highlights.size() == 0) {
                hideWhatNow();
            } else {
                if (firstWhatNowShowDone) {
                    showWhatNow();
                } else {
                    showWhatNowDelayed();
                }
            }
        }

        handleModalHighlight(highlights);


    }

    /**
     * Each modal highlight opens its URL once per device. Shown modal ids are kept in preferences
     * as a comma-joined string, read back before each check. Example: stored "4,7" and modal 9
     * store "4,7,9" and dispatch its URL, while modal 7 is skipped. Arrays.asList returns a
     * fixed-size list, so it is copied before an id is added.
     */
    private void handleModalHighlight(List<Highlight> highlights) {

        for (Highlight highlight : highlights) {

            if (highlight.realmGet$isModal()) {

                List<String> ids = new ArrayList<>();

                if (prefs.displayedModalsIds().exists()) {
                    String idStr = prefs.displayedModalsIds().get();
                    ids = Arrays.asList(idStr.split(","));
                }

                if (!ids.contains(String.valueOf(highlight.realmGet$modalId()))) {

                    ids = new ArrayList<>(ids);
                    ids.add(String.valueOf(highlight.realmGet$modalId()));

                    prefs.edit().displayedModalsIds().put(StringUtils.join(ids, ",")).apply();

                    urlDispatcher.dispatchUrl(this, highlight.realmGet$modalUrl());

                }
            }
        }
    }

    /**
     * Applies the server's misc settings: onboarding step, program counts, receipt quota, feedback
     * form, assistance topics, badge, drawer extras and lottery. The feedback id is removed when
     * absent, so the popup follows the latest response. Topics are refreshed only when the table
     * name changes, and programs only when the available count differs from the last stored one.
     */
    @UiThread
    void handleMiscData(Misc misc) {

        skipUpdatingPendingReceiptsCount = false;

        if (misc.getOnboardingStep() != null) {
            prefs.edit().onBoardingState().put(misc.getOnboardingStep()).apply();
        }

        prefs.edit().availableLoyaltyPrograms().put(misc.getAvailableLoyaltyProgramsCount())
                .shouldDisplayAddPrograms().put(misc.isDisplayAddPrograms())
                .apply();

        prefs.edit().receiptsQuotaMessage().put(misc.getReceiptsQuotaMessage())
                .receiptsQuotaExceeded().put(misc.isReceiptsQuotaExceeded())
                .apply();


        if (misc.getFeedbackFormId() != null) {
            prefs.edit().feedbackFormId().put(misc.getFeedbackFormId()).apply();
        } else {
            prefs.edit().feedbackFormId().remove().apply();
        }

        String assistanceTopicTable = misc.isOnboardingClub() ? "TopicClubFidMarques" : "Topic";

        if (!assistanceTopicTable.equals(prefs.assistanceTopicTable().get())) {
            prefs.edit().assistanceTopicTable().put(assistanceTopicTable).apply();
            AssistanceManager_.getInstance_(this).refreshData(l -> {
            });
        }

        // The add-card button is enabled only when at least one loyalty program is still
        // available.
        adapter.enableAddCardButton(misc.getAvailableLoyaltyProgramsCount() > 0);

        // The badge uses the server's unread message count, and isStarting true means a visible
        // badge is counted as viewed.
        updateNotificationsButton(misc, true);

        menuHeaderView.bind();
        adapter.setMisc(misc);

        // Users who are not yet activated get the onboarding content and have the header shown at
        // once.
        if (!onboardingManager.isUserActivated()) {
            vWhatNow.getWhatNow().setOnBoardingWhatNow();

            showOnboardingWhatNow();
        }

        lotteryManager.setLottery(misc.getLottery());
        vFloatingMenu.updateMenu();

        if (prefs.lastAvailableProgramsCount().get() != misc.getAvailableLoyaltyProgramsCount()) {
            dataClient.refreshPrograms();
            prefs.edit().lastAvailableProgramsCount().put(misc.getAvailableLoyaltyProgramsCount()).apply();
        }

        leftMenuAdapter.setExtraMenuAction(misc.getExtraMenuActions());

        // The banner fades in over 350 ms only when it changes from hidden to visible, so a reload
        // with the banner already shown does not replay the fade.
        if (misc.isLotteryAvailable() && misc.isOnboarded()) {
            if (vLotteryBanner.getVisibility() != View.VISIBLE) {
                vLotteryBanner.setVisibility(View.VISIBLE);
                vLotteryBanner.setAlpha(0f);
                vLotteryBanner.animate().alpha(1).setDuration(350);
            }
        } else {
            vLotteryBanner.setVisibility(View.GONE);
        }
    }

    /**
     * When skipUpdatingNotification is set, this call keeps the previous threads and checks no
     * modal; the flag is cleared either way.
     */
    private void handleNotificationsData(List<MessageThread> objects) {

        if (!skipUpdatingNotification) {
            messageThreads = objects;
            checkNotificationsModal(objects);
        }

        skipUpdatingNotification = false;
    }

    /**
     * Runs on the UI thread; stores whether the pot has gains and passes the pot to the drawer
     * menu.
     */
    @UiThread
    void handlePotData(Pot pot) {
        prefs.edit().userHasBurned().put(pot.hasGained()).apply();
        leftMenuAdapter.setPot(pot);

    }

    /**
     * Skips updating the grid while skipLoadData is set, but still marks cards as loaded and runs
     * a capture request that was put off. On the preloading pass, the large front and back images
     * of each card are fetched into the image cache with no listener.
     */
    private void handleCardsData(List<HomeSortableEntity> entities, boolean firstPreloading) {

        if (entities != null && !skipLoadData) {

            updateCards(entities, false);

            if (firstPreloading) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                for (HomeSortableEntity entity : entities) {

                    if (entity instanceof Card) {
                        Card card = (Card) entity;
                        imageLoader.loadImage(
                                card.getVersoLargeImageUrl(), null);
                        imageLoader.loadImage(
                                card.getRectoLargeImageUrl(), null);
                    }
                }
            }
        }

        cardsLoaded = true;
        if (showShooter) {
            showShooter = false;
            btnShoot();
        }

    }


    /**
     * Runs on a background thread. A modal screen opens only when the receipt modal preference is
     * on and modals aren't suppressed; the first thread with a modal message turns the preference
     * off and resets pointsManager. Otherwise hasRightToShowInAppMessage decides whether
     * showNotifications runs or whether this pass is skipped and the right restored.
     */
    @Background
    public void checkNotificationsModal(List<MessageThread> objects) {

        boolean showModal = false;


        if (prefs.showReceiptModal().get() && !skipModalNotifications) {

            for (MessageThread threadObject : objects) {
                if (threadObject.hasModalMessage(this)) {
                    showModal = true;
                    prefs.edit().showReceiptModal().put(false).apply();
                    pointsManager.reset();
                    break;
                }

            }
        }

        if (showModal) {
            entityCarrier.objects = objects;
            launchNotificationActivityInUIThread();
            hasRightToShowInAppMessage = true;
        } else {
            if (hasRightToShowInAppMessage) {
                showNotifications(objects);
            } else {
                hasRightToShowInAppMessage = true;
            }
        }

    }

    /**
     * Opens the messages screen in modal mode from the UI thread, because checkNotificationsModal
     * calls it from a background thread.
     */
    @UiThread
    public void launchNotificationActivityInUIThread() {

        NotificationsActivity_
                .intent(HomeActivity.this)
                .isModalMode(true)
                .startForResult(INTENT_NOTIFICATIONS);
    }

    @UiThread
    public void showNotifications(List<MessageThread> msgthread) {


    }

    /**
     * Builds a semicolon-separated string of unread message ids and saves it. The growing string
     * is passed to each thread through setShownIds, and the while loop ends only once setShownIds
     * brings getUnreadMessagesNotShown to zero. Example: ids 12 and 15 give "12;15;".
     */
    @Background
    public void savePrefsIdNotifShown(List<MessageThread> objects) {
        String concatIdNotifShown = "";
        for (int cpt = 0; cpt <= objects.size() - 1; cpt++) {
            objects.get(cpt).setShownIds(concatIdNotifShown);
            while (objects.get(cpt).getUnreadMessagesNotShown() > 0) {
                concatIdNotifShown += objects.get(cpt).getFirstUnreadMessage().getId() + ";";
                objects.get(cpt).setShownIds(concatIdNotifShown);
            }
        }
        prefs.edit().showNotifId().put(concatIdNotifShown).apply();

    }

    /**
     * Appends a notification id to the list of shown notification ids
     *
     * @param id
     */
    private void addIdToList(long id) {
        // Example: stored "12;" and id 15 give "12;15;".
        String concatIdNotifShown = prefs.showNotifId().get() + Long.toString(id) + ";";
        prefs.edit().showNotifId().put(concatIdNotifShown).apply();
    }

    void loadCachedNotifications() {

        messageThreads = dataClient.getCachedNotifications();
        updateNotificationsButtonFromCache(false);

    }

    /**
     * Counts threads that have unread messages, not the messages themselves: threads with 2, 0 and
     * 5 unread give a badge of 2. isStarting is passed on to updateNotificationsButton.
     */
    void updateNotificationsButtonFromCache(boolean isStarting) {
        pendingNotificationsCount = 0;

        for (MessageThread messageThread : messageThreads) {
            if (messageThread.getUneadMessages() > 0) {
                pendingNotificationsCount++;
            }
        }

        updateNotificationsButton(isStarting);
    }

    void updateNotificationsButton(Misc misc, boolean isStarting) {
        pendingNotificationsCount = misc.getUnreadMessagesCount();
        updateNotificationsButton(isStarting);
    }

    /**
     * Runs on the UI thread and does nothing before the menu exists. A positive count shows the
     * number and is counted as viewed only when isStarting; zero or a negative count hides the
     * badge.
     */
    @UiThread
    void updateNotificationsButton(boolean isStarting) {

        if (notifsCount == null) {
            return;
        }

        if (pendingNotificationsCount > 0) {
            if (isStarting) {
                stats.userViewedUnreadMessageBadge();
            }

            notifsCount.setVisibility(View.VISIBLE);
            notifsCount.setText(Integer.toString(pendingNotificationsCount));
        } else {
            notifsCount.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order before capture. An exceeded quota shows its message with a button to
     * capture anyway. A previous capture under 10 minutes ago (600000 ms) shows a warning, longer
     * while no more than one receipt has been captured. Example: the last shot 4 minutes ago gives
     * the warning, 11 minutes ago opens capture; a stored time of 0 skips the warning.
     */
    private void shooter(boolean isWithRewards) {

        long lastShootTime = accountManager.getLastShootTime();

        if (prefs.receiptsQuotaExceeded().get()) {
            new MaterialDialog.Builder(HomeActivity.this)
                    .content(prefs.receiptsQuotaMessage().get())
                    .positiveText("PHOTOGRAPHIER QUAND MÊME")
                    .negativeText("RETOUR")
                    .onPositive((dialog, which) -> showShooter(isWithRewards))
                    .show();
        } else if (lastShootTime != 0 && System.currentTimeMillis() - lastShootTime < TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES)) {

            String message = prefs.receiptShootCount().get() <= 1 ?
                    "Un ticket est déjà en traitement. Assurez-vous de ne pas envoyer le même \ud83d\ude42"
                            + "\n\nPS : seuls les tickets avec une date visible et datant de moins de 15 jours sont pris en compte."
                    : "Un ticket est déjà en traitement. Assurez-vous de ne pas envoyer le même \ud83d\ude42";

            new MaterialDialog.Builder(HomeActivity.this)
                    .title("Un nouveau ticket à envoyer\u00a0?")
                    .content(message)
                    .positiveText("J'AI UN TICKET DIFFÉRENT")
                    .negativeText("RETOUR")
                    .onPositive((dialog, which) -> showShooter(isWithRewards))
                    .show();
        } else {
            showShooter(isWithRewards);
        }
    }

    /**
     * Users who are not yet activated are blocked while their home still has slots to discover.
     * When the home hasn't loaded, the check passes and capture goes through shooter.
     */
    void btnShoot() {

        if (!onboardingManager.isUserActivated()) {
            if (home != null && home.hasSlotsToDiscover()) {
                AlertDialogWrapper.Builder adb = new AlertDialogWrapper.Builder(
                        HomeActivity.this);
                adb.setTitle("Chaque chose en son temps");
                adb
                        .setMessage("Découvrez vos cartes pour pouvoir commencer à accumuler des points");
                adb.setPositiveButton("Bien compris",
                        (dialog, which) -> dialog.dismiss());
                adb.create().show();

                return;
            }
        }


        shooter(false);
    }

    /**
     * With no reward selected, a choice dialog offers capture without rewards on its negative
     * button; its positive button has no listener and only closes the dialog. With at least one
     * selected reward, capture starts with rewards.
     */
    private void shootWithReward() {
        if (rewardsManager.getSelectedRewards().size() == 0) {
            new FMChoiceDialog_()
                    .setTitle(getResources().getString(R.string.alert_refund_request))
                    .setMessage(getResources().getString(R.string.alert_no_reward_selected))
                    .setNegativeButton(getString(R.string.request_point), new FMDialog.OnButtonClickedListener() {
                        @Override
                        public void onClick() {
                            showShooter(false);
                        }
                    })
                    .setPositiveButton(getString(R.string.request_present), null)
                    .show(getSupportFragmentManager(), "no_rewards");
        } else {
            showShooter(true);
        }
    }

    void showShooter(boolean isWithRewards) {
        showShooter(isWithRewards, 0);
    }

    /**
     * Reward ids come from the activation code's immediate rewards first, then from the user's
     * selection when isWithRewards, otherwise null. receiptId is 0 when called through the
     * one-argument overload. The request code sends the result to the with-rewards or
     * without-rewards handler.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showShooter(boolean isWithRewards, int receiptId) {

        skipModalNotifications = true;
        stats.shooterHasBeenOpen();

        String selectedRewardsIds = null;

        if (activationCode != null && activationCode.hasImmediateRewards()) {
            selectedRewardsIds = activationCode.getImmediateRewardIds();
        } else if (isWithRewards) {
            selectedRewardsIds = rewardsManager.getSelectedRewardsIdsString();
        }

        peapiClient.startCapture(this, selectedRewardsIds, receiptId, isWithRewards ? INTENT_SHOOT_WITH_REWARDS : INTENT_SHOOT_WITHOUT_REWARDS);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @SuppressLint("NoCorrespondingNeedsPermission")
    void showRationaleForCameraAndStorage(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_and_storage_rationale, request);
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @SuppressLint("NoCorrespondingNeedsPermission")
    void showRationaleForStorage(PermissionRequest request) {
        showRationaleDialog(R.string.permission_storage_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraDenied() {
        // Nothing to do
    }

    /**
     * When the user has blocked the permissions for good, the dialog offers to open the app
     * settings.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraAndStorageNeverAskAgain() {
        new FidMarquesDialog.Builder(this)
                .title(R.string.permission_camera_and_storage_denied_title)
                .content(R.string.permission_camera_and_storage_rationale_denied)
                .positiveText(R.string.button_open_settings)
                .negativeText(R.string.close)
                .onPositive((dialog, which) -> openAppSettings())
                .show(getSupportFragmentManager());
    }

    /**
     * When settings return with the disconnect flag, the login screen is started with CLEAR_TOP
     * and this activity finishes.
     */
    @OnActivityResult(INTENT_SETTINGS)
    void activityResult(int RESULT_CODE, Intent data) {
        if (RESULT_CODE == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras.getBoolean("disconnect")) {

                LoginActivity_
                        .intent(this)
                        .disconnecting(true)
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .start();
                skipModalNotifications = true;
                finish();
            } else if (extras.getBoolean("reset_wizard")) {
            }
        }
    }

    /**
     * Result code 3 starts capture for the receipt id returned in the extras, or for 0 when no
     * data came back.
     */
    @OnActivityResult(INTENT_WAITING_RECEIPTS)
    void backFromWaitingReceipts(int result, Intent data) {
        if (result == 3) {
            int receiptId = data != null ? data.getExtras().getInt("receipt_id_to_update") : 0;
            showShooter(false, receiptId);
        }
    }

    /**
     * Result code 3 opens capture without rewards. Code 2 opens it with rewards after bypassing
     * the account check and blocking reloads; comeBackFromShootingWithRewards clears both flags
     * again.
     */
    @OnActivityResult(INTENT_REWARDS)
    void shootFromRewards(int RESULT_CODE) {
        if (RESULT_CODE == 3) {
            showShooter(false);
        } else if (RESULT_CODE == 2) {
            bypassAccountCheck = true;
            skipLoadData = true;
            showShooter(true);
        }
    }

    @OnActivityResult(INTENT_NOTIFICATION_THREAD)
    public void backFromNotificationThread(int result) {
        pendingNotificationsCount--;
    }

    /**
     * OK sets a 1000 ms reload delay, which handleBackFromShoot may raise. Cancel drops queued
     * points and records the cancel with the capture UUID if data came back. The account bypass
     * and load block are cleared in every case, so the next resume reloads.
     */
    @OnActivityResult(INTENT_SHOOT_WITH_REWARDS)
    void comeBackFromShootingWithRewards(int result, Intent data) {
        if (result == RESULT_OK) {
            delayReload = 1000;
            handleBackFromShoot(data, true);

        } else {
            pointsManager.reset();
            stats.shootingHasBeenCanceled();
            if (data != null) {
                stats.userCancelledShoot(data.getStringExtra("UUID"));
            }

            skipModalNotifications = false;
        }

        hasRightToShowInAppMessage = true;
        bypassAccountCheck = false;
        skipLoadData = false;
    }

    /**
     * Same as the with-rewards result, except that points are not reset and the account and load
     * flags are left as they are.
     */
    @OnActivityResult(INTENT_SHOOT_WITHOUT_REWARDS)
    void comeBackFromShootingWithoutRewards(int result, Intent data) {
        if (result == RESULT_OK) {
            delayReload = 1000;
            handleBackFromShoot(data, false);
        } else {
            stats.shootingHasBeenCanceled();
            if (data != null) {
                stats.userCancelledShoot(data.getStringExtra("UUID"));
            }

            skipModalNotifications = false;
        }

        hasRightToShowInAppMessage = true;
    }

    @OnActivityResult(INTENT_POT)
    void backFromPot() {
        menuHeaderView.bind();

    }

    /**
     * Records a successful capture: onboarding step, shoot count and the last shoot time used by
     * shooter's 10-minute check. A reminder counts as having worked when it was shown within the
     * last 6 hours. data must not be null, since its uuid extra is read.
     */
    void handleBackFromShoot(Intent data, boolean displayDiscounts) {

        onboardingManager.markStateAsDone(OnboardingManager.OnboardingState.SHOOT);
        vWhatNow.getWhatNow().handleShoot();
        prefs.edit().receiptShootCount().put(prefs.receiptShootCount().get() + 1)
                .onBoardingState().put("O").apply();


        accountManager.setLastShootTime();

        if (System.currentTimeMillis() - prefs.lastTimeReminderPrompted().get() <= TimeUnit.MILLISECONDS.convert(6, TimeUnit.HOURS)) {
            stats.reminderWorked();
        }

        this.lastReceiptUuid = data.getStringExtra("uuid") + "-1";
        stats.receiptHasBeenShot();

        // An activation code is consumed here. Otherwise each selected reward tied to a program
        // (id not 0) and not a special offer is queued as negative points and applied to the
        // cached card. Example: a reward worth 150 on program 7 queues LoyaltyPoints(7, -150). Any
        // selected reward raises the next reload delay to 5000 ms.
        if (displayDiscounts) {

            if (activationCode != null && activationCode.hasImmediateRewards()) {
                activationCode = null;

                delayReload = 1000;

            } else {
                List<Reward> selectedRewards = rewardsManager.getSelectedRewards();


                for (Reward selectedReward : selectedRewards) {
                    if (!selectedReward.isSpecialOffer() && selectedReward.realmGet$loyaltyProgramId() != 0l) {
                        LoyaltyPoints loyaltyPoints = new LoyaltyPoints(
                                (int) selectedReward.getLoyaltyProgramId(),
                                selectedReward.getValue() * -1);

                        pointsManager.addPointsToDipatch(loyaltyPoints);

                        dataClient.updateCachedCardPoints(selectedReward.getLoyaltyProgramId(), selectedReward.getValue());

                    }
                }

                if (selectedRewards.size() > 0) {
                    stats.userAskedForReward(data.getStringExtra("uuid"));
                    delayReload = 5000;
                }

                backFromRewardsSelection(selectedRewards.size() > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                prefs.selectedRewardsIds().remove();

            }
        } else {
            Toast.makeText(
                    HomeActivity.this,
                    getString(R.string.appName)
                            + " traite votre ticket, vous serez averti par notification",
                    Toast.LENGTH_LONG).show();

            skipModalNotifications = false;
            skipUpdatingNotification = false;
            delayReload = 1000;

        }

        // The feedback popup is posted after the delayReload value set above, 1000 or 5000 ms.
        if (prefs.feedbackFormId().exists()) {
            new Handler().postDelayed(this::showInAppFeedbackPopup, delayReload);
        }

    }

    /**
     * Both dialog variants lead to the same demo receipt validation in onboarding mode; the
     * onboarding state decides only the wording.
     */
    @OnActivityResult(INTENT_TUTORIAL_RECEIPT)
    void backFromTutorialReceipt(int result) {
        if (result == RESULT_OK) {

            if (prefs.onBoardingState().get().equals("H")) {
                new FMDialog_()
                        .setTitle("Démonstration de retour de ticket")
                        .setMessage(
                                "Voilà à quoi ressemble un ticket une fois que nous l'avons lu")
                        .setButton("Voir mon ticket",
                                new FMDialog.OnButtonClickedListener() {
                                    @Override
                                    public void onClick() {
                                        onboardingManager
                                                .markStateAsDone(OnboardingManager.OnboardingState.WAIT);
                                        stats.userOpenedDemoReceipt();

                                        ReceiptValidationActivity_
                                                .intent(HomeActivity.this)
                                                .message(
                                                        "Regardez votre ticket, les points gagnés sont détectés. Pour ce premier ticket, les marques vous offrent des points de bienvenue")
                                                .onboardingMode(true)
                                                .startForResult(
                                                        INTENT_RECEIPT_VALIDATION);
                                    }
                                }).show(
                        getSupportFragmentManager(),
                        "dialog_first_receipt");
            } else {

                new FMDialog_()
                        .setTitle("Après la prise de photo...")
                        .setMessage(
                                "Notre robot traite votre ticket et attribue les points.\nCela peut prendre entre 5 minutes et 1 heure.")
                        .setButton("VOIR LES PTS DU TICKET DÉMO",
                                new FMDialog.OnButtonClickedListener() {
                                    @Override
                                    public void onClick() {
                                        onboardingManager
                                                .markStateAsDone(OnboardingManager.OnboardingState.WAIT);
                                        stats.userOpenedDemoReceipt();

                                        ReceiptValidationActivity_
                                                .intent(HomeActivity.this)
                                                .message(
                                                        "Regardez votre ticket, les points gagnés sont détectés. Pour ce premier ticket, les marques vous offrent des points de bienvenue")
                                                .onboardingMode(true)
                                                .startForResult(
                                                        INTENT_RECEIPT_VALIDATION);
                                    }
                                }).show(
                        HomeActivity.this.getSupportFragmentManager(),
                        "dialog_first_receipt");
            }
        } else {
            stats.userClosedDemoReceipt();
        }
    }

    /**
     * After the demo receipt, new highlights are blocked and the summary dialog lists the current
     * cards; its reminder button and its dismissal both lead to the header's first-receipt step.
     * The next reload waits 500 ms and the next non-modal message pass is skipped.
     */
    @OnActivityResult(INTENT_RECEIPT_VALIDATION)
    void backFromReceiptValidation() {

        vWhatNow.getWhatNow().blockNewHighlights();

        prefs.edit().onBoardingState().put("O").apply();
        justOnboarded = true;

        TutorialSummaryDialog dialog = new TutorialSummaryDialog_();
        dialog.setCards(adapter.getSubscriptions());
        dialog.setOnReminderListener(() -> ReminderActivity_.intent(this).startForResult(INTENT_FIRST_REMINDER));
        dialog.setOnDismissListener(() -> vWhatNow.getWhatNow().handleFirstReceiptValidated());
        dialog.show(getSupportFragmentManager(), "summary_dialog");

        stats.userViewedFirstReminderButton();

        delayReload = 500;
        hasRightToShowInAppMessage = false;
    }

    @OnActivityResult(INTENT_FIRST_REMINDER)
    void backFromFirstReminder() {
        vWhatNow.getWhatNow().handleFirstReceiptValidated();
    }

    /**
     * Allows messages and modals again, then runs the queued post-receipt flow.
     */
    @OnActivityResult(INTENT_RECEIPT_VALIDATION_INIT)
    void backFromReceiptValidationInit() {
        hasRightToShowInAppMessage = true;
        skipModalNotifications = false;

        handleReceiptsValidations();
    }

    /**
     * Result code 234 reopens the collector screen; any other code is handled as a rewards result
     * by shootFromRewards.
     */
    @OnActivityResult(INTENT_COLLECTOR)
    void backFromCollector(int RESULT_CODE) {
        if (RESULT_CODE == 234) {
            CollectorActivity_.intent(HomeActivity.this).startForResult(INTENT_COLLECTOR);
        } else {
            shootFromRewards(RESULT_CODE);
        }
    }

    /**
     * The blurred screenshot is taken before the translucent screen opens, because that screen
     * reads its background from entityCarrier.drawable.
     */
    private void showLotteryInstructions(Lottery lottery) {
        updateBackgroundScreenshot();
        TranslucentWebViewActivity_.intent(this)
                .url(lottery.getIntroductionUrl())
                .startForResult(INTENT_LOTTERY_INSTRUCTIONS);
    }

    /**
     * Blurs the whole window into a drawable kept in entityCarrier. On any exception or
     * out-of-memory error, the drawable is set to null.
     */
    void updateBackgroundScreenshot() {
        try {
            //Creates the bitmap
            Bitmap blured = BlurUtils.blur(findViewById(android.R.id.content).getRootView());
            entityCarrier.drawable = new BitmapDrawable(getResources(), blured);

        } catch (Exception | OutOfMemoryError ex) {
            entityCarrier.drawable = null;
        }
    }


    @OnActivityResult(INTENT_LOTTERY_INSTRUCTIONS)
    void backFromLotteryInstructions() {
        showNextUnlockedReward();
    }

    /**
     * OK confirms the reward requests; any other result shows the receipt processing message.
     * Modal notifications are allowed again in both cases.
     */
    @OnActivityResult(INTENT_SELECTION)
    void backFromRewardsSelection(int result) {
        if (result == Activity.RESULT_OK) {
            Toast.makeText(
                    HomeActivity.this,
                    "Vos demandes ont bien été prises en compte, vous serez averti par notification",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(
                    HomeActivity.this,
                    getString(R.string.appName)
                            + " traite votre ticket, vous serez averti par notification",
                    Toast.LENGTH_LONG).show();
        }

        skipModalNotifications = false;
    }

    /**
     * Sorting happens before filtering, and only displayed entities reach the grid.
     */
    void updateCards(List<HomeSortableEntity> entities, boolean showSlot) {
        sortCards(entities);
        entities = CollectionUtils.filter(entities, input -> input.isDisplayed());
        setCards(entities);
    }

    /**
     * OK takes the pending count from the extras (-1 if missing), a new-receipt result opens the
     * floating menu's add action, a result equal to INTENT_PROGRAMS opens programs after 800 ms,
     * and 3 runs the queued post-receipt flow. Cached threads are then reloaded, and queued points
     * trigger that flow.
     */
    @OnActivityResult(INTENT_NOTIFICATIONS)
    void comeBackFromNotifications(int RESULT_CODE, Intent data) {
        if (RESULT_CODE == RESULT_OK) {
            pendingNotificationsCount = data.getIntExtra("new_pending_count", -1);
        } else if (RESULT_CODE == MessageThreadActivity.RESULT_NEW_RECEIPT) {
            vFloatingMenu.btnAdd();
        } else if (RESULT_CODE == INTENT_PROGRAMS) {
            openProgramsDayed();
        } else if (RESULT_CODE == 3) {
            handleReceiptsValidations();
        }

        loadCachedNotifications();

        if (pointsManager.hasSomethingToDispatch()) {
            handleReceiptsValidations();
        }

        vWhatNow.getWhatNow().handleMessagesOpening();

    }

    /**
     * Opens the programs screen 800 ms after the call, on the UI thread.
     */
    @UiThread(delay = 800)
    void openProgramsDayed() {
        ProgramsActivity_.intent(this).startForResult(INTENT_PROGRAMS);
    }

    /**
     * Post-receipt flow, one step at a time in priority order: a completed collector, then lottery
     * instructions, then unlocked rewards. The lottery is cleared so it is shown once, and reloads
     * are blocked until showNextUnlockedReward runs after the instructions return.
     */
    void handleReceiptsValidations() {

        if (pointsManager.hasCollectorCompletedToDispatch()) {
            openCollector(pointsManager.getCollectorCompletedToDispatch());
        } else if (pointsManager.getLottery() != null) {
            showLotteryInstructions(pointsManager.getLottery());
            pointsManager.resetLottery();
            skipLoadData = true;
        } else {
            if (pointsManager.hasSomethingToDispatch()) {
                skipLoadData = true;
            }
            showNextUnlockedReward();
        }
    }

    /**
     * Shows unlocked rewards one at a time. Cancelling, or returning from the reminder or
     * reward-change screen, calls this method again, until pointsManager returns no reward. Then
     * the reload block is lifted and the home reloads, 5000 ms later if points are still queued.
     */
    void showNextUnlockedReward() {


        Reward unlockedReward = pointsManager.getUnlockedReward();

        if (unlockedReward != null) {
            UnlockedRewardDialog dialog = new UnlockedRewardDialog_();
            dialog.setReward(unlockedReward);
            dialog.setOnReminderListener(() -> ReminderActivity_.intent(this).startForResult(INTENT_REMINDER));
            // The card for the reward's program is handed to the reward-change screen through
            // entityCarrier.object.
            dialog.setOnChangeRewardListener(reward1 -> {
                entityCarrier.object = dataClient.getCard(reward1.getLoyaltyProgramId());
                ProgramRewardsActivity_.intent(this).startForResult(INTENT_CHANGE_REWARD);
            });
            dialog.setOnCancelListener(() -> showNextUnlockedReward());
            dialog.show(getSupportFragmentManager(), "unlocked_reward");
        } else {
            if (pointsManager.hasSomethingToDispatch()) {
                delayReload = 5000;
            }
            skipLoadData = false;
            loadData();
        }

    }

    /**
     * Back closes the floating menu first, then the left drawer; only when both are closed does it
     * leave, refreshing programs and suppressing modals.
     */
    @Override
    public void onBackPressed() {


        if (vFloatingMenu.isOpen()) {
            vFloatingMenu.close();
        } else if (vDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            vDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            skipModalNotifications = true;
            application.hasBeenClosed();
            dataClient.refreshPrograms();
            super.onBackPressed();
        }
    }

    /**
     * Request code 4096 is handled here. OK refreshes after 500 ms.
     */
    @OnActivityResult(4096)
    void noConnection(int result) {
        if (result == RESULT_OK) {
            refreshAfterDelay();
        }
    }

    @UiThread(delay = 500)
    void refreshAfterDelay() {
        refresh();
    }

    /**
     * The server's version number is offset per build flavor before comparison: armv7 adds
     * 1000000, x86 adds 3000000. Example: server 250 on armv7 gives 1000250, so an installed
     * version code of 1000249 shows the dialog. The store app is tried first, then the web page.
     * Errors are ignored, and a result that arrives while paused shows nothing.
     */
    private void checkAvailableUpdate() {

        apiClient.getLastVersion().subscribe(version -> {

            int versionCode = version.number;

            if (BuildConfig.FLAVOR.equals("armv7")) {
                versionCode += 1000000;
            } else if (BuildConfig.FLAVOR.equals("x86")) {
                versionCode += 3000000;
            }

            if (BuildConfig.VERSION_CODE < versionCode) {

                FMDialog_ updateDialog = new FMDialog_();
                updateDialog
                        .setTitle(
                                "Une nouvelle version de " + getString(R.string.appName) + " est disponible !")
                        .setMessage(
                                "Profitez des dernières fonctionnalités en mettant à jour l'application.").setButton("METTRE À JOUR", new FMDialog.OnButtonClickedListener() {
                    @Override
                    public void onClick() {
                        final String appPackageName = HomeActivity.this.getPackageName();
                        try {
                            HomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            HomeActivity.this
                                    .startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                    + appPackageName)));
                        }
                    }
                });
                if (shouldDisplayDialog) {
                    updateDialog.show(getSupportFragmentManager(), "newVersion");
                }
            }
        }, error -> {
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        lastState = OnboardingManager.OnboardingState.NONE;
    }


    @OnActivityResult(INTENT_REMINDER)
    void backFromReminder() {
        showNextUnlockedReward();
    }

    @OnActivityResult(INTENT_CHANGE_REWARD)
    void backFromChangeReward() {
        showNextUnlockedReward();
    }

    // Scroll callbacks
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * Receives the grid's current scroll offset in yDiff. Nothing moves until the header has
     * finished its first layout.
     */
    @Override
    public void onScrollChanged(int yDiff, boolean firstScroll,
                                boolean dragging) {

        if (vWhatNow.isLayoutDone()) {
            animateScroll(yDiff, vWhatNow.getHeight());
        }
    }

    /**
     * Moves the list background by the header height minus the scroll, passed to
     * ScrollUtils.getFloat with the bounds 0 and the header base height. Example: height 400 and
     * scroll 150 give 250. The header also gets the scroll value.
     */
    void animateScroll(int yDiff, int height) {
        vListBackground.setTranslationY(ScrollUtils.getFloat(height - yDiff, 0, vWhatNow.getBaseHeight()));
        this.vWhatNow.onScrollChanged(yDiff);
    }

    /**
     * Before the header's first showing, the request is stored and played by
     * showOnboardingWhatNow.
     */
    public void setShouldShowWhatNowOverlay() {
        if (firstWhatNowShowDone) {
            showWhatNowOverlay();
        } else {
            shouldShowWhatNowOverlay = true;
        }
    }

    /**
     * Returns false in every case, so the pull-to-refresh check in init never holds back a reload.
     */
    public boolean isLoadingData() {

        return false;
    }

    /**
     * The overlay fades in over 500 ms after a 500 ms delay, matching the header's own overlay
     * timing. The grid cannot scroll until hideWhatNowOverlay.
     */
    public void showWhatNowOverlay() {
        vWhatNowOverlay.setVisibility(View.VISIBLE);
        vWhatNowOverlay.animate().setStartDelay(500).alpha(1)
                .setDuration(500).setListener(null);
        vWhatNow.showOverlay(500, 500);
        this.gridView.disableScroll();
    }

    /**
     * The overlay fades out over 200 ms and is set to GONE only when the animation ends; grid
     * scrolling is enabled again right away.
     */
    public void hideWhatNowOverlay() {
        vWhatNowOverlay.animate().setStartDelay(0).alpha(0)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        vWhatNowOverlay.setVisibility(View.GONE);
                    }
                });
        vWhatNow.hideOverlay(200);
        this.gridView.enableScroll();
    }

    /**
     * Takes the blurred screenshot first, then opens the lottery game in a translucent web view
     * with an authenticated URL.
     */
    public void onLotteryReceived(Lottery lottery) {

        updateBackgroundScreenshot();

        TranslucentWebViewActivity_.intent(this)
                .url(lottery.getGameUrlAuthenticated(this))
                .startForResult(INTENT_LOTTERY_GAME);
    }

    /**
     * Shows the instant bonus banner only when pointsManager has a reward queued, and skips the
     * next non-modal message pass so the two don't overlap.
     */
    public void onBonusReceived() {
        ReceiptInstantReward instantReward = pointsManager.getInstantRewardsToDispatch();

        if (instantReward != null) {
            hasRightToShowInAppMessage = false;
            notifLayout.showBonus(instantReward);
        }
    }

    /**
     * After the game, the lottery is marked disabled so the floating menu drops it, and the bonus
     * held back by onReceiptRegistered is shown.
     */
    @OnActivityResult(INTENT_LOTTERY_GAME)
    void backFromLotteryGame() {
        if (lotteryManager != null) {
            if (lotteryManager.getLottery() != null) {
                lotteryManager.getLottery().setEnabled(false);
            }
            vFloatingMenu.updateMenu();

            onBonusReceived();
        }

        prefs.edit().onBoardingState().put("O").apply();
        vWhatNow.getWhatNow().handleLotteryPlayed();
    }


    @OnActivityResult(INTENT_REWARD_INSTRUCTIONS)
    void backFromRewardInstructions(int result) {
        if (result != RESULT_CANCELED) {
            vWhatNow.getWhatNow().handleRewardInstructions();
        }
    }

    /**
     * OK passes the subscribed program from entityCarrier.object to the header. Any other result
     * records a first subscription and marks the program as discovered.
     */
    @OnActivityResult(INTENT_PROGRAM_DISCOVER)
    void backFromProgram(int result) {
        if (result == RESULT_OK) {
            Program program = (Program) entityCarrier.object;

            vWhatNow.getWhatNow().handleProgramSubscription(program);
        } else {
            prefs.edit().firstSubscriptionMade().put(true).apply();
            vWhatNow.getWhatNow().handleProgramDiscovered();
        }

    }

    /**
     * Result code 1 from the web view opens capture without rewards.
     */
    @OnActivityResult(INTENT_WEB_VIEW)
    public void backFromWebView(int result) {
        if (result == 1) {
            showShooter(false);
        }
    }

    /**
     * Result code 2 makes the next home load wait 5000 ms; code 1 opens the loyalty preferences
     * list after 800 ms.
     */
    @OnActivityResult(INTENT_SUBSCRIPTION)
    void backFromCard(int result) {
        if (result == 2) {
            delayReload = 5000;
        } else if (result == 1) {
            launchLoyaltyPreferencesListDelayed();
        }
    }

    @UiThread(delay = 800)
    void launchLoyaltyPreferencesListDelayed() {
        LoyaltyPreferencesListActivity_.intent(HomeActivity.this).start();
    }


    /**
     * Cards and the points entity are handed over through entityCarrier and share
     * INTENT_SUBSCRIPTION; collectors open their own screen. Other entity types, such as slots,
     * are ignored here and go through onCardSlotEvent.
     */
    public void onCardSelected(HomeSortableEntity entity) {

        if (entity instanceof Card) {
            onboardingManager.markStateAsDone(OnboardingManager.OnboardingState.CARD);

            stats.userViewedCardViaHome();
            entityCarrier.object = entity;
            SubscriptionActivity_.intent(this).startForResult(INTENT_SUBSCRIPTION);
        } else if (entity instanceof Collector) {
            openCollector((Collector) entity);
        } else if (entity instanceof UserFidz) {
            entityCarrier.object = entity;
            UserFidzActivity_.intent(this).startForResult(INTENT_SUBSCRIPTION);
        }
    }

    public void onNewProgramsSelected() {
        stats.userTouchedAddPrograms();
        ProgramsActivity_.intent(this).startForResult(INTENT_PROGRAMS);
    }


    @OnActivityResult(100)
    void backFromCardDiscovery(int result) {
    }

    void openCollector(Collector collector) {

        entityCarrier.object = collector;
        CollectorActivity_.intent(this).startForResult(INTENT_COLLECTOR);
    }

    /**
     * Called by highlightsManager after updates; only activated users get the new highlights in
     * the header.
     */
    @Override
    public void highlightsUpdated() {

        if (onboardingManager.isUserActivated()) {
            vWhatNow.getWhatNow().setHighlights(highlightsManager.getHighlightsForHome());
        }

    }

    @Subscribe
    public void onCardRenewalEvent(CardRenewalEvent event) {
        urlDispatcher.showRenewalPopup(this, getSupportFragmentManager(), dataClient.getCard(event.programId), event.renew);
    }


    /**
     * A successful renewal reloads the home and tells the header about the renewed card; a failure
     * shows the network error in a snackbar.
     */
    @Subscribe
    public void onCardRenewalStatusUpdatedEvent(CardRenewalStatusUpdatedEvent event) {
        if (event.success) {
            loadData();
            vWhatNow.getWhatNow().handleCardRenewed(event.card);
        } else {
            Snackbar.make(snackParent, R.string.network_error, Snackbar.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onCardSlotEvent(CardSlotEvent event) {
        // Only slots with an action URL react to a tap.
        if (event.cardSlot.realmGet$actionUrl() != null) {
            urlDispatcher.dispatchUrl(this, event.cardSlot.realmGet$actionUrl());
        }
    }

    @Subscribe
    public void onCardFidzEvent(CardFidzEvent event) {
        onCardSelected(event.cardFidz);
    }

    @Subscribe
    public void onCardEvent(CardEvent event) {
        onCardSelected(event.card);
    }

    @Subscribe
    public void onCollectorEvent(CollectorEvent event) {
        onCardSelected(event.collector);
    }

    @Subscribe
    public void onNewProgramsBadgeEvent(NewProgramsBadgeEvent event) {
        onNewProgramsSelected();
    }
}
