/*
 * Records analytics events: each public method picks an event name, sometimes adds properties, and
 * passes the Event to fireEvent, which calls Event.fire to log it and send it to Amplitude. Local
 * state lives in the "stats" SharedPreferences file, which holds the markers of one-time events
 * already sent, per-program open counters, pending password-reset keys and the first-review and
 * first-points flags. init must run, once context is injected, before any method reads
 * sharedPrefs. clearStats wipes that file, so one-time and "first-" events can be sent again
 * afterwards.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.amplitude.api.Amplitude;
import com.lanvoria.fidmarques.model.Receipt;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.User;
import com.lanvoria.kit.internal.utils.PLog;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

@EBean(
		scope = EBean.Scope.Singleton
)
public class Stats {

	/**
	 * A separate preferences store from sharedPrefs; here it is only read by userDidSign for the
	 * two download flags.
	 */
	@Pref
    Preferences_ prefs;

    /**
     * Constants are sent by name() as the "mode" property, so renaming one changes the value
     * recorded in analytics; this class itself passes only anonymous and account.
     */
    public enum SignUpMode {
        anonymous,
        intersticial,
        intersticial_anonymous,
        account
    }
    
    /**
     * Sent by name() as the "mode" property of the three how-it-works screen events.
     */
    public enum OnboardingPageMode {
        swipe,
        touch
    }

    /**
     * Sent by name() as the "action" property of the one-time first-button event.
     */
    public enum FirstButtonAction {
        how_it_works,
        sign_in,
        code
    }

    @RootContext
	Context context;

    /**
     * Backs every local check in this class: event names stored as true for one-time events,
     * "program_<id>" int counters, "password_reset_<email>" markers, and the first_review,
     * first_review_completed and first_points_earned flags all share this one file.
     */
    SharedPreferences sharedPrefs;

    /**
     * Runs after injection so context is set; until it runs sharedPrefs is null and any method
     * that reads or writes it throws NullPointerException.
     */
    @AfterInject
    void init() {
        sharedPrefs = context.getSharedPreferences("stats", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, so open counters restart at 0, pending password resets are
     * forgotten, and one-time or first-* events fire again on their next call.
     */
    public void clearStats() {
        sharedPrefs.edit().clear().apply();
    }

    // Downloads
    public void userDidDownloadViaBrandCampain(String source) {
        // The true flag makes this one-time: a later campaign download with a different source is
        // dropped silently by Event.fire.
        Event e = getEventForString("user-did-download-via-brand-campaign", true);
        e.addPair("source", source);
        fireEvent(e);
    }
    public void userDidDownloadViaReferral() {
        Event e = getEventForString("user-did-download-via-referral", true);
        fireEvent(e);
    }

    public void userTouchedSignIn() {
        Event e = getEventForString("user-touched-sign_in");
        fireEvent(e);
    }
    public void userTouchedCloseSignIn() {
        Event e = getEventForString("user-touched-close_sign_in");
        fireEvent(e);
    }
    public void userTouchedSendSignIn() {
        Event e = getEventForString("user-touched-send_sign_in");
        fireEvent(e);
    }
    public void userFilledSignInEmail() {
        Event e = getEventForString("user-filled-sign_in_email");
        fireEvent(e);
    }
    public void userFilledSignInPassword() {
        Event e = getEventForString("user-filled-sign_in_password");
        fireEvent(e);
    }

    public void userTouchedSignUp() {
        Event e = getEventForString("user-touched-sign_up");
        fireEvent(e);
    }
    public void userTouchedCloseSignUp() {
        Event e = getEventForString("user-touched-close_sign_up");
        fireEvent(e);
    }
    public void userTouchedSendSignUp() {
        Event e = getEventForString("user-touched-send_sign_up");
        fireEvent(e);
    }
    public void userFilledSignUpEmail() {
        Event e = getEventForString("user-filled-sign_up_email");
        fireEvent(e);
    }
    public void userFilledSignUpPassword() {
        Event e = getEventForString("user-filled-sign_up_password");
        fireEvent(e);
    }

    public void userTouchedHowItWorks() {
        Event e = getEventForString("user-touched-how_it_works");
        fireEvent(e);
    }

    public void userViewedHowItWorksScreen1(OnboardingPageMode mode) {
        Event e = getEventForString("user-viewed-how_it_works_screen_1");
        e.addPair("mode", mode.name());
        fireEvent(e);
    }
    public void userViewedHowItWorksScreen2(OnboardingPageMode mode) {
        Event e = getEventForString("user-viewed-how_it_works_screen_2");
        e.addPair("mode", mode.name());
        fireEvent(e);
    }
    public void userViewedHowItWorksScreen3(OnboardingPageMode mode) {
        Event e = getEventForString("user-viewed-how_it_works_screen_3");
        e.addPair("mode", mode.name());
        fireEvent(e);
    }

    public void userWatchedHowItWorksScreen3() {
        Event e = getEventForString("user-watched-how_it_works_screen_3");
        fireEvent(e);
    }

    public void userDidSignIn() {
        Event e = getEventForString("user-signed-in");
        fireEvent(e);
    }

    public void userDidSignUp() {
        // Emits only user-signed-up with mode "account"; no separate sign-up event name is sent.
        userSignedUp(SignUpMode.account);
    }

    public void userDidRegister() {
    }

    /**
     * Each download flag is checked on its own, so a user with both flags set gets both one-time
     * events on the first call and neither on later calls.
     */
    public void userDidSign() {
        if(prefs.downloadViaBrandCampain().get()) {
            Event e = getEventForString("user-did-sign-via-brand-campaign", true);
            fireEvent(e);
        }
        if(prefs.downloadViaReferral().get()) {
            Event e = getEventForString("user-did-sign-via-referral", true);
            fireEvent(e);
        }
    }

    public void userDidAskForPasswordReset(String email) {
        // Only the presence of the key matters later, not the stored false; the email is part of
        // the key, so completion must be reported with the exact same string.
        sharedPrefs.edit().putBoolean("password_reset_" + email, false).apply();
        Event e = getEventForString("user-forgot-his-password-and-has-asked-for-a-reset");
        fireEvent(e);
    }

    public void userCompletedPasswordReset(String email) {
        String key = "password_reset_" + email;
        // Without a prior reset request for this email nothing is sent; removing the key after
        // firing means a repeated completion call sends nothing.
        if(sharedPrefs.contains(key)) {
            Event e = getEventForString("user-forgot-his-password-and-has-completed-the-reset");
            fireEvent(e);
            sharedPrefs.edit().remove(key).apply();
        }
    }

    public void userDidLaunchTheApplication(int count, int linked_cards_count) {
        Event e;
        // A count of 0 is treated as a fresh install and sent as a one-time event without
        // properties; for example count 3 with 2 cards sends the launch event with count 3 and
        // loyalty_cards_count 2.
        if(count == 0) {
            e = getEventForString("user-did-install-the-application", true);
        } else {
            e = getEventForString("user-did-launch-the-application");
            e.addPair("count", count);
            e.addPair("loyalty_cards_count",linked_cards_count);
        }
        fireEvent(e);
    }

    public void userTouchedAddPrograms() {
        Event e = getEventForString("user-touched-add_programs");
        fireEvent(e);
    }

    public void programHasBeenOpened(Program program) {
        // The counter is incremented and saved before sending, so the first open of program 42
        // stores program_42 = 1 and reports opening_count 1.
        int nb = sharedPrefs.getInt("program_" + program.getId(), 0) + 1;
        sharedPrefs.edit().putInt("program_" + program.getId(), nb).apply();

        Event e = getEventForString("user-touched-program");
        e.addPair("name", program.getBrandName());
        e.addPair("opening_count", nb);
        e.addPair("opted_in", program.isUserOptedIn());
        fireEvent(e);
    }

    public void userTouchedProgramSubscription(Program program) {
        // Reads the counter without incrementing it, so it reports the number of opens recorded by
        // programHasBeenOpened, or 0 if the program was never opened.
        int nb = sharedPrefs.getInt("program_" + program.getId(), 0);

        Event e = getEventForString("user-touched-program_subscription");
        e.addPair("name", program.getBrandName());
        e.addPair("opening_count", nb);
        fireEvent(e);
    }

    public void userTouchedProgramSubscriptionConfirmation(Program program) {
        int nb = sharedPrefs.getInt("program_" + program.getId(), 0);

        Event e = getEventForString("user-touched-program_subscription_confirmation");
        e.addPair("name", program.getBrandName());
        e.addPair("opening_count", nb);
        fireEvent(e);
    }
    public void userTouchedProgramSubscriptionConfirmationViaRewards(Program program) {
        int nb = sharedPrefs.getInt("program_" + program.getId(), 0);

        Event e = getEventForString("user-touched-program_subscription_confirmation_via_program_rewards");
        e.addPair("name", program.getBrandName());
        e.addPair("opening_count", nb);
        fireEvent(e);
    }

    public void userTouchedViewProgramRewards() {
        Event e = getEventForString("user-touched-view_program_rewards");
        fireEvent(e);
    }

    public void userTouchedReward() {
        Event e = getEventForString("user-touched-reward_via_program_rewards");
        fireEvent(e);
    }
    public void userTouchedChooseReward() {
        Event e = getEventForString("user-touched-choose_reward_via_program_rewards");
        fireEvent(e);
    }

    public void userTouchedProgramSubscriptionViaRewards(Program program) {

        Event e = getEventForString("user-touched-program_subscription_via_program_rewards");
        fireEvent(e);
    }

    public void userClosedAddPrograms() {
        Event e = getEventForString("user-touched-end_add_program");
        fireEvent(e);
    }

    public void userTouchedDemoReceipt() {
        Event e = getEventForString("user-touched-demo_receipt");
        fireEvent(e);
    }

    public void userClosedDemoReceipt() {
        Event e = getEventForString("user-touched-close_demo_receipt");
        fireEvent(e);
    }

    public void userTouchedSendDemoReceipt() {
        Event e = getEventForString("user-touched-send_demo_receipt");
        fireEvent(e);
    }

    public void demoReceiptReviewWillBeCompleted() {
        Event e = getEventForString("demo-receipt-review-will-be-completed");
        fireEvent(e);
    }

    public void demoReceiptReviewHasBeenCompleted() {
        Event e = getEventForString("demo-receipt-review-has-been-completed");
        fireEvent(e);
    }

    public void shooterHasBeenOpen() {
        Event e = getEventForString("user-touched-capture_receipt");
        fireEvent(e);
    }

    public void userAvailableRewardsConfirmedWithRewards() {
        Event e = getEventForString("user-available-rewards-confirmed-with-rewards");
        fireEvent(e);
    }
    public void userAvailableRewardsConfirmedNoRewards() {
        Event e = getEventForString("user-available-rewards-confirmed-no-rewards");
        fireEvent(e);
    }
    public void userAvailableRewardsPresented() {
        Event e = getEventForString("user-available-rewards-presented");
        fireEvent(e);
    }


    public void shootingHasBeenCanceled() {
        Event e = getEventForString("user-touched-close_capture_receipt");
        fireEvent(e);
    }

    public void receiptHasBeenShot() {
        Event e;
        // The check runs before fire writes the key: on the first call the name is absent, the
        // one-time first-receipt event is sent and fire stores its name, so every later call sends
        // the plain receipt-has-been-shot event.
        if(hasFiredEvent("first-receipt-has-been-shot")) {
            e = getEventForString("receipt-has-been-shot");
        } else {
            e = getEventForString("first-receipt-has-been-shot", true);
        }
        fireEvent(e);
    }

    public void receiptReviewWillBeCompleted()
    {
        Event e;
        // Same first-then-plain pattern as receiptHasBeenShot, keyed on the stored name of the
        // first- event.
        if(hasFiredEvent("first-receipt-review-will-be-completed")) {
            e = getEventForString("receipt-review-will-be-completed");
        } else {
            e = getEventForString("first-receipt-review-will-be-completed", true);
        }
        fireEvent(e);
    }

    public void receiptReviewHasBeenCompleted(int scanned_programs_count)
    {
        Event e;
        if(hasFiredEvent("first-receipt-review-has-been-completed")) {
            e = getEventForString("receipt-review-has-been-completed");
        } else {
            e = getEventForString("first-receipt-review-has-been-completed", true);
        }
        // Added to whichever of the two events was chosen, so both carry the
        // scanned_products_count property.
        e.addPair("scanned_products_count", scanned_programs_count);
        fireEvent(e);
    }

    public void receiptReviewWillBeCompletedBy(Receipt.ReviewMethod review_method)
    {
        Event e;

        // first stays true until receiptReviewHasBeenCompletedBy stores first_review_completed, so
        // every call before that sends the "first-" prefixed name.
        boolean first = !sharedPrefs.getBoolean("first_review_completed", false);

        String s;
        // Any method other than SCAN, including null, takes the selecting-loyalty-programs name;
        // for example SCAN before any completion sends
        // "first-receipt-review-will-be-completed-by-scanning-eans".
        if(review_method == Receipt.ReviewMethod.SCAN) {
            s = "receipt-review-will-be-completed-by-" + "scanning-eans";
        } else {
            s = "receipt-review-will-be-completed-by-" + "selecting-loyalty-programs";
        }


        if(first) {
            s = "first-" + s;
            sharedPrefs.edit().putBoolean("first_review", true).apply();
        }
        // Not one-time: the prefix is chosen here from the flag, so fire does no duplicate check
        // on this name.
        e = getEventForString(s);
        fireEvent(e);
    }

    public void receiptReviewHasBeenCompletedBy(Receipt.ReviewMethod review_method)
    {
        Event e;

        boolean first = !sharedPrefs.getBoolean("first_review_completed", false);

        String s;
        if(review_method == Receipt.ReviewMethod.SCAN) {
            s = "receipt-review-has-been-completed-by-" + "scanning-eans";
        } else {
            s = "receipt-review-has-been-completed-by-" + "selecting-loyalty-programs";
        }

        // The first completion stores the flag, so later completions, and later will-be-completed
        // calls, send the names without the "first-" prefix.
        if(first) {
            s = "first-" + s;
            sharedPrefs.edit().putBoolean("first_review_completed", true).apply();
        }


        e = getEventForString(s);
        fireEvent(e);
    }



    public void userEarnedPoints(int count)
    {
        Event e;
        String s;

        // The flag is set before sending, so the first call sends user-earned-his-first-points and
        // later calls send user-earned-points; count is attached either way.
        if(!sharedPrefs.getBoolean("first_points_earned", false)) {
            s = "user-earned-his-first-points";
            sharedPrefs.edit().putBoolean("first_points_earned", true).apply();
        } else {
            s = "user-earned-points";
        }
        e = getEventForString(s);
        e.addPair("count", count);
        fireEvent(e);
    }

    public void reminderInPrompted()
    {
        Event e = getEventForString("reminder-in-has-been-prompted");
        fireEvent(e);
    }
    public void reminderOutPrompted()
    {
        Event e = getEventForString("reminder-out-has-been-prompted");
        fireEvent(e);
    }
    public void userDidOpenAppViaReminder()
    {

        Event e = getEventForString("user-did-open-application-via-reminder");
        fireEvent(e);
    }
    public void reminderWorked()
    {
        Event e = getEventForString("reminder-worked");
        fireEvent(e);
    }

    public void usedDidSignOut()
    {
        Event e = getEventForString("user-signed-out");
        fireEvent(e);
    }

    /**
     * Single path every event of this class takes to Event.fire.
     */
    private void fireEvent(Event e) {
        e.fire();
    }

    /**
     * Logs every key in the file at debug level, not only event names, before answering; the
     * answer is only whether a key equal to eventName exists.
     */
    public boolean hasFiredEvent(String eventName) {
        Set<String> keys = sharedPrefs.getAll().keySet();
        for(String k : keys) {
            PLog.d("AMPLITUDE", "fired : " + k);
        }
        return sharedPrefs.contains(eventName);
    }

    /**
     * Inner class so fire can reach the enclosing singleton's sharedPrefs, context and
     * hasFiredEvent; fire sends only eventName and the jo properties.
     */
    class Event {
        JSONObject jo;
        String eventName;
        String specificId;

        boolean oneTimeOnly;

        public Event(String eventName, boolean oneTimeOnly, String specificId) {
            this.eventName = eventName;
            jo = new JSONObject();
            this.specificId = specificId;

            this.oneTimeOnly = oneTimeOnly;
        }

        /**
         * JSONObject.put replaces an earlier value of the same name; on JSONException the stack
         * trace is printed and the pair is skipped, so the event is still sent without it.
         */
        public void addPair(String name, Object value) {
            try {
                jo.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void fire() {

            // A one-time event is marked as sent before it goes to Amplitude, so any later call
            // with the same name returns here without sending.
            if(oneTimeOnly) {
                if(hasFiredEvent(eventName)) {
                    return;
                }
                sharedPrefs.edit().putBoolean(eventName, true).apply();
            }

            // user_id is added only when settings exist and the id is non-zero, and after the
            // caller's pairs, so it would overwrite a caller-supplied "user_id".
            if(LanvoRiaKit.getInstance(context).getSettings() != null) {
                long user_id = LanvoRiaKit.getInstance(context).getSettings().userId;
                if(user_id != 0) {
                    addPair("user_id", user_id);
                }
            }
            PLog.i("AMPLITUDE", eventName + " - " + jo.toString());
            // Sends the name and the collected properties; the log line above shows the same JSON.
            Amplitude.getInstance().logEvent(eventName, jo);
        }
    }

    /**
     * Defaults to a repeatable event with no specific id.
     */
    private Event getEventForString(String str) {
        return getEventForString(str, false);
    }

    private Event getEventForString(String str, boolean onceOnly) {
        return getEventForString(str, onceOnly, null);
    }

    /**
     * All event creation ends here; specificId is stored on the Event as given, possibly null.
     */
    private Event getEventForString(String str, boolean onceOnly, String specificId) {
        return new Event(str, onceOnly, specificId);
    }

    /**
     * Sets the Amplitude user id to the decimal string of the user's id and stores the email as a
     * user property; if putting the email fails, the properties are sent without it.
     */
    public void identify(User user) {
        // Indentifying user through email
        JSONObject ident = new JSONObject();
        try {
            ident.put("email", user.getEmail());
        } catch (JSONException e1) {}

        Amplitude.getInstance().setUserId(String.valueOf(user.getId()));
        Amplitude.getInstance().setUserProperties(ident);


    }

    public void userTouchedPot()
    {
        fireEvent(getEventForString("user-touched-pot"));
    }
    public void userOpenedBankAccountForm()
    {
        fireEvent(getEventForString("user-opened-bank_account_form"));
    }
    public void userFilledBankAccountForm()
    {
        fireEvent(getEventForString("user-filled-bank_account_form"));
    }
    public void userTouchedTransferPayment()
    {
        fireEvent(getEventForString("user-touched-transfer_payment"));
    }
    public void userViewedCardViaPot() {
        fireEvent(getEventForString("user-viewed-card_via_pot"));
    }
    public void userViewedCardViaHome() {
        fireEvent(getEventForString("user-viewed-card_via_home"));
    }

    public void userTouchedChooseDifferentRewardFromCard()
    {
        fireEvent(getEventForString("user-touched-choose_different_reward_via_card"));
    }

    public void userTouchedDifferentReward() {
        fireEvent(getEventForString("user-touched-different_reward"));
    }
    public void userTouchedSelectRewardViaRadio() {
        fireEvent(getEventForString("user-touched-select_as_reward_via_radio"));
    }
    public void userTouchedSelectAsReward() {
        fireEvent(getEventForString("user-touched-select_as_reward"));
    }


    public void userOpenedSpecialOffer() {
        fireEvent(getEventForString("user-opened-special-offer"));
    }
    public void userOpenedProgramViaSpecialOffer() {
        fireEvent(getEventForString("user-opened-program-via-special-offer"));
    }
    public void userSubscribedProgramViaSpecialOffer() {
        fireEvent(getEventForString("user-subscribed-program-via-special-offer"));
    }

    public void userEarnedDemoPoints() {
        fireEvent(getEventForString("user-earned-demo_points"));
    }

    public void userViewedFirstReminder() {
        fireEvent(getEventForString("user-viewed-first_reminder_hook"));
    }
    public void userSelectedDay() {
        fireEvent(getEventForString("user-selected-day"));
    }
    public void userSelectedHourRange() {
        fireEvent(getEventForString("user-selected-hours_range"));
    }
    public void userTouchedAddFirstReminder() {
        fireEvent(getEventForString("user-touched-add_first_reminder"));
    }
    public void userClosedFirstReminder() {
        fireEvent(getEventForString("user-touched-close_first_reminder"));
    }

    public void userTouchedTryFidMarques() {
        fireEvent(getEventForString("user-touched-try_application"));
    }

    /**
     * Sends two events: user-signed-up-anonymously, then user-signed-up with mode "anonymous".
     */
    public void userDidSignUpSilentlty() {
        fireEvent(getEventForString("user-signed-up-anonymously"));
        userSignedUp(SignUpMode.anonymous);
    }

    public void userViewedFirstReminderButton() {
        fireEvent(getEventForString("user-viewed-first_reminder_button"));
    }

    public void userDidUpdateApplication() {
        fireEvent(getEventForString("user-did-update-the-application"));
    }

    public void userCompletedHisProfileViaPot() {
        fireEvent(getEventForString("user-completed-his-profile-via-pot"));
    }
    /**
     * The rewards, settings, feedback and receipt variants each send the generic
     * user-completed-his-profile event first and then their specific event; the pot variant sends
     * only its own.
     */
    public void userCompletedHisProfileViaRewards() {
        userCompletedHisProfile();

        fireEvent(getEventForString("user-completed-his-profile-via-rewards"));
    }
    public void userCompletedHisProfileViaSettings() {
        userCompletedHisProfile();

        fireEvent(getEventForString("user-completed-his-profile-via-settings"));
    }
    public void userCompletedHisProfileViaFeedback() {
        userCompletedHisProfile();

        fireEvent(getEventForString("user-completed-his-profile-via-feedback"));
    }
    public void userCompletedHisProfileViaReceipt() {
        userCompletedHisProfile();

        fireEvent(getEventForString("user-completed-his-profile-via-receipt"));
    }
    public void userCompletedHisProfile() {

        fireEvent(getEventForString("user-completed-his-profile"));
    }

    public void userViewedProfilePopup() {
        fireEvent(getEventForString("user-viewed-profile-popup"));
    }

    public void userViewedUnreadMessageBadge() {
        fireEvent(getEventForString("user-viewed-unread_message_badge"));
    }
    public void userTouchedUnreadMessageBadge() {
        fireEvent(getEventForString("user-touched-unread_message_badge"));
    }
    public void userOpenedUnreadMessage() {
        fireEvent(getEventForString("user-opened-unread_message"));
    }

    public void userTouchedProgramRestricted() {
        Event e;


        e = getEventForString("user-touched-program-restricted");

        fireEvent(e);
    }
    public void userTouchedProgramConfirmed() {
        Event e;

        e = getEventForString("user-touched-program-confirmed");

        fireEvent(e);
    }

    public void userTouchedPinkRibbonBanner() {
        fireEvent(getEventForString("user-touched-pink-ribbon-banner"));
    }

    public void userTouchedPinkRibbonReceipt() {
        fireEvent(getEventForString("user-touched-pink-ribbon-receipt"));
    }

    public void pinkRibbonReceiptHasBeenShot() {
        fireEvent(getEventForString("pink-ribbon-receipt-has-been-shot"));
    }
    public void userTouchedPinkRibbonScan() {
        fireEvent(getEventForString("user-touched-pink-ribbon-scan"));
    }

    public void userTouchedPinkRibbonScanValidation() {
        fireEvent(getEventForString("user-touched-pink-ribbon-scan-validation"));
    }

    public void pinkRibbonBarCodeHasBeenScanned() {
        fireEvent(getEventForString("pink-ribbon-barcode-has-been-scanned"));
    }

    public void userSkippedDemo() {
        fireEvent(getEventForString("user-skipped-demo"));
    }
    public void userDidEnterSlotMode() {
        fireEvent(getEventForString("user-did-enter-slot-mode"));
    }

    public void userDidSignUpFromExistingAccount() {
        fireEvent(getEventForString("user-signed-up-from-existing-account"));
    }

    public void userTouchedFirstButton(FirstButtonAction type) {
        // One-time: only the action of the first button touch is ever recorded.
        Event e = getEventForString("user-touched-first-button", true);
        e.addPair("action", type.name());
        fireEvent(e);
    }

    public void userSignedUp(SignUpMode mode) {
        Event e = getEventForString("user-signed-up");
        e.addPair("mode", mode.name());
        fireEvent(e);
    }

    public void userDiscoveredPrograms() {
        // The onboarding milestones here are all one-time events, each sent at most once until
        // clearStats.
        fireEvent(getEventForString("user-discovered-programs", true));
    }

    public void userSubscribedFirstProgram() {
        fireEvent(getEventForString("user-subscribed-first-program", true));
    }
    public void userLaunchedDemoVideo() {
        fireEvent(getEventForString("user-launched-demo-video", true));
    }
    public void userFinishedDemoVideo() {
        fireEvent(getEventForString("user-finished-demo-video", true));
    }
    public void userOpenedDemoReceipt() {
        fireEvent(getEventForString("user-opened-demo-receipt", true));
    }
    public void userValidatedDemoReceipt() {
        fireEvent(getEventForString("user-validated-demo-receipt", true));
    }
    public void userReadWelcomingMessage() {
        fireEvent(getEventForString("user-read-welcoming-message", true));
    }

    public void userStartedEarn(String receiptId) {
        // The receipt id goes into the Event's specificId, which fire does not add to the sent
        // properties.
        fireEvent(getEventForString("user-started-earn", false, receiptId));
    }
    public void userStartedBurn(String offerId) {
        fireEvent(getEventForString("user-started-burn", false, offerId));
    }

    public void receiptPictureValidatedByUser(String receiptId) {
        fireEvent(getEventForString("receipt-picture-validated-by-user", false, receiptId));
    }
    public void receiptPictureUploaded(String receiptId) {
        fireEvent(getEventForString("receipt-picture-uploaded", false, receiptId));
    }
    public void receiptReadyForValidation() {
        fireEvent(getEventForString("receipt-ready-for-validation"));
    }
    public void receiptOpenedForValidation(String validationId) {
        fireEvent(getEventForString("receipt-opened-for-validation", false, validationId));
    }
    public void receiptValidated(String validationId) {
        fireEvent(getEventForString("receipt-validated", false, validationId));
    }
    public void receiptGavePoints(String receiptId) {
        fireEvent(getEventForString("receipt-gave-points", false, receiptId));
    }

    public void userCancelledShoot(String receiptId) {
        fireEvent(getEventForString("user-cancelled-earn", false, receiptId));
    }

    public void userAskedForReward(String validationId) {
        fireEvent(getEventForString("user-asked-for-rewards", false, validationId));
    }

    public void rewardsCreditedInPot(String rewardId) {
        fireEvent(getEventForString("rewards-credited-in-pot", false, rewardId));
    }

    public void rewardsRejected(String rewardId) {
        fireEvent(getEventForString("rewards-rejected", false, rewardId));
    }

    public void userTouchedForgottenCode() {
        fireEvent(getEventForString("user-touched-code-forgotten"));
    }

    public void userEnteredValidCode(String code) {
        // One-time: only the first valid code is recorded, later valid codes are dropped.
        Event e = getEventForString("user-entered-valid-code", true);
        e.addPair("code", code);
        fireEvent(e);
    }

    public void userSelectedProgram() {
        fireEvent(getEventForString("user-selected-program"));
    }

    public void userTouchedAddThisPrograms() {
        fireEvent(getEventForString("user-touched-add_this_programs"));
    }
    public void userConfirmedAddThisPrograms() {
        fireEvent(getEventForString("user-confirmed-add_this_programs"));
    }
    public void userTouchedClosePrograms() {
        fireEvent(getEventForString("user-touched-close_programs"));
    }

    public void userConfirmedClosePrograms() {
        fireEvent(getEventForString("user-confirmed-close_programs"));
    }
}
