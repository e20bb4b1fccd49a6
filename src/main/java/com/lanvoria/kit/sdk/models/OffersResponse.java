package com.lanvoria.kit.sdk.models;

import java.util.List;

/**
 * Body of POST /api/kitv4/offers.
 */
public class OffersResponse {
    public List<Offer> offers;
}
