/*
 * Holds one feedback form id as a final long set at construction.
 */
package com.lanvoria.fidmarques.network.models.events;

public class InAppFeedbackEvent {
    public final long feedbackFormid;

    public InAppFeedbackEvent(long feedbackFormid) {
        this.feedbackFormid = feedbackFormid;
    }
}
