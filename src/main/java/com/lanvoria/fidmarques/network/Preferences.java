/*
 * Declares the keys of one shared-preferences file through AndroidAnnotations, which generates the
 * Preferences_ accessor that PreferencesHelper uses. Each method names a stored value, and its
 * return type fixes how that value is read and written. The annotations set the value returned
 * while a key has never been written. Values include the session token and user profile,
 * onboarding and tutorial state, id lists kept as single strings, counters and timestamps.
 */
package com.lanvoria.fidmarques.network;

import java.util.Set;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.DefaultStringSet;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface Preferences {

    /**
     * Default base address for API calls until another value is stored.
     */
    @DefaultString(value = "https://staging-api.app.example")
    String apiClient();

    String accessToken();

    String userFirstName();

    String userLastName();

    String userEmail();

    long userId();

    String selectedRewardsIds();

    String selectedSpecialOffersIds();

    String onBoardingState();

    float lastPotValue();

    boolean dataPreloaded();

    boolean isAnonymous();

    boolean brandImagePreloaded();

    String lastResetPasswordEmail();

    boolean howToDisplayed();

    String lastAPID();

    /**
     * Holds a JSON object that maps program ids to category names; the empty-object default lets
     * PreferencesHelper parse it before anything is saved.
     */
    @DefaultString(value = "{}")
    String cardFilters();

    boolean hasSeenTesterDialog();

    /**
     * True by default, so the receipt modal shows until this is turned off.
     */
    @DefaultBoolean(true)
    boolean showReceiptModal();

    String assistanceTopicTable();

    String regId();

    int appVersion();

    boolean receiptsQuotaExceeded();

    long lastTimeReminderPrompted();

    long lastTimeReminderSet();

    boolean wantToBeTracked();

    @DefaultInt(0)
    int launchCount();

    boolean shouldShowUpdateDialog();

    boolean isWhatNowHidden();

    String showNotifId();

    String tutorialFilterShownProgramIds();

    String attributionCode();

    boolean conversionDataLoadedOnce();

    /**
     * Coordinates are kept as longs; the code that writes them decides how a degree value maps to
     * the long.
     */
    long lastKnownLatitudeAsLong();

    long lastKnownLongitudeAsLong();

    String referralId();

    boolean downloadViaReferral();

    String referrerName();

    long lastTimeAppStarted();

    int lastVersionCode();

    boolean slotMode();

    boolean pinkRibbonQrCode();

    boolean userHasBurned();

    boolean godmodeActivated();

    long feedbackFormId();

    String activationCode();

    boolean accountManagerSet();

    boolean firstSubscriptionMade();

    String customHost();

    boolean downloadViaBrandCampain();

    String receiptsQuotaMessage();

    int onboardingPointsProgram1();

    int onboardingPointsProgram2();

    int onboardingPointsProgram3();

    String completedCollectorsPopedUpIds();

    String completedCollectorsDiscoveredIds();

    String pendingRewards();

    int receiptShootCount();

    int couponProcessExplainCount();

    @DefaultBoolean(false)
    boolean shouldDisplayAddPrograms();

    int lastAvailableProgramsCount();

    int testReceiptId();

    /**
     * Stored as a string set rather than a joined string, unlike the other id lists here.
     */
    @DefaultStringSet("")
    Set<String> newProgramsUndiscoveredIds();

    int rewardViewInitialHeight();

    String alreadyOpenedMessagesIds();

    String displayedModalsIds();

    int availableLoyaltyPrograms();

    String tapstreamSlug();


}
