/*
 * Question id and texts; answer is a boxed Integer that may be null.
 */
package com.lanvoria.fidmarques.models;

public class FeedbackQuestion {
    public Integer answer;
    public String id;
    public String subtitle;
    public String title;
}
