/*
 * Collects what a user earned so screens can show it later: per-program points, per-collector
 * piece unlocks, Fidz, completed collectors, instant bonuses, unlocked rewards and one lottery.
 * Producers call the add methods, and the points and Fidz methods also check the targeted reward
 * from DataClient and queue it once it is reached. Consumers read through get methods, most of
 * which consume what they return, and can test first with the has methods. init must run before
 * any other call, since it creates the collections.
 */
package com.lanvoria.fidmarques.network;

import android.util.SparseIntArray;

import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.UserFidz;
import com.lanvoria.kit.internal.models.Lottery;
import com.lanvoria.kit.internal.models.ReceiptInstantReward;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class PointsManager {
    @Bean
    DataClient dataClient;

    /**
     * Pending point totals keyed by loyalty program id narrowed to int; a missing key reads as 0.
     */
    SparseIntArray pointsToDispatch;
    SparseIntArray pieceUnlockToDispatch;

    List<ReceiptInstantReward> instantRewards;
    /**
     * FIFO of rewards whose threshold was reached; getUnlockedReward hands them out one at a time.
     */
    Queue<Reward> unlockedRewards;
    List<Collector> completedCollectorsToDispatch;
    private boolean hasPointsToDispatch;
    private boolean hasPieceUnlockToDispatch;
    private int fidzToDispatch;
    private boolean demoMode;
    private Lottery lottery;
    private boolean hasCollectorCompletedToDispatch;

    @AfterInject
    void init() {
        this.pointsToDispatch = new SparseIntArray();
        this.pieceUnlockToDispatch = new SparseIntArray();
        this.instantRewards = new ArrayList<>();
        this.unlockedRewards = new LinkedList<>();
        this.completedCollectorsToDispatch = new ArrayList<>();
    }

    public boolean hasPointsToDispatchForProgram(long loyaltyProgramId) {
        return pointsToDispatch.get((int) loyaltyProgramId) != 0;
    }

    public boolean hasPieceUnlockToDispatchForCollecor(long collectorId) {
        return pieceUnlockToDispatch.get((int) collectorId) != 0;
    }

    public boolean hasSomethingToDispatch() {
        return hasPointsToDispatch || hasPieceUnlockToDispatch || fidzToDispatch > 0 || hasCollectorCompletedToDispatch;
    }

    /**
     * Clears pending points, piece unlocks, completed collectors and demo mode; Fidz, instant
     * rewards, unlocked rewards and the lottery are kept.
     */
    public void reset() {
        pointsToDispatch.clear();
        pieceUnlockToDispatch.clear();
        hasPointsToDispatch = false;
        demoMode = false;
        completedCollectorsToDispatch.clear();
        hasCollectorCompletedToDispatch = false;
    }

    public void addFidzToDispatch(int points) {
        fidzToDispatch += points;
        UserFidz userData = dataClient.getUserFidz();
        // The targeted reward is queued only when it still needs points and the user's available
        // Fidz cover the gap, e.g. 50 missing with 60 available.
        if (userData.getTargetedReward().getMissingPoints() > 0) {
            if (userData.getTargetedReward().getMissingPoints() <= userData.getAvailableFidz()) {
                unlockedRewards.add(userData.getTargetedReward());
            }
        }
    }

    public void addPointsToDipatch(com.lanvoria.fidmarques.model.LoyaltyPoints loyaltyPoints) {
        throw new RuntimeException("Old LoyaltyPoints");
    }

    public void addPointsToDipatch(com.lanvoria.fidmarques.models.LoyaltyPoints loyaltyPoints) {
        hasPointsToDispatch = true;
        // SparseIntArray returns 0 for an absent program, so totals grow from zero: 3 pending plus
        // a count of 4 stores 7.
        Integer newPointsToDispatch = pointsToDispatch.get(loyaltyPoints.getLoyaltyProgramId()) + loyaltyPoints.getCount();
        pointsToDispatch.put(loyaltyPoints.getLoyaltyProgramId(), newPointsToDispatch);
        Card card = dataClient.getCard(loyaltyPoints.getLoyaltyProgramId());
        // Queued only when this one award covers what is missing, e.g. 10 missing and 12 earned;
        // points already pending for the program are not added in.
        if (card.getTargetedReward().getMissingPoints() > 0) {
            if (card.getTargetedReward().getMissingPoints() <= loyaltyPoints.getCount()) {
                unlockedRewards.add(card.getTargetedReward());
            }
        }
    }

    public int getPointsForProgram(long loyaltyProgramId) {
        return getPointsForProgram(loyaltyProgramId, false);
    }

    public int getPointsForProgram(long loyaltyProgramId, boolean forceUnlock) {
        // In demo mode the points stay pending and 0 is returned, unless forceUnlock is set.
        if (demoMode && !forceUnlock) {
            return 0;
        }

        int points = pointsToDispatch.get((int) loyaltyProgramId);
        // Reading consumes the entry, and the flag drops once no program has points left: with
        // only {5:7} pending, asking for program 5 returns 7, and a second call returns 0.
        pointsToDispatch.delete((int) loyaltyProgramId);
        if (pointsToDispatch.size() == 0) {
            hasPointsToDispatch = false;
        }
        return points;
    }

    public int getFidzToDispatch() {
        // Returns the summed Fidz and zeroes the counter, so each amount is handed out once.
        int fidz = this.fidzToDispatch;
        this.fidzToDispatch = 0;
        return fidz;
    }

    public int getPiecesUnlockedCountForCollector(long collectorId) {
        int count = pieceUnlockToDispatch.get((int) collectorId);
        pieceUnlockToDispatch.delete((int) collectorId);
        if (pieceUnlockToDispatch.size() == 0) {
            hasPieceUnlockToDispatch = false;
        }
        return count;
    }

    public void addBonusToDispatch(String imageUrl, String displayedBonus) {
        ReceiptInstantReward instantReward = new ReceiptInstantReward();
        instantReward.setImageUrl(imageUrl);
        instantReward.setDisplayedBonus(displayedBonus);
        instantRewards.add(instantReward);
    }

    public void addCollectorCompletedToDispatch(Collector collector) {
        this.completedCollectorsToDispatch.add(collector);
        hasCollectorCompletedToDispatch = true;
    }

    public Collector getCollectorCompletedToDispatch() {
        Collector collector = null;
        // Only the first completed collector is returned, the rest go with the clear, and null
        // comes back when none was added.
        if (completedCollectorsToDispatch.size() > 0) {
            collector = completedCollectorsToDispatch.get(0);
        }
        completedCollectorsToDispatch.clear();
        hasCollectorCompletedToDispatch = false;
        return collector;
    }

    public ReceiptInstantReward getInstantRewardsToDispatch() {
        ReceiptInstantReward receiptInstantReward = null;
        if (instantRewards.size() > 0) {
            // Takes from the head, so bonuses come out in the order they were added; null once
            // none remain.
            receiptInstantReward = instantRewards.remove(0);
        }
        return receiptInstantReward;
    }


    public boolean isDemoMode() {
        return demoMode;
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    public Reward getUnlockedReward() {
        return unlockedRewards.poll();
    }

    public void addLottery(Lottery lottery) {
        // A disabled lottery is ignored, and any lottery already stored stays.
        if (lottery.isEnabled()) {
            this.lottery = lottery;
        }
    }

    public Lottery getLottery() {
        return lottery;
    }

    public void resetLottery() {
        lottery = null;
    }

    public boolean hasCollectorCompletedToDispatch() {
        // This reads the list itself; reset() clears both the list and the flag.
        return completedCollectorsToDispatch.size() > 0;
    }
}
