/*
 * Declares the accessor pairs Realm uses to read and write each persisted field of a collector
 * record. Each realmGet$ returns the stored value and each realmSet$ replaces it. On a managed
 * proxy both act on the database row, so setters need an open write transaction. The fields cover
 * colours and image URLs, puzzle-board size and completion counters, joker and reward text, and
 * expiration data. There are also four RealmList accessors: three hold links to PuzzlePiece,
 * PreviousCollector and CollectorReward objects, and one holds RealmLong entries. The pairs are
 * independent and can be called in any order.
 */
package io.realm;

import com.lanvoria.fidmarques.models.CollectorReward;
import com.lanvoria.fidmarques.models.PreviousCollector;
import com.lanvoria.fidmarques.models.PuzzlePiece;
import com.lanvoria.fidmarques.models.primitives.RealmLong;

import java.util.Date;

public interface CollectorRealmProxyInterface {
    public boolean realmGet$belongsToApp();
    public void realmSet$belongsToApp(boolean value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$dominantColor();
    public void realmSet$dominantColor(String value);
    public String realmGet$secondaryColor();
    public void realmSet$secondaryColor(String value);
    public String realmGet$termsUrl();
    public void realmSet$termsUrl(String value);
    public String realmGet$schemeIdentifier();
    public void realmSet$schemeIdentifier(String value);
    public String realmGet$assistanceExternalKey();
    public void realmSet$assistanceExternalKey(String value);
    public String realmGet$ownedPiecesColor();
    public void realmSet$ownedPiecesColor(String value);
    public String realmGet$notOwnedPiecesColor();
    public void realmSet$notOwnedPiecesColor(String value);
    public String realmGet$puzzleBoardImageUrl();
    public void realmSet$puzzleBoardImageUrl(String value);
    public String realmGet$smallPuzzleBoardImageUrl();
    public void realmSet$smallPuzzleBoardImageUrl(String value);
    public String realmGet$coloredPuzzleBoardImageUrl();
    public void realmSet$coloredPuzzleBoardImageUrl(String value);
    public int realmGet$collectorCompletion();
    public void realmSet$collectorCompletion(int value);
    /**
     * Width and height are separate fields, so code that resizes the board should set both in one
     * write transaction so that readers never see a mismatched pair.
     */
    public int realmGet$pixelWidth();
    public void realmSet$pixelWidth(int value);
    public int realmGet$pixelHeight();
    public void realmSet$pixelHeight(int value);
    public int realmGet$puzzleBoardMargin();
    public void realmSet$puzzleBoardMargin(int value);
    /**
     * The completed flag is stored apart from collectorCompletion, and setting one never changes
     * the other, so callers that keep them in step must write both.
     */
    public boolean realmGet$completed();
    public void realmSet$completed(boolean value);
    public boolean realmGet$jokerAvailable();
    public void realmSet$jokerAvailable(boolean value);
    public int realmGet$jokerCompletion();
    public void realmSet$jokerCompletion(int value);
    /**
     * Elements are RealmLong objects rather than raw long values, so each entry is a linked
     * object; on a managed collector the list is live and keeps insertion order.
     */
    public RealmList<RealmLong> realmGet$lastPieceCompletingIds();
    public void realmSet$lastPieceCompletingIds(RealmList<RealmLong> value);
    public RealmList<PreviousCollector> realmGet$previousCollectors();
    public void realmSet$previousCollectors(RealmList<PreviousCollector> value);
    public String realmGet$discoverBrandsUrl();
    public void realmSet$discoverBrandsUrl(String value);
    public boolean realmGet$isSingleBrand();
    public void realmSet$isSingleBrand(boolean value);
    /**
     * This is a live, ordered list of linked PuzzlePiece objects, and adding or removing entries
     * on a managed collector changes the stored links immediately.
     */
    public RealmList<PuzzlePiece> realmGet$puzzlePieces();
    public void realmSet$puzzlePieces(RealmList<PuzzlePiece> value);
    public boolean realmGet$isRenewable();
    public void realmSet$isRenewable(boolean value);
    public String realmGet$jokerHtml();
    public void realmSet$jokerHtml(String value);
    public String realmGet$jokerInstructions();
    public void realmSet$jokerInstructions(String value);
    public String realmGet$jokerRenewalInstructions();
    public void realmSet$jokerRenewalInstructions(String value);
    public String realmGet$thirdTabTitle();
    public void realmSet$thirdTabTitle(String value);
    public String realmGet$formattedJokerDescription();
    public void realmSet$formattedJokerDescription(String value);
    public String realmGet$formattedJokerCompletion();
    public void realmSet$formattedJokerCompletion(String value);
    public String realmGet$formattedCollectorRenewalInstructions();
    public void realmSet$formattedCollectorRenewalInstructions(String value);
    public String realmGet$rewardHtml();
    public void realmSet$rewardHtml(String value);
    public boolean realmGet$completionDiscovered();
    public void realmSet$completionDiscovered(boolean value);
    public String realmGet$completedViewUrl();
    public void realmSet$completedViewUrl(String value);
    public String realmGet$completedPuzzleImageUrl();
    public void realmSet$completedPuzzleImageUrl(String value);
    public String realmGet$rectoSmallImageUrl();
    public void realmSet$rectoSmallImageUrl(String value);
    /**
     * The rewards list and the hasRewardBeenChosen flag below are stored separately, and neither
     * setter updates the other.
     */
    public RealmList<CollectorReward> realmGet$rewards();
    public void realmSet$rewards(RealmList<CollectorReward> value);
    public boolean realmGet$hasRewardBeenChosen();
    public void realmSet$hasRewardBeenChosen(boolean value);
    public int realmGet$piecesUnlockedToDispatch();
    public void realmSet$piecesUnlockedToDispatch(int value);
    public int realmGet$expirationPercentage();
    public void realmSet$expirationPercentage(int value);
    /**
     * Date is a reference type, so this value may be null and must be checked before any
     * comparison.
     */
    public Date realmGet$expirationScheduledAt();
    public void realmSet$expirationScheduledAt(Date value);
    public boolean realmGet$isCloseToExpiration();
    public void realmSet$isCloseToExpiration(boolean value);
}
