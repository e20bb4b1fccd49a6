/*
 * Stores one collector record in Realm, keyed by its id. The record holds a board of puzzle
 * pieces, rewards, joker progress, expiration data and display colours, and Gson fills it from
 * JSON. The home-screen methods turn the completion percentage into a sort value and compare a
 * fresh instance against the previous snapshot to decide whether it changed. The helper methods
 * count owned pieces, parse colour strings and format the expiration date.
 * updateLastPiecesUnlockedWithPurchases must run before getPiecesToAnimate, because it rebuilds
 * the lastPieceCompletingIds list that getPiecesToAnimate reads.
 */
package com.lanvoria.fidmarques.models;

import android.content.Context;
import android.graphics.Color;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.models.primitives.RealmLong;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.rest.PostProcessable;

import io.realm.CollectorRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class Collector extends RealmObject implements HomeSortableEntity, SerializableWithRootName, PostProcessable, CollectorRealmProxyInterface {

    /**
     * Realm primary key, and the only field that equals and hashCode compare. Two instances with
     * the same id are equal even if every other field differs.
     */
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
     * Gson maps the JSON keys "width" and "height" onto these fields. The board size excludes
     * puzzleBoardMargin, which the IncludingMargins getters add back on each side.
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

    /**
     * Colour strings parsed with Color.parseColor by the matching *Res getters, so they must be in
     * a format that method accepts (such as "#RRGGBB"). Otherwise the getter throws instead of
     * returning a colour.
     */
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


    /**
     * Completion as a whole percentage. getSortableValue scales it to a fraction for sorting.
     */
    public int collectorCompletion;
    /**
     * Private, unlike the other fields, and reached only through the getter and setter pair and
     * the Realm accessors below.
     */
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

    /**
     * Ids of the pieces unlocked by the latest batch of purchases, each wrapped in RealmLong so it
     * can be stored in a RealmList. updateLastPiecesUnlockedWithPurchases rebuilds this list, and
     * getPiecesToAnimate reads it.
     */
    public RealmList<RealmLong> lastPieceCompletingIds;

    /**
     * Scales the percentage to a fraction; for example, collectorCompletion 75 gives 0.75F.
     * hasChangedFromPreviousState compares this value with != on floats, so any change in the
     * integer percentage counts as a change.
     */
    public float getSortableValue() {
        return (float) collectorCompletion / 100F;
    }

    public long getSortableId() {
        return getId();
    }

    /**
     * A collector takes part in sorting only when its piece list exists and has at least one
     * piece. A null list is checked first, so it yields false instead of throwing.
     */
    public boolean isSortable() {
        return getPuzzlePieces() != null && !getPuzzlePieces().isEmpty();
    }

    /**
     * Visibility on the home screen depends only on belongsToApp.
     */
    @Override
    public boolean isDisplayed() {
        return isBelongsToApp();
    }

    /**
     * Expects previousInstance to be a Collector; any other HomeSortableEntity fails the cast with
     * a ClassCastException. The method reports a change if completion, joker state, completion
     * flag, reward choice or expiration percentage differ, or if PointsManager_ reports pending
     * piece unlocks for this id. That last check depends on shared manager state, so it can return
     * true even when every field matches.
     */
    @Override
    public boolean hasChangedFromPreviousState(Context context, HomeSortableEntity previousInstance) {
        Collector previousCollector = (Collector) previousInstance;
        return previousCollector.getSortableValue() != getSortableValue()
                || PointsManager_.getInstance_(context).hasPieceUnlockToDispatchForCollecor(getId())
                || previousCollector.jokerCompletion != jokerCompletion
                || previousCollector.jokerAvailable != jokerAvailable
                || previousCollector.isCompleted() != isCompleted()
                || previousCollector.hasRewardBeenChosen != hasRewardBeenChosen
                || previousCollector.expirationPercentage != expirationPercentage;
    }

    /**
     * Required by PostProcessable; this model does nothing after parsing.
     */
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

    /**
     * Parses secondaryColor into an ARGB int on each call. A null or malformed string makes
     * Color.parseColor throw rather than fall back to a default.
     */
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

    /**
     * Adds the margin on both sides; for example, a width of 300 with a margin of 10 gives 300 + 2
     * * 10 = 320. getHeightIncludingMargins below follows the same rule.
     */
    public int getWidthIncludingMargins() {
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

    /**
     * Treats 100 and above as complete, so a value of 99 gives false and 100 gives true.
     */
    public boolean isJokerCompleted() {
        return getJokerCompletion() >= 100;
    }

    /**
     * Counts the pieces whose isOwned() is true. Unlike isSortable, it does not guard against a
     * null puzzlePieces list, so callers need a loaded list.
     */
    public int getNumberOfPiecesUnlocked() {
        int count = 0;
        for (PuzzlePiece puzzlePiece : puzzlePieces) {
            if (puzzlePiece.isOwned()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Total pieces minus owned pieces; for example, 12 pieces with 5 owned leaves 7 to unlock.
     */
    public int getNumberOfPiecesToUnlock() {
        return puzzlePieces.size() - getNumberOfPiecesUnlocked();
    }

    /**
     * Equality uses only id, which matches hashCode so that collectors can serve as keys in
     * hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Collector collector = (Collector) o;
        return id == collector.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, as Long.hashCode
        // does; for example, id 5 hashes to 5.
        return (int) (id ^ (id >>> 32));
    }

    public int getDominantColorRes() {
        return Color.parseColor(dominantColor);
    }

    public int getOwnedPieceColorRes() {
        return Color.parseColor(ownedPiecesColor);
    }

    public int getNotOwnedPieceColorRes() {
        return Color.parseColor(notOwnedPiecesColor);
    }

    /**
     * Picks every piece whose id, wrapped with RealmLong.valueOf, appears in
     * lastPieceCompletingIds. Matches are pushed in board order, so popping the stack yields the
     * last matching piece first. If the list was not refreshed by
     * updateLastPiecesUnlockedWithPurchases, this returns the pieces from an older batch.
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

    /**
     * Returns a new list of the pieces that are both owned and flagged rewardableWithJoker, kept
     * in board order.
     */
    public List<PuzzlePiece> getRewardableCompletedPieces() {
        return Stream.of(getPuzzlePieces())
                .filter(value -> value.isOwned && value.rewardableWithJoker)
                .collect(Collectors.toList());
    }

    // Marks the pieces unlocked by the given purchases on this collector
    public void updateLastPiecesUnlockedWithPurchases(List<Purchase> lastPurchases) {
        // Clearing first makes the list describe only this batch of purchases, not an
        // accumulation. On a managed Realm object, the clear and the adds must run inside a write
        // transaction.
        lastPieceCompletingIds.clear();
        for (Purchase lastPurchase : lastPurchases) {
            // Purchases without a collector item, or for another collector id, are skipped. The
            // collector item's id is stored, and getPiecesToAnimate later compares it with puzzle
            // piece ids. A duplicate purchase adds the same id twice.
            if (lastPurchase.hasCollector()) {
                if (lastPurchase.getCollectorItem().collectorId == getId()) {
                    lastPieceCompletingIds.add(RealmLong.valueOf(lastPurchase.getCollectorItem().id));
                }
            }
        }
    }

    /**
     * Formats the date as two-digit day, month and year separated by slashes, using the French
     * locale. A new SimpleDateFormat is built on each call because that class keeps mutable state
     * and is not meant to be shared across threads. expirationScheduledAt must be set.
     */
    public String getFormattedEpirationDate() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy", Locale.FRANCE);
        return format.format(expirationScheduledAt);
    }

    /**
     * Returns false regardless of the contents of previousCollectors.
     */
    public boolean hasPreviousItem() {
        return false;
    }

    /**
     * Supplies "collector" as the root name that SerializableWithRootName asks for.
     */
    @Override
    public String rootName() {
        return "collector";
    }

    /**
     * The realmGet$ methods satisfy CollectorRealmProxyInterface by reading the fields directly.
     * On a managed instance, Realm's proxy subclass overrides them to read from the database, so
     * fields read outside these accessors may not reflect stored values.
     */
    @Override
    public String realmGet$assistanceExternalKey() {
        return this.assistanceExternalKey;
    }

    @Override
    public boolean realmGet$belongsToApp() {
        return this.belongsToApp;
    }

    @Override
    public int realmGet$collectorCompletion() {
        return this.collectorCompletion;
    }

    @Override
    public String realmGet$coloredPuzzleBoardImageUrl() {
        return this.coloredPuzzleBoardImageUrl;
    }

    @Override
    public boolean realmGet$completed() {
        return this.completed;
    }

    @Override
    public String realmGet$completedPuzzleImageUrl() {
        return this.completedPuzzleImageUrl;
    }

    @Override
    public String realmGet$completedViewUrl() {
        return this.completedViewUrl;
    }

    @Override
    public boolean realmGet$completionDiscovered() {
        return this.completionDiscovered;
    }

    @Override
    public String realmGet$discoverBrandsUrl() {
        return this.discoverBrandsUrl;
    }

    @Override
    public String realmGet$dominantColor() {
        return this.dominantColor;
    }

    @Override
    public int realmGet$expirationPercentage() {
        return this.expirationPercentage;
    }

    @Override
    public Date realmGet$expirationScheduledAt() {
        return this.expirationScheduledAt;
    }

    @Override
    public String realmGet$formattedCollectorRenewalInstructions() {
        return this.formattedCollectorRenewalInstructions;
    }

    @Override
    public String realmGet$formattedJokerCompletion() {
        return this.formattedJokerCompletion;
    }

    @Override
    public String realmGet$formattedJokerDescription() {
        return this.formattedJokerDescription;
    }

    @Override
    public boolean realmGet$hasRewardBeenChosen() {
        return this.hasRewardBeenChosen;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public boolean realmGet$isCloseToExpiration() {
        return this.isCloseToExpiration;
    }

    @Override
    public boolean realmGet$isRenewable() {
        return this.isRenewable;
    }

    @Override
    public boolean realmGet$isSingleBrand() {
        return this.isSingleBrand;
    }

    @Override
    public boolean realmGet$jokerAvailable() {
        return this.jokerAvailable;
    }

    @Override
    public int realmGet$jokerCompletion() {
        return this.jokerCompletion;
    }

    @Override
    public String realmGet$jokerHtml() {
        return this.jokerHtml;
    }

    @Override
    public String realmGet$jokerInstructions() {
        return this.jokerInstructions;
    }

    @Override
    public String realmGet$jokerRenewalInstructions() {
        return this.jokerRenewalInstructions;
    }

    @Override
    public RealmList<RealmLong> realmGet$lastPieceCompletingIds() {
        return this.lastPieceCompletingIds;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$notOwnedPiecesColor() {
        return this.notOwnedPiecesColor;
    }

    @Override
    public String realmGet$ownedPiecesColor() {
        return this.ownedPiecesColor;
    }

    /**
     * Exposes the private counter to Realm, which lets it persist like the public fields.
     */
    @Override
    public int realmGet$piecesUnlockedToDispatch() {
        return this.piecesUnlockedToDispatch;
    }

    @Override
    public int realmGet$pixelHeight() {
        return this.pixelHeight;
    }

    @Override
    public int realmGet$pixelWidth() {
        return this.pixelWidth;
    }

    @Override
    public RealmList<PreviousCollector> realmGet$previousCollectors() {
        return this.previousCollectors;
    }

    @Override
    public String realmGet$puzzleBoardImageUrl() {
        return this.puzzleBoardImageUrl;
    }

    @Override
    public int realmGet$puzzleBoardMargin() {
        return this.puzzleBoardMargin;
    }

    @Override
    public RealmList<PuzzlePiece> realmGet$puzzlePieces() {
        return this.puzzlePieces;
    }

    @Override
    public String realmGet$rectoSmallImageUrl() {
        return this.rectoSmallImageUrl;
    }

    @Override
    public String realmGet$rewardHtml() {
        return this.rewardHtml;
    }

    @Override
    public RealmList<CollectorReward> realmGet$rewards() {
        return this.rewards;
    }

    @Override
    public String realmGet$schemeIdentifier() {
        return this.schemeIdentifier;
    }

    @Override
    public String realmGet$secondaryColor() {
        return this.secondaryColor;
    }

    @Override
    public String realmGet$smallPuzzleBoardImageUrl() {
        return this.smallPuzzleBoardImageUrl;
    }

    @Override
    public String realmGet$termsUrl() {
        return this.termsUrl;
    }

    @Override
    public String realmGet$thirdTabTitle() {
        return this.thirdTabTitle;
    }

    /**
     * The realmSet$ counterparts assign the fields directly on an unmanaged instance. On a managed
     * instance, Realm's proxy overrides them to write through, which requires an open write
     * transaction.
     */
    @Override
    public void realmSet$assistanceExternalKey(String assistanceExternalKey) {
        this.assistanceExternalKey = assistanceExternalKey;
    }

    @Override
    public void realmSet$belongsToApp(boolean belongsToApp) {
        this.belongsToApp = belongsToApp;
    }

    @Override
    public void realmSet$collectorCompletion(int collectorCompletion) {
        this.collectorCompletion = collectorCompletion;
    }

    @Override
    public void realmSet$coloredPuzzleBoardImageUrl(String coloredPuzzleBoardImageUrl) {
        this.coloredPuzzleBoardImageUrl = coloredPuzzleBoardImageUrl;
    }

    @Override
    public void realmSet$completed(boolean completed) {
        this.completed = completed;
    }

    @Override
    public void realmSet$completedPuzzleImageUrl(String completedPuzzleImageUrl) {
        this.completedPuzzleImageUrl = completedPuzzleImageUrl;
    }

    @Override
    public void realmSet$completedViewUrl(String completedViewUrl) {
        this.completedViewUrl = completedViewUrl;
    }

    @Override
    public void realmSet$completionDiscovered(boolean completionDiscovered) {
        this.completionDiscovered = completionDiscovered;
    }

    @Override
    public void realmSet$discoverBrandsUrl(String discoverBrandsUrl) {
        this.discoverBrandsUrl = discoverBrandsUrl;
    }

    @Override
    public void realmSet$dominantColor(String dominantColor) {
        this.dominantColor = dominantColor;
    }

    @Override
    public void realmSet$expirationPercentage(int expirationPercentage) {
        this.expirationPercentage = expirationPercentage;
    }

    @Override
    public void realmSet$expirationScheduledAt(Date expirationScheduledAt) {
        this.expirationScheduledAt = expirationScheduledAt;
    }

    @Override
    public void realmSet$formattedCollectorRenewalInstructions(String formattedCollectorRenewalInstructions) {
        this.formattedCollectorRenewalInstructions = formattedCollectorRenewalInstructions;
    }

    @Override
    public void realmSet$formattedJokerCompletion(String formattedJokerCompletion) {
        this.formattedJokerCompletion = formattedJokerCompletion;
    }

    @Override
    public void realmSet$formattedJokerDescription(String formattedJokerDescription) {
        this.formattedJokerDescription = formattedJokerDescription;
    }

    @Override
    public void realmSet$hasRewardBeenChosen(boolean hasRewardBeenChosen) {
        this.hasRewardBeenChosen = hasRewardBeenChosen;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isCloseToExpiration(boolean isCloseToExpiration) {
        this.isCloseToExpiration = isCloseToExpiration;
    }

    @Override
    public void realmSet$isRenewable(boolean isRenewable) {
        this.isRenewable = isRenewable;
    }

    @Override
    public void realmSet$isSingleBrand(boolean isSingleBrand) {
        this.isSingleBrand = isSingleBrand;
    }

    @Override
    public void realmSet$jokerAvailable(boolean jokerAvailable) {
        this.jokerAvailable = jokerAvailable;
    }

    @Override
    public void realmSet$jokerCompletion(int jokerCompletion) {
        this.jokerCompletion = jokerCompletion;
    }

    @Override
    public void realmSet$jokerHtml(String jokerHtml) {
        this.jokerHtml = jokerHtml;
    }

    @Override
    public void realmSet$jokerInstructions(String jokerInstructions) {
        this.jokerInstructions = jokerInstructions;
    }

    @Override
    public void realmSet$jokerRenewalInstructions(String jokerRenewalInstructions) {
        this.jokerRenewalInstructions = jokerRenewalInstructions;
    }

    /**
     * Replacing this list swaps the reference that updateLastPiecesUnlockedWithPurchases clears
     * and fills and that getPiecesToAnimate reads.
     */
    @Override
    public void realmSet$lastPieceCompletingIds(RealmList<RealmLong> lastPieceCompletingIds) {
        this.lastPieceCompletingIds = lastPieceCompletingIds;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$notOwnedPiecesColor(String notOwnedPiecesColor) {
        this.notOwnedPiecesColor = notOwnedPiecesColor;
    }

    @Override
    public void realmSet$ownedPiecesColor(String ownedPiecesColor) {
        this.ownedPiecesColor = ownedPiecesColor;
    }

    @Override
    public void realmSet$piecesUnlockedToDispatch(int piecesUnlockedToDispatch) {
        this.piecesUnlockedToDispatch = piecesUnlockedToDispatch;
    }

    @Override
    public void realmSet$pixelHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    @Override
    public void realmSet$pixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    @Override
    public void realmSet$previousCollectors(RealmList<PreviousCollector> previousCollectors) {
        this.previousCollectors = previousCollectors;
    }

    @Override
    public void realmSet$puzzleBoardImageUrl(String puzzleBoardImageUrl) {
        this.puzzleBoardImageUrl = puzzleBoardImageUrl;
    }

    @Override
    public void realmSet$puzzleBoardMargin(int puzzleBoardMargin) {
        this.puzzleBoardMargin = puzzleBoardMargin;
    }

    /**
     * Replacing the piece list changes every count, sort check and animation lookup above, since
     * they all iterate this list.
     */
    @Override
    public void realmSet$puzzlePieces(RealmList<PuzzlePiece> puzzlePieces) {
        this.puzzlePieces = puzzlePieces;
    }

    @Override
    public void realmSet$rectoSmallImageUrl(String rectoSmallImageUrl) {
        this.rectoSmallImageUrl = rectoSmallImageUrl;
    }

    @Override
    public void realmSet$rewardHtml(String rewardHtml) {
        this.rewardHtml = rewardHtml;
    }

    @Override
    public void realmSet$rewards(RealmList<CollectorReward> rewards) {
        this.rewards = rewards;
    }

    @Override
    public void realmSet$schemeIdentifier(String schemeIdentifier) {
        this.schemeIdentifier = schemeIdentifier;
    }

    @Override
    public void realmSet$secondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    @Override
    public void realmSet$smallPuzzleBoardImageUrl(String smallPuzzleBoardImageUrl) {
        this.smallPuzzleBoardImageUrl = smallPuzzleBoardImageUrl;
    }

    @Override
    public void realmSet$termsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    /**
     * Last accessor of the proxy interface; each persisted field above has a matching get and set
     * pair.
     */
    @Override
    public void realmSet$thirdTabTitle(String thirdTabTitle) {
        this.thirdTabTitle = thirdTabTitle;
    }
}
