/*
 * Pairs a Claim with a file path string, both final and set once.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.Claim;

public class ProductPictureTakenEvent {
    public final String filePath;
    public final Claim claim;

    /**
     * Takes the claim first and the path second, the reverse of the field declaration order.
     */
    public ProductPictureTakenEvent(final Claim claim, final String filePath) {
        this.claim = claim;
        this.filePath = filePath;
    }
}
