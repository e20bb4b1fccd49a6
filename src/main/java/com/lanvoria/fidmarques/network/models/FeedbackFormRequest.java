/*
 * Turns a filled feedback form into a request body made of free comments and a map from each
 * question id to its answer.
 */
package com.lanvoria.fidmarques.network.models;

import com.lanvoria.fidmarques.models.FeedbackForm;
import com.lanvoria.fidmarques.models.FeedbackQuestion;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFormRequest {

    String comments;
    Map<String, Integer> answers;

    public FeedbackFormRequest(FeedbackForm form, String comments) {
        this.comments = comments;
        answers = new HashMap<>();
        // Questions sharing an id keep only the later answer, because put overwrites the earlier
        // one.
        for(FeedbackQuestion question: form.questions) {
            answers.put(question.id, question.answer);
        }
    }
}
