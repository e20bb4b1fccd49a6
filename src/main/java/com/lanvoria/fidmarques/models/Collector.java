package com.lanvoria.fidmarques.models;

import android.content.Context;
import android.graphics.Color;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.models.primitives.RealmLong;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.rest.PostProcessable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class Collector extends RealmObject implements HomeSortableEntity, SerializableWithRootName, PostProcessable {

    @PrimaryKey
    public long id;
    public String name;
    public String assistanceExternalKey;

    public String dominantColor;
    public String secondaryColor;
    public String schemeIdentifier;
    public String rectoSmallImageUrl;
    public String discoverBrandsUrl;
    public boolean isRenewable;

    /**
     * The JSON keys "width" and "height" map to these pixel fields.
     */
    @SerializedName("width")
    public int pixelWidth;
    @SerializedName("height")
    public int pixelHeight;
    public int puzzleBoardMargin;
    public String puzzleBoardImageUrl;
    public String coloredPuzzleBoardImageUrl;
    public String smallPuzzleBoardImageUrl;
    public boolean isSingleBrand;

    public Date expirationScheduledAt;
    public boolean isCloseToExpiration;
    public int expirationPercentage;
    public String formattedCollectorRenewalInstructions;

    public String ownedPiecesColor;
    public String notOwnedPiecesColor;
    public boolean belongsToApp;

    public RealmList<PuzzlePiece> puzzlePieces;
    public RealmList<CollectorReward> rewards;
    public RealmList<PreviousCollector> previousCollectors;


    public boolean completed;
    public boolean completionDiscovered;
    public String completedPuzzleImageUrl;
    public String completedViewUrl;
    public String termsUrl;


    public int collectorCompletion;
    private int piecesUnlockedToDispatch;

    public String rewardHtml;

    public boolean jokerAvailable;
    public boolean hasRewardBeenChosen;
    public int jokerCompletion;
    public String jokerHtml;
    public String jokerInstructions;
    public String jokerRenewalInstructions;

    public String formattedJokerDescription;
    public String formattedJokerCompletion;
    public String thirdTabTitle;

    public RealmList<RealmLong> lastPieceCompletingIds;

    public float getSortableValue() {
        // Turns a percentage into a fraction for sorting, e.g. 75 becomes 0.75.
        return (float) collectorCompletion / 100F;
    }

    public long getSortableId() {
        return getId();
    }

    public boolean isSortable() {
        return getPuzzlePieces() != null && !getPuzzlePieces().isEmpty();
    }

    @Override
    public boolean isDisplayed() {
        return isBelongsToApp();
    }

    @Override
    public boolean hasChangedFromPreviousState(Context context, HomeSortableEntity previousInstance) {
        Collector previousCollector = (Collector) previousInstance;
        // Throws ClassCastException unless previousInstance is a Collector. A pending piece unlock
        // in PointsManager_ counts as a change even when every compared field is equal.
        return previousCollector.getSortableValue() != getSortableValue()
                || PointsManager_.getInstance_(context).hasPieceUnlockToDispatchForCollecor(getId())
                || previousCollector.jokerCompletion != jokerCompletion
                || previousCollector.jokerAvailable != jokerAvailable
                || previousCollector.isCompleted() != isCompleted()
                || previousCollector.hasRewardBeenChosen != hasRewardBeenChosen
                || previousCollector.expirationPercentage != expirationPercentage;
    }

    @Override
    public void postProcess() {
    }

    public RealmList<PuzzlePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isBelongsToApp() {
        return belongsToApp;
    }

    public String getDominantColor() {
        return dominantColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public int getSecondaryColorRes() {
        return Color.parseColor(secondaryColor);
    }


    public int getJokerCompletion() {
        return jokerCompletion;
    }

    public String getRewardHtml() {
        return rewardHtml;
    }

    public String getJokerHtml() {
        return jokerHtml;
    }

    public String getPuzzleBoardImageUrl() {
        return puzzleBoardImageUrl;
    }

    public String getHomeImageUrl() {
        return rectoSmallImageUrl;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public int getWidthIncludingMargins() {
        // The margin is added on both sides, e.g. width 300 with margin 10 gives 320.
        return pixelWidth + puzzleBoardMargin * 2;
    }

    public int getPixelHeight() {
        return pixelHeight;
    }

    public int getHeightIncludingMargins() {
        return pixelHeight + puzzleBoardMargin * 2;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isCompletionDiscovered() {
        return completionDiscovered;
    }

    public String getCompletedViewUrl() {
        return completedViewUrl;
    }

    public String getCompletedPuzzleImageUrl() {
        return completedPuzzleImageUrl;
    }

    public int getPiecesUnlockedToDispatch() {
        return piecesUnlockedToDispatch;
    }

    public void setPiecesUnlockedToDispatch(int piecesUnlockedToDispatch) {
        this.piecesUnlockedToDispatch = piecesUnlockedToDispatch;
    }

    public boolean isJokerCompleted() {
        // Anything at or above 100 counts as complete, so values past 100 still pass.
        return getJokerCompletion() >= 100;
    }

    public int getNumberOfPiecesUnlocked() {
        int count = 0;
        for (PuzzlePiece puzzlePiece : puzzlePieces) {
            if (puzzlePiece.isOwned()) {
                count++;
            }
        }
        return count;
    }

    public int getNumberOfPiecesToUnlock() {
        // Unlike isSortable, this assumes puzzlePieces is not null.
        return puzzlePieces.size() - getNumberOfPiecesUnlocked();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Collector collector = (Collector) o;
        return id == collector.id;
    }

    /**
     * Hashes only the id, folding its 64 bits into 32, which matches equals.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public int getDominantColorRes() {
        // Throws IllegalArgumentException when the stored color string is not a format
        // Color.parseColor accepts.
        return Color.parseColor(dominantColor);
    }

    public int getOwnedPieceColorRes() {
        return Color.parseColor(ownedPiecesColor);
    }

    public int getNotOwnedPieceColorRes() {
        return Color.parseColor(notOwnedPiecesColor);
    }

    /**
     * Pieces are pushed in puzzlePieces order, so popping returns the last matching piece first.
     * Matching needs RealmLong.valueOf to compare equal to the stored ids.
     */
    public Stack<PuzzlePiece> getPiecesToAnimate() {
        final Stack<PuzzlePiece> piecesToAnimate = new Stack<>();
        for (PuzzlePiece puzzlePiece : getPuzzlePieces()) {
            if (lastPieceCompletingIds.contains(RealmLong.valueOf(puzzlePiece.id))) {
                piecesToAnimate.add(puzzlePiece);
            }
        }
        return piecesToAnimate;
    }

    public List<PuzzlePiece> getRewardableCompletedPieces() {
        // Keeps only pieces that are both owned and rewardable with the joker.
        return Stream.of(getPuzzlePieces())
                .filter(value -> value.isOwned && value.rewardableWithJoker)
                .collect(Collectors.toList());
    }

    // Marks the pieces unlocked by the given purchases on this collector
    public void updateLastPiecesUnlockedWithPurchases(List<Purchase> lastPurchases) {
        // Clearing first means the list holds only this batch. An empty purchase list leaves no
        // pieces to animate. Purchases without a collector, or for another collector, are skipped.
        lastPieceCompletingIds.clear();
        for (Purchase lastPurchase : lastPurchases) {
            if (lastPurchase.hasCollector()) {
                if (lastPurchase.getCollectorItem().collectorId == getId()) {
                    lastPieceCompletingIds.add(RealmLong.valueOf(lastPurchase.getCollectorItem().id));
                }
            }
        }
    }

    public String getFormattedEpirationDate() {
        // Gives a two-digit day, month and year. A new formatter is built per call because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy", Locale.FRANCE);
        return format.format(expirationScheduledAt);
    }

    public boolean hasPreviousItem() {
        return false;
    }

    @Override
    public String rootName() {
        // Root name that wraps this object when it is serialized.
        return "collector";
    }
}
