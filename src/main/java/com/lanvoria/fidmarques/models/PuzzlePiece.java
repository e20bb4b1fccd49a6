/*
 * Stores a puzzle piece as a Realm object filled from JSON by Gson: its id, a rectangle given by
 * origin and size, composition name, colour and images, owned and not-owned images, requirement
 * text, instructions and an owned flag. The public getters read through realmGet$ methods, so a
 * subclass overriding them supplies the values, and setOwned writes through realmSet$isOwned.
 * Equality and hashing use the id alone, so pieces match in sets and maps by id whatever their
 * other fields hold.
 */
package com.lanvoria.fidmarques.models;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import io.realm.PuzzlePieceRealmProxyInterface;
import io.realm.RealmObject;

public class PuzzlePiece extends RealmObject implements PuzzlePieceRealmProxyInterface {

  /**
   * Taken from the JSON key collector_item_id; it is the sole input to equals and hashCode, so
   * changing it on a piece already held in a hash set or map makes it unreachable there.
   */
  @SerializedName("collector_item_id")
  public long id;

  /**
   * The JSON keys origin_x, origin_y, width and height map onto these four doubles; the getters
   * return them as received, with no scaling or unit conversion.
   */
  @SerializedName("origin_x") public double topLeftX;
  @SerializedName("origin_y") public double topLeftY;
  @SerializedName("width") public double pixelWidth;
  @SerializedName("height") public double pixelHeight;

  public String compositionName;
  public String compositionColor;
  public String compositionImageUrl;
  public String compositionDetailedImageUrl;

  public String ownedImageUrl;
  public String notOwnedImageUrl;
  public String thumbnailImageUrl;

  public String requirement;
  public String requirementDescription;

  public boolean rewardableWithJoker;
  public String instructions;
  public boolean isOwned;

  public long getId() {
    return realmGet$id();
  }

  public String getOwnedImageUrl() {
    return realmGet$ownedImageUrl();
  }

  public String getNotOwnedImageUrl() {
    return realmGet$notOwnedImageUrl();
  }

  public String getRequirement() {
    return realmGet$requirement();
  }

  public String getCompositionImageUrl() {
    return realmGet$compositionImageUrl();
  }

  public double getTopLeftX() {
    return realmGet$topLeftX();
  }

  public double getTopLeftY() {
    return realmGet$topLeftY();
  }

  public double getPixelWidth() {
    return realmGet$pixelWidth();
  }

  public double getPixelHeight() {
    return realmGet$pixelHeight();
  }

  public String getCompositionName() {
    return realmGet$compositionName();
  }

  public String getCompositionColor() {
    return realmGet$compositionColor();
  }

  public String getThumbnailImageUrl() {
    return realmGet$thumbnailImageUrl();
  }

  /**
   * isOwned and setOwned read and write the same flag; nothing else in the class derives from it.
   */
  public boolean isOwned() {
    return realmGet$isOwned();
  }

  public void setOwned(boolean owned) {
    realmSet$isOwned(owned);
  }

  public String getInstructions() {
    return realmGet$instructions();
  }

  /**
   * Compares ids only after requiring exactly the same runtime class, so a subclass instance never
   * equals a plain PuzzlePiece even with the same id, while two pieces with the same id but
   * different ownership do equal each other.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PuzzlePiece puzzlePiece = (PuzzlePiece) o;

    return realmGet$id() == puzzlePiece.realmGet$id();
  }

  /**
   * Folds the 64-bit id into an int the way Long.hashCode does: for id 4294967301 (2^32 + 5), id
   * >>> 32 is 1, the XOR gives 2^32 + 4, and the cast keeps 4. Equal ids always hash equally,
   * keeping it consistent with equals.
   */
  @Override public int hashCode() {
    return (int) (realmGet$id() ^ (realmGet$id() >>> 32));
  }

