/*
 * Gathers the parameters of a capture request through a fluent builder and fixes them into a
 * Capture that offers only getters. Callers get the builder from Capture.builder(activity), chain
 * with* calls that return ICaptureBuild, then call build(), which copies every builder field into
 * the new Capture. Values never set keep Java defaults: null for the lists, strings and
 * requestCode, and 0 for stewardId and receiptIdToReplace.
 */
package com.lanvoria.kit.models;

import android.app.Activity;

import com.lanvoria.kit.sdk.ICaptureBuild;
import com.lanvoria.kit.sdk.models.Offer;

import java.util.ArrayList;
import java.util.List;

public class Capture {
    private String declaredType;
    private List<String> eans;
    private long stewardId;
    private List<String> offerIdentifiers;
    private String rewardIds;
    private Activity activity;
    /**
     * Boxed Integer so that null can mean no request code was given, unlike 0.
     */
    private Integer requestCode;
    private long receiptIdToReplace;

    private Capture(Builder builder){
        this.activity = builder.activity;
        this.eans = builder.eans;
        this.rewardIds = builder.rewardIds;
        this.offerIdentifiers = builder.offerIdentifiers;
        // stewardId is filled from the builder's agentId field, which withStewardId sets.
        this.stewardId = builder.agentId;
        this.requestCode = builder.requestCode;
        this.receiptIdToReplace = builder.receiptIdToReplace;
        this.declaredType = builder.declaredType;
    }

    /**
     * The activity is the only value taken up front; everything else is optional and comes from
     * the chained calls.
     */
    public static ICaptureBuild builder(Activity activity){
        return new Builder(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public List<String> getEans() {
        return eans;
    }

    public String getRewardIds() {
        return rewardIds;
    }

    public List<String> getOfferIdentifiers() {
        return offerIdentifiers;
    }

    public long getStewardId() {
        return stewardId;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public long getReceiptIdToReplace() {
        return receiptIdToReplace;
    }

    public String getDeclaredType() { return declaredType; }

    public static final class Builder implements ICaptureBuild {
        private Activity activity;
        private List<String> eans;
        private String rewardIds;
        private List<String> offerIdentifiers;
        private long agentId;
        private Integer requestCode;
        private long receiptIdToReplace;
        public String declaredType;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public ICaptureBuild withEans(List<String> eans) {
            this.eans = eans;
            return this;
        }

        @Override
        public ICaptureBuild withRewardIds(String rewardIds) {
            this.rewardIds = rewardIds;
            return this;
        }

        public ICaptureBuild withStewardId(long agentId) {
            this.agentId = agentId;
            return this;
        }

        @Override
        public ICaptureBuild withOffer(Offer offer) {
            // Replaces any identifiers gathered before with a one-element list, so calling
            // withOffer after withOffers keeps only this offer; a null offer throws
            // NullPointerException when its offerIdentifier is read.
            this.offerIdentifiers = new ArrayList<>();
            this.offerIdentifiers.add(offer.offerIdentifier);
            return this;
        }

        @Override
        public ICaptureBuild withOffers(List<Offer> offers) {
            // A null list gives an empty list, not null; for two offers the list holds their two
            // identifiers in the same order.
            this.offerIdentifiers = new ArrayList<>();
            if (offers != null) {
                for (Offer offer : offers) {
                    this.offerIdentifiers.add(offer.offerIdentifier);
                }
            }
            return this;
        }

        @Override
        public ICaptureBuild withRequestCode(int requestCode) {
            // The int is autoboxed, so once this is called getRequestCode never returns null.
            this.requestCode = requestCode;
            return this;
        }

        @Override
        public ICaptureBuild withReceiptIdToReplace(long receiptIdToReplace) {
            this.receiptIdToReplace = receiptIdToReplace;
            return this;
        }

        @Override
        public ICaptureBuild withDeclaredType(String declaredType) {
            this.declaredType = declaredType;
            return this;
        }

        @Override
        public Capture build() {
            return new Capture(this);
        }
    }
}
