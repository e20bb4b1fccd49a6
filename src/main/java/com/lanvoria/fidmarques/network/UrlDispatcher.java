/*
 * Turns in-app URIs into screen launches: getType classifies a URI by its host and path segments,
 * and dispatchUrl switches on that type and reads ids from path segments or query parameters. It
 * either starts an activity directly or goes through a show helper that finds the entity in local
 * data (dataClient, rewardsManager) or fetches it, stores it in entityCarrier.object, then starts
 * the activity. Card and thread loads share the single loadingDialog field, and thread lookup also
 * relies on the hasBeenLaunched flag. Card renewal is separate: showRenewalPopup asks for
 * confirmation, and updateCardRenewal calls the API, refreshes the cached card and posts the
 * outcome on the EventBus.
 */
package com.lanvoria.fidmarques.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.lanvoria.fidmarques.activity.CompetitiveProgramActivity_;
import com.lanvoria.fidmarques.activity.DiscoverCardActivity_;
import com.lanvoria.fidmarques.activity.LoyaltyPreferenceActivity_;
import com.lanvoria.fidmarques.activity.LoyaltyPreferencesActivity_;
import com.lanvoria.fidmarques.activity.LoyaltyPreferencesListActivity_;
import com.lanvoria.fidmarques.activity.MessageThreadActivity_;
import com.lanvoria.fidmarques.activity.OnboardingClubExitActivity_;
import com.lanvoria.fidmarques.activity.PotActivity_;
import com.lanvoria.fidmarques.activity.ProgramActivity_;
import com.lanvoria.fidmarques.activity.ProgramsActivity_;
import com.lanvoria.fidmarques.activity.ReceiptValidationActivity_;
import com.lanvoria.fidmarques.activity.ReminderActivity_;
import com.lanvoria.fidmarques.activity.RewardActivity_;
import com.lanvoria.fidmarques.activity.RewardInstructionsActivity;
import com.lanvoria.fidmarques.activity.RewardInstructionsActivity_;
import com.lanvoria.fidmarques.activity.RewardsActivity;
import com.lanvoria.fidmarques.activity.RewardsActivity_;
import com.lanvoria.fidmarques.activity.SpecialOffersActivity_;
import com.lanvoria.fidmarques.activity.SubscriptionActivity_;
import com.lanvoria.fidmarques.activity.WhatNowWebViewActivity_;
import com.lanvoria.fidmarques.collector.CollectorActivity_;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.NotificationMessage;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.models.events.CardRenewalEvent;
import com.lanvoria.fidmarques.network.models.events.CardRenewalStatusUpdatedEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.view.CardRenewalPopupView;
import com.lanvoria.fidmarques.view.CardRenewalPopupView_;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

/**
 * Singleton scope means one instance serves every caller, so loadingDialog, hasBeenLaunched and
 * the entityCarrier hand-off are shared by all dispatches.
 */
@EBean(scope = EBean.Scope.Singleton)
public class UrlDispatcher {

    /**
     * Request code passed to startForResult for DISCOVER_CARD; being public, result handling
     * outside this class can compare against it.
     */
    public static final int INTENT_DISCOVER = 100;

    /**
     * dispatchUrl has no branch for NEW_RECEIPT, SURVEY, SHOOT or UNKNOWN, so for those it starts
     * nothing and only returns the type.
     */
    public static enum UrlType {
        CARD,
        COLLECTOR,
        RECEIPT_REVIEW,
        NEW_RECEIPT,
        NEW_REMINDER,
        SURVEY,
        UNKNOWN,
        THREAD,
        REWARD_INSTRUCTIONS,
        REWARDS,
        REWARD,
        SPECIAL_OFFERS,
        COMPETITIVE_PROGRAMS,
        URL,
        LOYALTY_PREFERENCES,
        LOYALTY_PREFERENCE_SWITCH,
        DISCOVER_CARD,
        CARD_RENEWAL,
        SHOOT, PROGRAMS, POT, ONBOARDING_CLUB_EXIT
    }

    /**
     * Local lookups for cards, collectors and programs, plus getPrograms(true), which the show
     * helpers fall back to when nothing is cached.
     */
    @Bean
    DataClient dataClient;

    @Bean
    FidMarquesApiClient fmApiClient;

    /**
     * Holds the entity for the next screen; every show helper overwrites object right before
     * starting its activity.
     */
    @Bean
    EntityCarrier entityCarrier;

    @Bean
    RewardsManager rewardsManager;

    /**
     * Only userId is read here, to tag the event raised when reward instructions are asked for an
     * uncached card.
     */
    @Pref
    Preferences_ prefs;

