/*
 * Card expiry state read from the API: the scheduled expiration time, a percentage, and flags for
 * renewal availability and nearness to expiry. rootName gives card.
 */
package com.lanvoria.fidmarques.network.models;

import com.lanvoria.fidmarques.models.SerializableWithRootName;

import java.util.Date;

public class CardRenewalResponse implements SerializableWithRootName {

    public Date expirationScheduledAt;
    public int expirationPercentage;
    public boolean renewalAvailable;
    public boolean isCloseToExpiration;

    @Override
    public String rootName() {
        return "card";
    }
}
