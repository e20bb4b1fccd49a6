/*
 * Extends the home screen activity with the AndroidAnnotations wiring it depends on. Resource
 * values, singleton helpers, intent extras and saved flags are all filled in before the parent
 * onCreate runs. Every view is bound once the layout is set, and only after that are the parent's
 * init hooks called. Several parent methods are overridden so their bodies run either on the main
 * thread, sometimes after a fixed delay, or on a background thread. Activity results are routed by
 * request code to parent handlers, and a nested builder creates the intent that opens this screen
 * with typed extras.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.LeftMenuAdapter_;
import com.lanvoria.fidmarques.adapter.SubscriptionListAdapter_;
import com.lanvoria.fidmarques.authentication.PEAccountManager_;
import com.lanvoria.fidmarques.config.FMApplication_;
import com.lanvoria.fidmarques.models.ActivationCode;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.models.HomeSortableEntity;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.Misc;
import com.lanvoria.fidmarques.models.Pot;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.HighlightsManager_;
import com.lanvoria.fidmarques.network.LotteryManager_;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.RewardsManager_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;
import com.lanvoria.fidmarques.view.AutoFitRecyclerView;
import com.lanvoria.fidmarques.view.FloatingMenu;
import com.lanvoria.fidmarques.view.InAppMessageView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

/**
 * Serves both as the view holder that the notifier queries through internalFindViewById and as the
 * listener that receives onViewChanged once content is set.
 */