    /**
     * Reassigned by each loading popup; the async callbacks dismiss whichever dialog the field
     * holds when they run.
     */
    ProgressDialog loadingDialog;

    /**
     * Volatile because it is written in an Rx callback; reset at each showThread call and set once
     * a matching thread is opened, so later emissions don't open it again.
     */
    private volatile boolean hasBeenLaunched;

    /**
     * Dispatch the url by routing to provided activities
     */
    public UrlType dispatchUrl(Context context, String url) {
        // Null options are treated by hasOption as no options, and a null message leaves the
        // receipt review message empty.
        return dispatchUrl(context, url, (NotificationMessage) null, (UrlOption[]) null);
    }

    public UrlType dispatchUrl(Context context, String url, UrlOption...options) {
        return dispatchUrl(context, url, (NotificationMessage) null, options);
    }

    /**
     * The message must be non-null; its URL is routed and the message itself is kept so
     * RECEIPT_REVIEW can show its content.
     */
    public UrlType dispatch(Context context, NotificationMessage notificationMessage, UrlOption...options) {
        return dispatchUrl(context, notificationMessage.getUrl(), notificationMessage, options);
    }

    @SuppressWarnings("unchecked")
    public UrlType dispatchUrl(Context context, String url, NotificationMessage notificationMessage, UrlOption...options) {
        // For most types the first path segment is the id; e.g. a URI with host card and path
        // /12/rewards gives CARD, cardId "12" and page REWARDS.
        Uri uri = Uri.parse(url);

        long id;

        UrlType type = getType(uri);
        switch(type) {
            case CARD:
                String cardId = uri.getPathSegments().get(0);
                // This request code is used only when the card is not cached and the program
                // screen is started for result instead.
                int code = hasOption(options, UrlOption.HIGHLIGHT_NEW_PROGRAM) ? 27 : 42;
                CardPage page = getCardPageExtraParameter(uri);
                showCard(context, cardId, code, page);
                break;
            case REWARD_INSTRUCTIONS:
                String card = uri.getPathSegments().get(0);
                showRewardInstructions(context, card);
                break;
            case COLLECTOR:
                showCollector(context, uri.getPathSegments().get(0));
                break;
            case RECEIPT_REVIEW:
                // getType required a second segment equal to "review", so segment 0 exists; a
                // non-numeric id throws NumberFormatException.
                id = Long.parseLong(uri.getPathSegments().get(0));
                ReceiptValidationActivity_.intent(context)
                        .receiptId(id)
                        .isModalMode(hasOption(options, UrlOption.MODAL))
                        .message(notificationMessage != null ? notificationMessage.getContent() : null)
                        .startForResult(1);
                break;
            case THREAD:
                String threadId = uri.getPathSegments().get(0);
                showThread(context, threadId);
                break;
            case REWARD:
                showReward(context, uri.getPathSegments().get(0));
                break;
            case NEW_REMINDER:
                ReminderActivity_.intent(context).start();
                break;
            case REWARDS:
                showRewards(context);
                break;
            case SPECIAL_OFFERS:
                showSpecialOffers(context, uri.getQueryParameter("ids"));
                break;
            case COMPETITIVE_PROGRAMS:
                // Long.valueOf throws NumberFormatException if the id query parameter is missing
                // or not numeric; conflicted_ids is passed on unparsed.
                CompetitiveProgramActivity_.intent(context).programId(Long.valueOf(uri.getQueryParameter("id"))).competitiveProgramIds(uri.getQueryParameter("conflicted_ids")).startForResult(29);
                break;
            case URL:
                try {
                    // The first path segment carries the target URL; URLDecoder turns %-escapes
                    // and '+' into characters before it is loaded. UTF-8 is always supported, so
                    // the catch only logs.
                    showWebView(context, URLDecoder.decode(uri.getPathSegments().get(0), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case LOYALTY_PREFERENCES:
                // With an id segment one preference opens; with none the full list opens.
                if (uri.getPathSegments().size() > 0) {
                    showLoyaltyPreference(context,
                            Long.valueOf(uri.getPathSegments().get(0)));
                } else {
                    LoyaltyPreferencesListActivity_.intent(context).start();
                }
                break;

            case LOYALTY_PREFERENCE_SWITCH:
                LoyaltyPreferencesActivity_.intent(context)
                        .switchMode(true)
                        .programIds(uri.getQueryParameter("ids"))
                        .start();
                break;
            case DISCOVER_CARD:
                DiscoverCardActivity_.intent(context).programId(Long.valueOf(uri.getPathSegments().get(0))).startForResult(INTENT_DISCOVER);
                break;
            case CARD_RENEWAL:
                // Nothing is started here: segment 0 becomes the id and segment 2 the value after
                // "renew", e.g. path /5/renew/x posts (5, "x") for subscribers to handle.
                EventBus.getDefault().post(new CardRenewalEvent(Long.valueOf(uri.getPathSegments().get(0)), uri.getPathSegments().get(2)));
                break;
            case PROGRAMS:
                ProgramsActivity_.intent(context).startForResult(2);
                break;
            case POT:
                PotActivity_.intent(context).startForResult(8);
                break;
            case ONBOARDING_CLUB_EXIT:
                // True whenever the parameter is present, whatever its value, so
                // new_cards_available=false still yields true.
                boolean newCardsAvailable = uri.getQueryParameter("new_cards_available") == null ? false : true;
                OnboardingClubExitActivity_.intent(context).newCardsAvailable(newCardsAvailable).startForResult(200);
                break;


        }
        // The type is returned even when no screen was opened.
        return type;
    }

    /**
     * Three-step fallback: a cached collector opens the collector screen; otherwise a cached
     * program with the same scheme identifier opens with request code 0; otherwise programs are
     * fetched and matched case-insensitively. Fetch errors are swallowed and no loading popup is
     * shown.
     */
    private void showCollector(Context context, String schemeIdentifier) {
        Collector collector = dataClient.getCollectorWithSchemeIdentifier(schemeIdentifier);
        if (collector != null) {
            entityCarrier.object = collector;
            CollectorActivity_.intent(context).start();
        } else {
            Program program = dataClient.getProgramWithSchemeIdentifier(schemeIdentifier);
            if (program == null) {
                dataClient.getPrograms(true)
                        .flatMapIterable(programs -> programs)
                        .filter(programData -> schemeIdentifier.equalsIgnoreCase(programData.realmGet$schemeIdentifier()))
                        .subscribe(programData -> showProgram(context, 0, programData), throwable -> {

                        });
            } else {
                showProgram(context, 0, program);
            }
        }
    }

    private void showLoyaltyPreference(Context context, long parseLong) {
        LoyaltyPreferenceActivity_.intent(context).preferenceId(parseLong).start();
    }

    /**
     * Segment 1 picks the tab; an unknown or missing value falls back to MAIN. Values such as
     * "renew" or "discover" never get here, since getType routes them to other types first.
     */
    private CardPage getCardPageExtraParameter(Uri uri) {
        if (uri.getPathSegments().size() > 1) {
            switch (uri.getPathSegments().get(1)) {
                case "rewards":
                    return CardPage.REWARDS;
                case "brand":
                    return CardPage.BRAND;
                case "fidz":
                    return CardPage.FIDZ;
            }
        }
        return CardPage.MAIN;
    }

    private void showSpecialOffers(Context context, String queryParameter) {
        SpecialOffersActivity_.intent(context).rewardIds(queryParameter).startForResult(28);

    }

    private void showWebView(Context context, String url) {
        WhatNowWebViewActivity_.intent(context).url(url).startForResult(30);
    }

    private void showRewards(Context context) {
        RewardsActivity_.intent(context).rewardsMode(RewardsActivity.RewardsMode.REWARDS).startForResult(22);

    }

    /**
     * When the card is not cached no screen opens; instead an event with the id and user id is
     * raised through LanvoRiaKit.
     */
    private void showRewardInstructions(Context context, String idCard) {
        Card card = dataClient.getCard(Long.parseLong(idCard));
        if (card != null) {
            entityCarrier.object = card;
            RewardInstructionsActivity_.intent(context).mode(RewardInstructionsActivity.MODE_INSTRUCTIONS).startForResult(21);
        } else {
            LanvoRiaKit.getInstance(context).raiseEvent("showRewardInstructions for non cached card id : " + idCard + " - userId: " + prefs.userId().get());
        }
    }

    /**
     * Identity comparison is enough for enum constants; a null array means no option is set.
     */
    private boolean hasOption(UrlOption[] options, UrlOption urlOption) {
        if (options == null) return false;
        for (UrlOption o: options) {
            if (urlOption == o) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cached card opens the subscription screen on the chosen page, and resCode is not used
     * there. Otherwise a cached program with the same id opens for result with resCode. Failing
     * that, programs are fetched while a loading popup shows, which closes on error or completion.
     */
    private void showCard(Context context, String cardId, int resCode, CardPage cardExtraPage) {
        long id = Long.parseLong(cardId);
        Card card = dataClient.getCard(id);
        if (card != null) {
            entityCarrier.object = card;
            SubscriptionActivity_.intent(context).cardPage(cardExtraPage).start();
        } else {
            Program program = dataClient.getProgram(id);
            if (program == null) {
                displayLoadingPopup(context);
                dataClient.getPrograms(true)
                        .flatMapIterable(programs -> programs)
                        .filter(programData -> programData.getId() == id)
                        .subscribe(programData -> showProgram(context, resCode, programData),
                                e -> {
                                    e.printStackTrace();
                                    loadingDialog.dismiss();
                                }, () -> {
                                    loadingDialog.dismiss();
                                });
            } else {
                showProgram(context, resCode, program);
            }
        }
    }

    /**
     * Stores the program for the next screen before starting it; request code 0 is used by the
     * collector path.
     */
    private void showProgram(Context context, int resCode, Program program) {
        entityCarrier.object = program;
        ProgramActivity_.intent(context).startForResult(resCode);
    }

    private void displayLoadingPopup(Context context) {
        // Indeterminate and cancelable, so the user can close the popup with back before the fetch
        // ends.
        loadingDialog = ProgressDialog.show(context, "", "Chargement de votre programme en cours…", true, true);
        loadingDialog.show();
    }

    private void displayThreadLoadingPopup(Context context) {
        loadingDialog = ProgressDialog.show(context, "", "Chargement de votre message en cours…", true, true);
        loadingDialog.show();
    }

    /**
     * Threads are always fetched from the API, never from cache. Each emitted list is scanned
     * until the thread is found, and the popup closes on success, error or completion.
     */
    private void showThread(Context context, String threadId) {
        hasBeenLaunched = false;

        displayThreadLoadingPopup(context);
        fmApiClient.getNotifications()
                .subscribe(threads -> {
                    if (!hasBeenLaunched) {
                        hasBeenLaunched = launchThread(context, threads, threadId);
                        if (hasBeenLaunched) {
                            loadingDialog.dismiss();
                        }
                    }
                },
                        throwable -> {
                            throwable.printStackTrace();
                            loadingDialog.dismiss();
                        },
                        () -> {
                            loadingDialog.dismiss();
                        });
    }

    private void showReward(Context context, String rewardId) {
        // Long.valueOf throws on a non-numeric id; the search is linear over the cached rewards
        // and special offers.
        long rewardIdLong = Long.valueOf(rewardId);
        Reward r = null;
        for (Reward reward : rewardsManager.getRewardsAndSpecialOffers()) {
            if (reward.getId() == rewardIdLong) {
                r = reward;
                break;
            }
        }
        if (r != null) {
            entityCarrier.object = r;
            RewardActivity_.intent(context).startForResult(16);
        } else {
            // When no reward matches, an alert says the offer is gone; its button only closes the
            // alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Cette offre n'est plus disponible");
            builder.setPositiveButton("Retour", (dialogInterface, i) -> {

            });
            builder.show();
        }
    }

    /**
     * The first thread with a matching id wins; threadId is parsed on each iteration, so a
     * non-numeric id throws on the first element.
     */
    private boolean launchThread(Context context, List<MessageThread> threads, String threadId) {
        
        for (MessageThread thread : threads) {
            if (thread.getId() == Long.parseLong(threadId)) {
                entityCarrier.object = thread;
                MessageThreadActivity_.intent(context).start();
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the renewal summary view for the card; the positive label depends on whether
     * recurring payment is being turned on or off, and only the positive action sends the update.
     */
    public void showRenewalPopup(Context context, FragmentManager fm, Card card, boolean isRecurrentPayment) {
        CardRenewalPopupView itemView = CardRenewalPopupView_.build(context);
        itemView.bind(card, isRecurrentPayment);
        new FidMarquesDialog.Builder(context)
                .title("Confirmation")
                .customView(itemView)
                .positiveText(isRecurrentPayment ? "Renouveler mon inscription" : "Ne pas renouveler mon inscription")
                .negativeText("Annuler")
                .onPositive((materialDialog, dialogAction) -> updateCardRenewal(card, isRecurrentPayment))
                .show(fm);
    }

    /**
     * On success four renewal fields are copied from the response onto the card, the cached card
     * is updated and a success event carries it. On failure the event carries false and a null
     * card, so subscribers must not read the card then.
     */
    private void updateCardRenewal(Card card, boolean isRecurrentPayment) {
        fmApiClient.updateCardRenewal(card.getLoyaltyProgramId(), isRecurrentPayment)
                .subscribe(cardRenewalResponse -> {
                    card.setCloseToExpiration(cardRenewalResponse.isCloseToExpiration);
                    card.setExpirationPercentage(cardRenewalResponse.expirationPercentage);
                    card.setExpirationScheduledAt(cardRenewalResponse.expirationScheduledAt);
                    card.setRenewalAvailable(cardRenewalResponse.renewalAvailable);
                    dataClient.updateCachedCard(card);
                    EventBus.getDefault().post(new CardRenewalStatusUpdatedEvent(true, card));
                }, e -> {
                    EventBus.getDefault().post(new CardRenewalStatusUpdatedEvent(false, null));
                });
    }

    /**
     * Identify the type of url
     * @param url
     * @return type of the url
     */
    public UrlType getType(Uri url) {
        // Host matching is exact and case-sensitive, and the else-if order matters. A receipt host
        // whose path is neither /new nor /x/review skips the other branches and yields UNKNOWN. A
        // card host defaults to CARD even with no path segment, which dispatchUrl then reads at
        // index 0.
        String host = url.getHost();
        if ("receipt".equals(host)) {
            if (url.getPathSegments().size() > 0 && "new".equals(url.getPathSegments().get(0))) {
                return UrlType.NEW_RECEIPT;
            } else if (url.getPathSegments().size() > 1 && "review".equals(url.getPathSegments().get(1))) {
                return UrlType.RECEIPT_REVIEW;
            }
        } else if ("card".equals(host)) {
            // The second segment selects the subtype, e.g. /7/renew gives CARD_RENEWAL and
            // /7/discover gives DISCOVER_CARD; anything else stays CARD.
            if (url.getPathSegments().size() > 1 && "reward_instructions".equals(url.getPathSegments().get(1))) {
                return UrlType.REWARD_INSTRUCTIONS;
            } else if (url.getPathSegments().size() > 1 && "renew".equals(url.getPathSegments().get(1))) {
                return UrlType.CARD_RENEWAL;
            } else if (url.getPathSegments().size() > 1 && "discover".equals(url.getPathSegments().get(1))) {
                return UrlType.DISCOVER_CARD;
            }
            return UrlType.CARD;
        } else if ("collector".equals(host)) {
            return UrlType.COLLECTOR;
        } else if ("reminder".equals(host) && url.getPathSegments().size() > 0 && "new".equals(url.getPathSegments().get(0))) {
            return UrlType.NEW_REMINDER;
        } else if ("survey".equals(host)) {
            return UrlType.SURVEY;
        } else if ("thread".equals(host) && url.getPathSegments().size() > 0) {
            return UrlType.THREAD;
        } else if ("reward".equals(host)) {
            return UrlType.REWARD;
        } else if ("rewards".equals(host)) {
            return UrlType.REWARDS;
        } else if ("special_offers".equals(host)) {
            return UrlType.SPECIAL_OFFERS;
        } else if ("loyalty_preferences".equals(host)) {
            return UrlType.LOYALTY_PREFERENCES;
        } else if ("loyalty_preference_switch".equals(host)) {
            return UrlType.LOYALTY_PREFERENCE_SWITCH;
        } else if ("url".equals(host)) {
            return UrlType.URL;
        } else if ("competitive_programs".equals(host)) {
            return UrlType.COMPETITIVE_PROGRAMS;
        } else if ("shoot".equals(host)) {
            return UrlType.SHOOT;
        } else if ("show_programs".equals(host)) {
            return UrlType.PROGRAMS;
        } else if ("pot".equals(host)) {
            return UrlType.POT;
        } else if ("onboarding_club_exit".equals(host)
                && url.getPathSegments().size() > 0
                && url.getPathSegments().get(0).equals("show")) {
            return UrlType.ONBOARDING_CLUB_EXIT;
        }



        return UrlType.UNKNOWN;
    }

    /**
     * Identify the type of url
     * @param url
     * @return type of the url
     */
    public UrlType getType(String url) {
        // Parses the string first, so both overloads classify the same way.
        return getType(Uri.parse(url));
    }

    /**
     * MAIN is the default whenever the URI names no known page.
     */
    public enum CardPage {
        MAIN, REWARDS, BRAND, FIDZ
    }

    /**
     * MODAL only affects receipt review; HIGHLIGHT_NEW_PROGRAM only changes the request code on
     * the CARD path.
     */
    public enum UrlOption {
        MODAL,
        HIGHLIGHT_NEW_PROGRAM
    }
}
