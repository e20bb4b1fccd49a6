/*
 * Holds a trusting program's id and image URL; @Parcel lets it travel in a Parcel through
 * TrustingProgram$$Parcelable, which reads and sets the package-private fields directly.
 */
package com.lanvoria.fidmarques.models;

import org.parceler.Parcel;

@Parcel
public class TrustingProgram {

    long loyaltyProgramId;
    String imageUrl;

    public long getLoyaltyProgramId() {
        return loyaltyProgramId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
