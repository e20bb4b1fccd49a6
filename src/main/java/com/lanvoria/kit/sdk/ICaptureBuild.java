/*
 * Fluent contract for assembling a Capture: each with* call returns the builder so calls chain,
 * and build() yields the Capture that PEAPIClient.startCapture(Capture) accepts.
 */
package com.lanvoria.kit.sdk;

import com.lanvoria.kit.models.Capture;
import com.lanvoria.kit.sdk.models.Offer;

import java.util.List;

public interface ICaptureBuild {
    Capture build();

    ICaptureBuild withDeclaredType(String declaredType);

    ICaptureBuild withOffer(Offer offer);

    ICaptureBuild withOffers(List<Offer> offer);

    ICaptureBuild withRewardIds(String rewardIds);

    ICaptureBuild withEans(List<String> eans);

    ICaptureBuild withReceiptIdToReplace(long receiptId);

    ICaptureBuild withRequestCode(int requestCode);
}
