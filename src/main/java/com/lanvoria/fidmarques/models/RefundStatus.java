/*
 * Holds a refund amount as a float plus its display-ready formatted string.
 */
package com.lanvoria.fidmarques.models;

import org.parceler.Parcel;

@Parcel
public class RefundStatus {
  public float value;
  public String formattedValue;
}
