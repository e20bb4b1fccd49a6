/*
 * Pairs a confirmation message with a Collector; with no constructor, both fields start null.
 */
package com.lanvoria.fidmarques.network.rest;

import com.lanvoria.fidmarques.models.Collector;

public class CollectorRewardSelectionResponse {
    public String confirmationMessage;
    public Collector collector;
}