public final class HomeActivity_ extends HomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys read by injectExtras_ and written by IntentBuilder_, which uses the same literal
     * strings, so renaming only one side would leave the matching field unset.
     */
    public final static String DISCONNECT_EXTRA = "disconnect";
    public final static String ACTIVATION_CODE_EXTRA = "activationCode";
    public final static String LAUNCHED_FROM_HISTORY_EXTRA = "launchedFromHistory";
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    /**
     * Toggle for showShooter: false sends the next call through the permission dispatcher, true
     * makes the next call run the parent method; onRequestPermissionsResult sets it back to false.
     */
    private boolean permissionDispatcherCalled_;
    /**
     * Notifier owned by this instance; onCreate installs it as the current one so that the
     * registration in init_ lands here and setContentView can fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ because registerOnViewChangedListener attaches to whichever
        // notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields, extras and restored flags are set before super.onCreate, so the parent's
        // onCreate already sees them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back so that later registrations elsewhere are not attached
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which calls onViewChanged to bind views and
        // run the init hooks; nothing view-based in the parent can run before this point.
        setContentView(R.layout.activity_home);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong pairing of id and view type only fails with
        // ClassCastException at the caller's assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    /**
     * Resolves string and dimension resources, fetches the helpers through getInstance_ with this
     * activity as context, then reads extras and saved state.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        prefs = new Preferences_(this);
        // Lands on onViewChangedNotifier_ only because onCreate replaced the current notifier just
        // before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        cguURL = resources_.getString(R.string.cguURL);
        faqURL = resources_.getString(R.string.faqURL);
        // getDimension returns pixels as a float, already scaled for the screen density.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        whatNowBottomBorderHeight = resources_.getDimension(R.dimen.what_now_bottom_border_height);
        homeToolbarHeight = resources_.getDimension(R.dimen.home_toolbar_height);
        application = FMApplication_.getInstance();
        dataClient = DataClient_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        adapter = SubscriptionListAdapter_.getInstance_(this);
        rewardsManager = RewardsManager_.getInstance_(this);
        highlightsManager = HighlightsManager_.getInstance_(this);
        entityCarrier = EntityCarrier_.getInstance_(this);
        leftMenuAdapter = LeftMenuAdapter_.getInstance_(this);
        onboardingManager = OnboardingManager_.getInstance_(this);
        stats = Stats_.getInstance_(this);
        pointsManager = PointsManager_.getInstance_(this);
        accountManager = PEAccountManager_.getInstance_(this);
        lotteryManager = LotteryManager_.getInstance_(this);
        urlDispatcher = UrlDispatcher_.getInstance_(this);
        // Extras are read before saved state, but the two steps set different fields, so neither
        // overwrites the other.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload fires the notifier, so views are rebound and baseInit,
        // abstractInit and init run again each time the content is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up in the current content; an id that is absent from the layout
        // leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        vFakeToolbar = hasViews.internalFindViewById(R.id.vFakeToolbar);
        tvGodMode = hasViews.internalFindViewById(R.id.tvGodMode);
        tvCustomHost = hasViews.internalFindViewById(R.id.tvCustomHost);
        vListBackground = hasViews.internalFindViewById(R.id.vListBackground);
        vWhatNowOverlay = hasViews.internalFindViewById(R.id.vWhatNowOverlay);
        vWhatNowOverlayHighlights = hasViews.internalFindViewById(R.id.vWhatNowOverlayHighlights);
        vTempBackground = hasViews.internalFindViewById(R.id.vTempBackground);
        vFloatingMenu = ((FloatingMenu) hasViews.internalFindViewById(R.id.vFloatingMenu));
        vDrawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.vDrawerLayout));
        lvLeftDrawer = ((ListView) hasViews.internalFindViewById(R.id.lvLeftDrawer));
        tvVersion = ((TextView) hasViews.internalFindViewById(R.id.tvVersion));
        vLeftDrawer = hasViews.internalFindViewById(R.id.vLeftDrawer);
        notifLayout = ((InAppMessageView) hasViews.internalFindViewById(R.id.notifLayout));
        vLotteryBanner = hasViews.internalFindViewById(R.id.vLotteryBanner);
        gridView = ((AutoFitRecyclerView) hasViews.internalFindViewById(R.id.gridView));
        vPullToRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.vPullToRefresh));
        // The hooks run in this order and only after all the fields above are assigned, so each of
        // them may use any bound view.
        baseInit();
        abstractInit();
        init();
    }

    private void injectExtras_() {
        // A null bundle leaves all four fields untouched, and a field whose key is missing keeps
        // its previous value rather than being reset.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("bypassAccountCheck")) {
                bypassAccountCheck = extras_.getBoolean("bypassAccountCheck");
            }
            if (extras_.containsKey(DISCONNECT_EXTRA)) {
                disconnect = extras_.getBoolean(DISCONNECT_EXTRA);
            }
            if (extras_.containsKey(LAUNCHED_FROM_HISTORY_EXTRA)) {
                launchedFromHistory = extras_.getBoolean(LAUNCHED_FROM_HISTORY_EXTRA);
            }
            if (extras_.containsKey(ACTIVATION_CODE_EXTRA)) {
                // The activation code travels as a Parceler wrapper; unwrapping here reverses
                // Parcels.wrap in IntentBuilder_.activationCode.
                activationCode = Parcels.unwrap(extras_.getParcelable(ACTIVATION_CODE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras makes a newly set intent update the injected fields; keys that intent
        // lacks keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These six keys must match the ones in restoreSavedInstanceState_; the parent's own state
        // is written first by super.
        outState.putBoolean("justOnboarded", justOnboarded);
        outState.putBoolean("indicatorViewLoaded", indicatorViewLoaded);
        outState.putBoolean("skipUpdatingNotification", skipUpdatingNotification);
        outState.putBoolean("skipModalNotifications", skipModalNotifications);
        outState.putBoolean("skipUpdatingPendingReceiptsCount", skipUpdatingPendingReceiptsCount);
        outState.putBoolean("extraUsed", extraUsed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh launch passes no bundle, so the flags keep the values the parent gives them.
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean returns false for a missing key, so a bundle saved without these keys clears
        // the flags.
        justOnboarded = savedInstanceState.getBoolean("justOnboarded");
        indicatorViewLoaded = savedInstanceState.getBoolean("indicatorViewLoaded");
        skipUpdatingNotification = savedInstanceState.getBoolean("skipUpdatingNotification");
        skipModalNotifications = savedInstanceState.getBoolean("skipModalNotifications");
        skipUpdatingPendingReceiptsCount = savedInstanceState.getBoolean("skipUpdatingPendingReceiptsCount");
        extraUsed = savedInstanceState.getBoolean("extraUsed");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each listed request code maps to one parent handler, and unlisted codes are ignored
        // after super runs. For example 4096 calls noConnection with the result code, while 8
        // calls backFromPot with neither the result code nor the data.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9:
                backFromTutorialReceipt(resultCode);
                break;
            case 7:
                backFromCard(resultCode);
                break;
            case 8:
                backFromPot();
                break;
            case 3:
                activityResult(resultCode, data);
                break;
            case 1:
                backFromRewardsSelection(resultCode);
                break;
            case 4096:
                noConnection(resultCode);
                break;
            case 2:
                comeBackFromPrograms(resultCode, data);
                break;
            case 27:
                backFromProgram(resultCode);
                break;
            case 32:
                backFromInAppFeedback(resultCode);
                break;
            case 100:
                backFromCardDiscovery(resultCode);
                break;
            case 5:
                comeBackFromNotifications(resultCode, data);
                break;
            case 14:
                comeBackFromShootingWithRewards(resultCode, data);
                break;
            case 17:
                comeBackFromShootingWithoutRewards(resultCode, data);
                break;
            case 13:
                backFromNotificationThread(resultCode);
                break;
            case 22:
                shootFromRewards(resultCode);
                break;
            case 29:
                backFromCompetitiveProgram(resultCode);
                break;
            case 30:
                backFromWebView(resultCode);
                break;
            case 31:
                backFromWaitingReceipts(resultCode, data);
                break;
            case 10:
                backFromReceiptValidation();
                break;
            case 11:
                backFromReceiptValidationInit();
                break;
            case 15:
                backFromChangeReward();
                break;
            case 21:
                backFromRewardInstructions(resultCode);
                break;
            case 20:
                backFromFirstReminder();
                break;
            case 18:
                backFromReminder();
                break;
            case 33:
                backFromCollector(resultCode);
                break;
            case 28:
                backFromSpecialOffers(resultCode);
                break;
            case 25:
                backFromLotteryInstructions();
                break;
            case 26:
                // This is the last case, so falling out of the switch needs no break.
                backFromLotteryGame();
        }
    }

    @Override
    void showWhatNowDelayed() {
        // Runs the parent method on the main thread 1500 ms after the call, so the caller returns
        // at once and the work happens later.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.showWhatNowDelayed();
            }

        }
        , 1500L);
    }

    @Override
    public void setCards(final List<HomeSortableEntity> prog) {
        // Even with zero delay the call is posted, not run inline, so setCards may be called from
        // a background thread and still reaches the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.setCards(prog);
            }

        }
        , 0L);
    }

    @Override
    protected void showAddedCardsDialog(final int addedCards) {
        // The dialog appears 1000 ms after the call; addedCards is final so the posted task can
        // capture it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.showAddedCardsDialog(addedCards);
            }

        }
        , 1000L);
    }

    @Override
    void stopRefreshing() {
        // Uses the same zero-delay posting to the main thread as setCards.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.stopRefreshing();
            }

        }
        , 0L);
    }

    @Override
    void handleWhatNowData(final List<Highlight> highlights) {
        // The list reference is handed to the posted task, so changes made to that list before the
        // task runs are seen by the parent method.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.handleWhatNowData(highlights);
            }

        }
        , 0L);
    }

    @Override
    void handleMiscData(final Misc misc) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.handleMiscData(misc);
            }

        }
        , 0L);
    }

    @Override
    void handlePotData(final Pot pot) {
        // Pot, Misc and highlight data each use a zero delay, so they reach their parent handlers
        // on the main thread in the order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.handlePotData(pot);
            }

        }
        , 0L);
    }

    @Override
    public void launchNotificationActivityInUIThread() {
        // Posted even when already called on the main thread, so it runs after the current UI work
        // rather than during it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.launchNotificationActivityInUIThread();
            }

        }
        , 0L);
    }

    @Override
    public void showNotifications(final List<MessageThread> notifications) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.showNotifications(notifications);
            }

        }
        , 0L);
    }

    @Override
    void updateNotificationsButton(final boolean shouldLogStat) {
        // shouldLogStat is passed through unchanged to the parent.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.updateNotificationsButton(shouldLogStat);
            }

        }
        , 0L);
    }

    @Override
    void openProgramsDayed() {
        // Waits 800 ms, the same delay used by launchLoyaltyPreferencesListDelayed.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.openProgramsDayed();
            }

        }
        , 800L);
    }

    @Override
    void refreshAfterDelay() {
        // The parent refresh runs 500 ms after this call, on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.refreshAfterDelay();
            }

        }
        , 500L);
    }

    @Override
    void launchLoyaltyPreferencesListDelayed() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HomeActivity_.super.launchLoyaltyPreferencesListDelayed();
            }

        }
        , 800L);
    }

    @Override
    public void checkNotificationsModal(final List<MessageThread> notifications) {
        // Runs the parent method on a background executor thread and returns at once; any
        // Throwable is handed to the default uncaught exception handler as if the thread had
        // thrown it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    HomeActivity_.super.checkNotificationsModal(notifications);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void savePrefsIdNotifShown(final List<MessageThread> notifications) {
        // Uses the same background dispatch, so the parent method runs off the main thread and
        // must not touch views.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    HomeActivity_.super.savePrefsIdNotifShown(notifications);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher sees the grant results after the parent handler; the flag is then reset
        // so the next showShooter call goes through the permission check again.
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        this.permissionDispatcherCalled_ = false;
    }

    @Override
    void showShooter(boolean fromHomeActivity, int requestCode) {
        // The first call sets the flag and hands off to the permission dispatcher. A call made
        // while the flag is set clears it and runs the parent method, so consecutive calls
        // alternate between the check and the real work.
        if (!permissionDispatcherCalled_) {
            permissionDispatcherCalled_ = true;
            HomeActivityPermissionsDispatcher.showShooterWithPermissionCheck(this, fromHomeActivity, requestCode);
        } else {
            permissionDispatcherCalled_ = false;
            super.showShooter(fromHomeActivity, requestCode);
        }
    }

    /**
     * Builds the intent that opens this screen; the fragment constructors take their context from
     * fragment.getActivity(), so the fragment must be attached when the builder is made.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; startForResult checks them to
         * decide who receives the result.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HomeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then a platform fragment, then an Activity
            // context, so the result returns to whichever component built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context so the caller can chain further steps after the start.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter writes the same key that injectExtras_ reads and returns the builder for
         * chaining.
         */
        public IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra("bypassAccountCheck", bypassAccountCheck);
        }

        public IntentBuilder_ disconnect(boolean disconnect) {
            return super.extra("disconnect", disconnect);
        }

        public IntentBuilder_ launchedFromHistory(boolean launchedFromHistory) {
            return super.extra("launchedFromHistory", launchedFromHistory);
        }

        public IntentBuilder_ activationCode(ActivationCode activationCode) {
            // Wrapped with Parceler so the ActivationCode can be stored as a Parcelable;
            // injectExtras_ unwraps it with Parcels.unwrap.
            return super.extra("activationCode", Parcels.wrap(activationCode));
        }

    }

}
