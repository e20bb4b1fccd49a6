/*
 * Plain joker data parcelled through its package-private fields, with one method turning the
 * colour string into an Android colour int.
 */
package com.lanvoria.fidmarques.models;

import android.graphics.Color;

import org.parceler.Parcel;

@Parcel
public class PurchaseCollectorJoker {

  long id, collectorId;
  String thumbnailImageUrl;
  String formattedUnitValue;
  String dominantColor;

  public long getId() {
    return id;
  }

  public long getCollectorId() {
    return collectorId;
  }

  public String getThumbnailImageUrl() {
    return thumbnailImageUrl;
  }

  public String getFormattedUnitValue() {
    return formattedUnitValue;
  }

  /**
   * Null falls back to a fixed hex constant; a malformed string makes Color.parseColor throw.
   */
  public int getDominantColorRes() {
    return dominantColor != null ? Color.parseColor(dominantColor) : Color.parseColor("#2ba5ab");
  }

}
