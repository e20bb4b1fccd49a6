package com.lanvoria.kit.sdk.models;

/**
 * Offer listed by the kit's API. Its identifier is what a capture sends as offer_identifiers.
 */
public class Offer {
    public String offerIdentifier;
    public String title;
}
