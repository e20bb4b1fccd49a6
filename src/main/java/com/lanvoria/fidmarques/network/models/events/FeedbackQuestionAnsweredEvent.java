/*
 * Carries no data; receivers react to the type alone.
 */
package com.lanvoria.fidmarques.network.models.events;

public class FeedbackQuestionAnsweredEvent {
    public FeedbackQuestionAnsweredEvent() {
    }
}
