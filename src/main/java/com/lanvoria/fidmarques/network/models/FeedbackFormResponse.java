/*
 * Reply telling only whether the submitted review counts as good.
 */
package com.lanvoria.fidmarques.network.models;

public class FeedbackFormResponse {
    public boolean isGoodReview;
}