  /**
   * A null colour string falls back to Color.BLACK; a non-null string that Color.parseColor cannot
   * read throws IllegalArgumentException instead.
   */
  public int getCompositionColorRes() {
    return realmGet$compositionColor() != null ? Color.parseColor(realmGet$compositionColor()) : Color.BLACK;
  }

  @Override
  public String realmGet$compositionColor() {
    return compositionColor;
  }

  @Override
  public String realmGet$compositionDetailedImageUrl() {
    return compositionDetailedImageUrl;
  }

  @Override
  public String realmGet$compositionImageUrl() {
    return compositionImageUrl;
  }

  @Override
  public String realmGet$compositionName() {
    return compositionName;
  }

  @Override
  public long realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$instructions() {
    return instructions;
  }

  @Override
  public boolean realmGet$isOwned() {
    return isOwned;
  }

  @Override
  public String realmGet$notOwnedImageUrl() {
    return notOwnedImageUrl;
  }

  @Override
  public String realmGet$ownedImageUrl() {
    return ownedImageUrl;
  }

  @Override
  public double realmGet$pixelHeight() {
    return pixelHeight;
  }

  @Override
  public double realmGet$pixelWidth() {
    return pixelWidth;
  }

  @Override
  public String realmGet$requirement() {
    return requirement;
  }

  @Override
  public String realmGet$requirementDescription() {
    return requirementDescription;
  }

  @Override
  public boolean realmGet$rewardableWithJoker() {
    return rewardableWithJoker;
  }

  @Override
  public String realmGet$thumbnailImageUrl() {
    return thumbnailImageUrl;
  }

  @Override
  public double realmGet$topLeftX() {
    return topLeftX;
  }

  @Override
  public double realmGet$topLeftY() {
    return topLeftY;
  }

  @Override
  public void realmSet$compositionColor(String compositionColor) {
    this.compositionColor = compositionColor;
  }

  @Override
  public void realmSet$compositionDetailedImageUrl(String compositionDetailedImageUrl) {
    this.compositionDetailedImageUrl = compositionDetailedImageUrl;
  }

  @Override
  public void realmSet$compositionImageUrl(String compositionImageUrl) {
    this.compositionImageUrl = compositionImageUrl;
  }

  @Override
  public void realmSet$compositionName(String compositionName) {
    this.compositionName = compositionName;
  }

  @Override
  public void realmSet$id(long id) {
    this.id = id;
  }

  @Override
  public void realmSet$instructions(String instructions) {
    this.instructions = instructions;
  }

  @Override
  public void realmSet$isOwned(boolean isOwned) {
    this.isOwned = isOwned;
  }

  @Override
  public void realmSet$notOwnedImageUrl(String notOwnedImageUrl) {
    this.notOwnedImageUrl = notOwnedImageUrl;
  }

  @Override
  public void realmSet$ownedImageUrl(String ownedImageUrl) {
    this.ownedImageUrl = ownedImageUrl;
  }

  @Override
  public void realmSet$pixelHeight(double pixelHeight) {
    this.pixelHeight = pixelHeight;
  }

  @Override
  public void realmSet$pixelWidth(double pixelWidth) {
    this.pixelWidth = pixelWidth;
  }

  @Override
  public void realmSet$requirement(String requirement) {
    this.requirement = requirement;
  }

  @Override
  public void realmSet$requirementDescription(String requirementDescription) {
    this.requirementDescription = requirementDescription;
  }

  @Override
  public void realmSet$rewardableWithJoker(boolean rewardableWithJoker) {
    this.rewardableWithJoker = rewardableWithJoker;
  }

  @Override
  public void realmSet$thumbnailImageUrl(String thumbnailImageUrl) {
    this.thumbnailImageUrl = thumbnailImageUrl;
  }

  @Override
  public void realmSet$topLeftX(double topLeftX) {
    this.topLeftX = topLeftX;
  }

  @Override
  public void realmSet$topLeftY(double topLeftY) {
    this.topLeftY = topLeftY;
  }
}
