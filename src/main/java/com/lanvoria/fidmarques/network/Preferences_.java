/*
 * Typed access to one private SharedPreferences file named "Preferences", where each key is
 * reached through a pair of methods with the same name. The outer class returns a read field bound
 * to a key and its default value, and the nested editor returns a write field bound to the same
 * key only. Reads go straight to the store held by SharedPreferencesHelper. Writes go through
 * edit(), which wraps that same store in a new editor whose field setters return the editor, so
 * calls can be chained before apply(). The key strings are the only link between a reader and its
 * writer, and between this code and data already saved on the device.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.FloatPrefEditorField;
import org.androidannotations.api.sharedpreferences.FloatPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

public final class Preferences_ extends SharedPreferencesHelper {

  /**
   * Android keeps one SharedPreferences object per file name within a process, so every
   * Preferences_ built from any Context of the app reads and writes the same store. MODE_PRIVATE
   * limits the file to this app's own user ID.
   */
  public Preferences_(Context context_) {
    super(context_.getSharedPreferences("Preferences", Context.MODE_PRIVATE));
  }

  /**
   * Each call returns a fresh editor over the store given to the constructor. Nothing put through
   * it reaches readers until apply() is called on that editor. Two editors opened in turn commit
   * independently, and the last apply() wins for a key both of them touched.
   */
  public Preferences_.PreferencesEditor_ edit() {
    return new Preferences_.PreferencesEditor_(getSharedPreferences());
  }

  /**
   * The second argument is only what a read reports when the key was never written. It is not
   * stored, so any value written later takes precedence, and the editor side has no default at
   * all.
   */
  public StringPrefField apiClient() {
    return stringField("apiClient", "https://staging-api.example");
  }

  /**
   * An unset key and one explicitly stored as empty text read back the same here, so this accessor
   * alone cannot tell the two apart.
   */
  public StringPrefField userEmail() {
    return stringField("userEmail", "");
  }

  /**
   * Reading and writing are separate steps, so incrementing this counter means reading it, adding
   * one and putting the result through edit(). Nothing here locks between the read and the write.
   */
  public IntPrefField launchCount() {
    return intField("launchCount", 0);
  }

  /**
   * Booleans read false until some code writes true, so a one-time flag like this one also starts
   * false again after the app's data is cleared.
   */
  public BooleanPrefField conversionDataLoadedOnce() {
    return booleanField("conversionDataLoadedOnce", false);
  }

  public BooleanPrefField dataPreloaded() {
    return booleanField("dataPreloaded", false);
  }

  public BooleanPrefField howToDisplayed() {
    return booleanField("howToDisplayed", false);
  }

  public StringPrefField pendingRewards() {
    return stringField("pendingRewards", "");
  }

  /**
   * This is the only boolean key in this class whose default is true, so a fresh install reports
   * it as on until false is written.
   */
  public BooleanPrefField showReceiptModal() {
    return booleanField("showReceiptModal", true);
  }

  public StringPrefField tapstreamSlug() {
    return stringField("tapstreamSlug", "");
  }

  public StringPrefField referralId() {
    return stringField("referralId", "");
  }

  public StringPrefField referrerName() {
    return stringField("referrerName", "");
  }

  public StringPrefField activationCode() {
    return stringField("activationCode", "");
  }

  public StringPrefField attributionCode() {
    return stringField("attributionCode", "");
  }

  public IntPrefField couponProcessExplainCount() {
    return intField("couponProcessExplainCount", 0);
  }

  /**
   * Long keys read 0L when absent. The unit of the stored number is not fixed here, so every
   * reader and writer of the key must agree on it.
   */
  public LongPrefField lastTimeReminderSet() {
    return longField("lastTimeReminderSet", 0L);
  }

  public LongPrefField lastTimeReminderPrompted() {
    return longField("lastTimeReminderPrompted", 0L);
  }

  /**
   * Stored with putFloat and read with getFloat. SharedPreferences throws ClassCastException when
   * a key holds a value of another type, so this key must never be written through a field of a
   * different type.
   */
  public FloatPrefField lastPotValue() {
    return floatField("lastPotValue", 0.0f);
  }

  public IntPrefField onboardingPointsProgram1() {
    return intField("onboardingPointsProgram1", 0);
  }

  public IntPrefField onboardingPointsProgram2() {
    return intField("onboardingPointsProgram2", 0);
  }

  public IntPrefField onboardingPointsProgram3() {
    return intField("onboardingPointsProgram3", 0);
  }

  /**
   * The key spelling is what is saved on the device and must stay exactly as written. Changing it
   * would make existing installs read the default false, and the old value would be left behind.
   */
  public BooleanPrefField downloadViaBrandCampain() {
    return booleanField("downloadViaBrandCampain", false);
  }

  public BooleanPrefField downloadViaReferral() {
    return booleanField("downloadViaReferral", false);
  }

  /**
   * The coordinate is kept as a long, not a double or float. Whatever writes it must turn the
   * position into a long, and readers must undo that same conversion. A never-written value reads
   * as 0.
   */
  public LongPrefField lastKnownLatitudeAsLong() {
    return longField("lastKnownLatitudeAsLong", 0L);
  }

  public LongPrefField lastKnownLongitudeAsLong() {
    return longField("lastKnownLongitudeAsLong", 0L);
  }

  public IntPrefField receiptShootCount() {
    return intField("receiptShootCount", 0);
  }

  public BooleanPrefField brandImagePreloaded() {
    return booleanField("brandImagePreloaded", false);
  }

  public StringPrefField onBoardingState() {
    return stringField("onBoardingState", "");
  }

  /**
   * Reads 0 until first written, so comparisons against a stored version number must treat 0 as
   * unset.
   */
  public IntPrefField lastVersionCode() {
    return intField("lastVersionCode", 0);
  }

  public BooleanPrefField isAnonymous() {
    return booleanField("isAnonymous", false);
  }

  public BooleanPrefField shouldShowUpdateDialog() {
    return booleanField("shouldShowUpdateDialog", false);
  }

  public BooleanPrefField wantToBeTracked() {
    return booleanField("wantToBeTracked", false);
  }

  public StringPrefField lastAPID() {
    return stringField("lastAPID", "");
  }

  public StringPrefField showNotifId() {
    return stringField("showNotifId", "");
  }

  public BooleanPrefField hasSeenTesterDialog() {
    return booleanField("hasSeenTesterDialog", false);
  }

  public BooleanPrefField slotMode() {
    return booleanField("slotMode", false);
  }

  public BooleanPrefField firstSubscriptionMade() {
    return booleanField("firstSubscriptionMade", false);
  }

  public BooleanPrefField pinkRibbonQrCode() {
    return booleanField("pinkRibbonQrCode", false);
  }

  public BooleanPrefField accountManagerSet() {
    return booleanField("accountManagerSet", false);
  }

  /**
   * Several keys whose names end in Ids hold plain text, not a string set. The format of any list
   * packed into them is chosen by the code that writes them, and readers must parse it the same
   * way.
   */
  public StringPrefField selectedRewardsIds() {
    return stringField("selectedRewardsIds", "");
  }

  public StringPrefField selectedSpecialOffersIds() {
    return stringField("selectedSpecialOffersIds", "");
  }

  public StringPrefField regId() {
    return stringField("regId", "");
  }

  public IntPrefField appVersion() {
    return intField("appVersion", 0);
  }

  public BooleanPrefField isWhatNowHidden() {
    return booleanField("isWhatNowHidden", false);
  }

  public BooleanPrefField userHasBurned() {
    return booleanField("userHasBurned", false);
  }

  public IntPrefField availableLoyaltyPrograms() {
    return intField("availableLoyaltyPrograms", 0);
  }

  public LongPrefField lastTimeAppStarted() {
    return longField("lastTimeAppStarted", 0L);
  }

  /**
   * The default is a new one-element set, not an empty set, so a caller that calls isEmpty() on an
   * unset key gets false.
   */
  public StringSetPrefField newProgramsUndiscoveredIds() {
    return stringSetField("newProgramsUndiscoveredIds", new HashSet<String>(Arrays.asList("")));
  }

  public IntPrefField lastAvailableProgramsCount() {
    return intField("lastAvailableProgramsCount", 0);
  }

  public IntPrefField rewardViewInitialHeight() {
    return intField("rewardViewInitialHeight", 0);
  }

  public StringPrefField receiptsQuotaMessage() {
    return stringField("receiptsQuotaMessage", "");
  }

  public BooleanPrefField receiptsQuotaExceeded() {
    return booleanField("receiptsQuotaExceeded", false);
  }

  public StringPrefField completedCollectorsDiscoveredIds() {
    return stringField("completedCollectorsDiscoveredIds", "");
  }

  public StringPrefField completedCollectorsPopedUpIds() {
    return stringField("completedCollectorsPopedUpIds", "");
  }

  public StringPrefField lastResetPasswordEmail() {
    return stringField("lastResetPasswordEmail", "");
  }

  public IntPrefField testReceiptId() {
    return intField("testReceiptId", 0);
  }

  public StringPrefField userFirstName() {
    return stringField("userFirstName", "");
  }

  public StringPrefField userLastName() {
    return stringField("userLastName", "");
  }

  /**
   * The user id is kept as a long, apart from the email and name keys stored as text. 0 reads back
   * when no id was saved.
   */
  public LongPrefField userId() {
    return longField("userId", 0L);
  }

  public StringPrefField assistanceTopicTable() {
    return stringField("assistanceTopicTable", "");
  }

  public BooleanPrefField shouldDisplayAddPrograms() {
    return booleanField("shouldDisplayAddPrograms", false);
  }

  public LongPrefField feedbackFormId() {
    return longField("feedbackFormId", 0L);
  }

  public BooleanPrefField godmodeActivated() {
    return booleanField("godmodeActivated", false);
  }

  public StringPrefField customHost() {
    return stringField("customHost", "");
  }

  public StringPrefField accessToken() {
    return stringField("accessToken", "");
  }

  public StringPrefField displayedModalsIds() {
    return stringField("displayedModalsIds", "");
  }

  /**
   * The default here is "{}" rather than empty text, so parsing an unset value as JSON yields an
   * empty object instead of failing on empty input.
   */
  public StringPrefField cardFilters() {
    return stringField("cardFilters", "{}");
  }

  public StringPrefField alreadyOpenedMessagesIds() {
    return stringField("alreadyOpenedMessagesIds", "");
  }

  public StringPrefField tutorialFilterShownProgramIds() {
    return stringField("tutorialFilterShownProgramIds", "");
  }

  /**
   * Each method returns a write field for one key. Its put(...) stages the value in this editor
   * and returns the editor, so a chain such as edit().a().put(x).b().put(y).apply() writes several
   * keys in one batch.
   */
  public static final class PreferencesEditor_ extends EditorHelper<Preferences_.PreferencesEditor_> {

    /**
     * Package-private, so code outside this package can get an editor only through edit().
     */
    PreferencesEditor_(SharedPreferences sharedPreferences_) {
      super(sharedPreferences_);
    }

    /**
     * Editor fields name only the key and carry no default. The key string must match the reader's
     * key exactly, or the value lands under a separate key the reader never sees.
     */
    public StringPrefEditorField<Preferences_.PreferencesEditor_> apiClient() {
      return stringField("apiClient");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> userEmail() {
      return stringField("userEmail");
    }

    /**
     * This writes an int, so the matching reader must also be an int field. A read of this key
     * through any other type would throw.
     */
    public IntPrefEditorField<Preferences_.PreferencesEditor_> launchCount() {
      return intField("launchCount");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> conversionDataLoadedOnce() {
      return booleanField("conversionDataLoadedOnce");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> dataPreloaded() {
      return booleanField("dataPreloaded");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> howToDisplayed() {
      return booleanField("howToDisplayed");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> pendingRewards() {
      return stringField("pendingRewards");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> showReceiptModal() {
      return booleanField("showReceiptModal");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> tapstreamSlug() {
      return stringField("tapstreamSlug");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> referralId() {
      return stringField("referralId");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> referrerName() {
      return stringField("referrerName");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> activationCode() {
      return stringField("activationCode");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> attributionCode() {
      return stringField("attributionCode");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> couponProcessExplainCount() {
      return intField("couponProcessExplainCount");
    }

    public LongPrefEditorField<Preferences_.PreferencesEditor_> lastTimeReminderSet() {
      return longField("lastTimeReminderSet");
    }

    public LongPrefEditorField<Preferences_.PreferencesEditor_> lastTimeReminderPrompted() {
      return longField("lastTimeReminderPrompted");
    }

    public FloatPrefEditorField<Preferences_.PreferencesEditor_> lastPotValue() {
      return floatField("lastPotValue");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> onboardingPointsProgram1() {
      return intField("onboardingPointsProgram1");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> onboardingPointsProgram2() {
      return intField("onboardingPointsProgram2");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> onboardingPointsProgram3() {
      return intField("onboardingPointsProgram3");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> downloadViaBrandCampain() {
      return booleanField("downloadViaBrandCampain");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> downloadViaReferral() {
      return booleanField("downloadViaReferral");
    }

    /**
     * The value put here must already be in the long form the matching reader expects. Nothing
     * here converts between coordinates and longs.
     */
    public LongPrefEditorField<Preferences_.PreferencesEditor_> lastKnownLatitudeAsLong() {
      return longField("lastKnownLatitudeAsLong");
    }

    public LongPrefEditorField<Preferences_.PreferencesEditor_> lastKnownLongitudeAsLong() {
      return longField("lastKnownLongitudeAsLong");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> receiptShootCount() {
      return intField("receiptShootCount");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> brandImagePreloaded() {
      return booleanField("brandImagePreloaded");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> onBoardingState() {
      return stringField("onBoardingState");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> lastVersionCode() {
      return intField("lastVersionCode");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> isAnonymous() {
      return booleanField("isAnonymous");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> shouldShowUpdateDialog() {
      return booleanField("shouldShowUpdateDialog");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> wantToBeTracked() {
      return booleanField("wantToBeTracked");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> lastAPID() {
      return stringField("lastAPID");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> showNotifId() {
      return stringField("showNotifId");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> hasSeenTesterDialog() {
      return booleanField("hasSeenTesterDialog");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> slotMode() {
      return booleanField("slotMode");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> firstSubscriptionMade() {
      return booleanField("firstSubscriptionMade");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> pinkRibbonQrCode() {
      return booleanField("pinkRibbonQrCode");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> accountManagerSet() {
      return booleanField("accountManagerSet");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> selectedRewardsIds() {
      return stringField("selectedRewardsIds");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> selectedSpecialOffersIds() {
      return stringField("selectedSpecialOffersIds");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> regId() {
      return stringField("regId");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> appVersion() {
      return intField("appVersion");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> isWhatNowHidden() {
      return booleanField("isWhatNowHidden");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> userHasBurned() {
      return booleanField("userHasBurned");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> availableLoyaltyPrograms() {
      return intField("availableLoyaltyPrograms");
    }

    public LongPrefEditorField<Preferences_.PreferencesEditor_> lastTimeAppStarted() {
      return longField("lastTimeAppStarted");
    }

    /**
     * A put here replaces the whole stored set for this key. Nothing merges it with the set
     * already saved, so adding one id means reading the set, copying it, adding the id and putting
     * the result back.
     */
    public StringSetPrefEditorField<Preferences_.PreferencesEditor_> newProgramsUndiscoveredIds() {
      return stringSetField("newProgramsUndiscoveredIds");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> lastAvailableProgramsCount() {
      return intField("lastAvailableProgramsCount");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> rewardViewInitialHeight() {
      return intField("rewardViewInitialHeight");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> receiptsQuotaMessage() {
      return stringField("receiptsQuotaMessage");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> receiptsQuotaExceeded() {
      return booleanField("receiptsQuotaExceeded");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> completedCollectorsDiscoveredIds() {
      return stringField("completedCollectorsDiscoveredIds");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> completedCollectorsPopedUpIds() {
      return stringField("completedCollectorsPopedUpIds");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> lastResetPasswordEmail() {
      return stringField("lastResetPasswordEmail");
    }

    public IntPrefEditorField<Preferences_.PreferencesEditor_> testReceiptId() {
      return intField("testReceiptId");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> userFirstName() {
      return stringField("userFirstName");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> userLastName() {
      return stringField("userLastName");
    }

    public LongPrefEditorField<Preferences_.PreferencesEditor_> userId() {
      return longField("userId");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> assistanceTopicTable() {
      return stringField("assistanceTopicTable");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> shouldDisplayAddPrograms() {
      return booleanField("shouldDisplayAddPrograms");
    }

    public LongPrefEditorField<Preferences_.PreferencesEditor_> feedbackFormId() {
      return longField("feedbackFormId");
    }

    public BooleanPrefEditorField<Preferences_.PreferencesEditor_> godmodeActivated() {
      return booleanField("godmodeActivated");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> customHost() {
      return stringField("customHost");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> accessToken() {
      return stringField("accessToken");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> displayedModalsIds() {
      return stringField("displayedModalsIds");
    }

    /**
     * Whatever text is put here is returned unchanged by the reader. Nothing checks that it
     * parses, so invalid JSON written here surfaces only when a reader parses it.
     */
    public StringPrefEditorField<Preferences_.PreferencesEditor_> cardFilters() {
      return stringField("cardFilters");
    }

    public StringPrefEditorField<Preferences_.PreferencesEditor_> alreadyOpenedMessagesIds() {
      return stringField("alreadyOpenedMessagesIds");
    }

    /**
     * Calling remove() on this field instead of put() deletes the key once the editor is applied,
     * after which the reader falls back to its empty-text default.
     */
    public StringPrefEditorField<Preferences_.PreferencesEditor_> tutorialFilterShownProgramIds() {
      return stringField("tutorialFilterShownProgramIds");
    }
  }
}
