/*
 * Form id and its questions, with root name "feedback_form" for SerializableWithRootName.
 */
package com.lanvoria.fidmarques.models;

import java.util.List;

public class FeedbackForm implements SerializableWithRootName {
    public long id;
    public List<FeedbackQuestion> questions;

    public String rootName() {
        return "feedback_form";
    }
}
