/*
 * Groups counters, flags, messages and lists describing the user's current state, read by Gson
 * from a payload and exposed through getters. Any field missing from the input keeps the Java
 * default: zero or false for primitives, null for objects, lists and the boxed feedbackFormId.
 * Only isOnboarded derives a value instead of returning a field as it is.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.kit.internal.models.Lottery;

import java.util.List;

public class Misc {
    double waitingTransfersAmount;

    int waitingTransfersCount;
    int unreadMessagesCount;
    int availableLoyaltyProgramsCount;
    Lottery lottery;

    String footerMessage;
    String redString;
    List<ExtraMenuAction> extraMenuActions;

    boolean displayAddPrograms;
    boolean lotteryAvailable;
    boolean isOnboardingClub;

    String receiptsQuotaMessage;
    /**
     * Gson reads this field from the "on_boarding_step" key instead of the field name.
     */
    @SerializedName("on_boarding_step")
    String onboardingStep;

    /**
     * Boxed, so a missing id stays null instead of 0; callers must check for null before unboxing.
     */
    Long feedbackFormId;

    boolean receiptsQuotaExceeded;
    int waitingCouponsCount;
    int waitingReceiptsCount;

    List<String> unreadLoyaltyProgramIds;
    int programWaitingForUserRead;

    /**
     * True only when onboardingStep is exactly "O"; putting the constant first means a null step
     * returns false instead of throwing.
     */
    public boolean isOnboarded() {
        return "O".equals( onboardingStep );
    }

    public String getReceiptsQuotaMessage() {
        return receiptsQuotaMessage;
    }

    public boolean isReceiptsQuotaExceeded() {
        return receiptsQuotaExceeded;
    }

    public int getWaitingReceiptsCount() {
        return waitingReceiptsCount;
    }

    public int getProgramWaitingForUserRead() {
        return programWaitingForUserRead;
    }

    public List<String> getUnreadLoyaltyProgramIds() {
        return unreadLoyaltyProgramIds;
    }

    public String getOnboardingStep() {
        return onboardingStep;
    }

    public int getWaitingCouponsCount() {
        return waitingCouponsCount;
    }

    public double getWaitingTransfersAmount() {
        return waitingTransfersAmount;
    }

    public int getWaitingTransfersCount() {
        return waitingTransfersCount;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public int getAvailableLoyaltyProgramsCount() {
        return availableLoyaltyProgramsCount;
    }

    public Lottery getLottery() {
        return lottery;
    }

    public List<ExtraMenuAction> getExtraMenuActions() {
        return extraMenuActions;
    }

    public String getFooterMessage() {
        return footerMessage;
    }

    public String getRedString() {
        return redString;
    }

    public boolean isDisplayAddPrograms() {
        return displayAddPrograms;
    }

    public boolean isLotteryAvailable() {
        return lotteryAvailable;
    }

    public boolean isOnboardingClub() {
        return isOnboardingClub;
    }

    public Long getFeedbackFormId() {
        return feedbackFormId;
    }
}
