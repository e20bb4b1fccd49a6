/*
 * Request body for free-text feedback with sender, title, tags and app version. receiptId is
 * boxed, so a request may carry none. All fields are final.
 */
package com.lanvoria.fidmarques.network.models;

public class FeedbackRequest {

    final String freetext;
    final String sender;
    final String title;
    final String tags;
    final Integer receiptId;
    final String version;

    public FeedbackRequest(String freetext, String sender, String title, String tags, Integer receiptId, String version) {
        this.freetext = freetext;
        this.sender = sender;
        this.title = title;
        this.tags = tags;
        this.receiptId = receiptId;
        this.version = version;
    }
}
