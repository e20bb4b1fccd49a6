/*
 * Declares Realm get and set accessors for the seventeen fields of one puzzle piece: a long id,
 * four doubles, ten Strings and two booleans. Each field has exactly one realmGet$ and one
 * realmSet$ method. Every type is primitive or String, so the piece holds no links to other Realm
 * objects.
 */
package io.realm;

public interface PuzzlePieceRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * The four doubles are primitives, so a stored piece always has a number for each and never
     * null.
     */
    public double realmGet$topLeftX();
    public void realmSet$topLeftX(double value);
    public double realmGet$topLeftY();
    public void realmSet$topLeftY(double value);
    public double realmGet$pixelWidth();
    public void realmSet$pixelWidth(double value);
    public double realmGet$pixelHeight();
    public void realmSet$pixelHeight(double value);
    public String realmGet$compositionName();
    public void realmSet$compositionName(String value);
    public String realmGet$compositionColor();
    public void realmSet$compositionColor(String value);
    public String realmGet$compositionImageUrl();
    public void realmSet$compositionImageUrl(String value);
    public String realmGet$compositionDetailedImageUrl();
    public void realmSet$compositionDetailedImageUrl(String value);
    public String realmGet$ownedImageUrl();
    public void realmSet$ownedImageUrl(String value);
    public String realmGet$notOwnedImageUrl();
    public void realmSet$notOwnedImageUrl(String value);
    public String realmGet$thumbnailImageUrl();
    public void realmSet$thumbnailImageUrl(String value);
    public String realmGet$requirement();
    public void realmSet$requirement(String value);
    public String realmGet$requirementDescription();
    public void realmSet$requirementDescription(String value);
    public boolean realmGet$rewardableWithJoker();
    public void realmSet$rewardableWithJoker(boolean value);
    public String realmGet$instructions();
    public void realmSet$instructions(String value);
    /**
     * isOwned and rewardableWithJoker are the only flags, and both are primitive booleans that
     * can't hold null.
     */
    public boolean realmGet$isOwned();
    public void realmSet$isOwned(boolean value);
}
