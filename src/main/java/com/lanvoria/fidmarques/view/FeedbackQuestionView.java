/*
 * Shows one feedback question with three vote icons. bind attaches a FeedbackQuestion and shows
 * its title and optional subtitle. Each icon click tints only that icon and stores the matching
 * answer code on the question; the first answer also posts a FeedbackQuestionAnsweredEvent on the
 * default EventBus. bind must run before any click, because the click handlers write to question.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.ImageViewCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.FeedbackQuestion;
import com.lanvoria.fidmarques.network.models.events.FeedbackQuestionAnsweredEvent;
import com.rey.material.widget.LinearLayout;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_feedback_question)
public class FeedbackQuestionView extends LinearLayout {

    /**
     * Answer codes written to question.answer.
     */
    private static final int ANSWER_DOWN = 0;
    private static final int ANSWER_AVERAGE = 1;
    private static final int ANSWER_UP = 2;

    FeedbackQuestion question;

    @ViewById
    TextView tvQuestion;

    @ViewById
    TextView tvQuestionSubtitle;

    @ColorRes(R.color.feedback_item_unselected)
    int feddbackItemDefaultColor;

    @ViewById
    ImageView ivVoteUp;

    @ViewById
    ImageView ivVoteAverage;

    @ViewById
    ImageView ivVoteDown;

    /**
     * These have no explicit id; the colours loaded into them are feedbackItemVoteUp,
     * feedbackItemVoteAverage and feedbackItemVoteDown.
     */
    @ColorRes
    int feedbackItemVoteUp;

    @ColorRes
    int feedbackItemVoteAverage;

    @ColorRes
    int feedbackItemVoteDown;

    public FeedbackQuestionView(Context context) {
        super(context);
    }

    public FeedbackQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Click
    void ivVoteUp() {
        // Resets all three tints first so only the tapped icon stays coloured.
        resetVote();
        ImageViewCompat.setImageTintList(ivVoteUp, ColorStateList.valueOf(feedbackItemVoteUp));
        // Posts only when the question goes from no answer to an answer, so changing an existing
        // vote posts nothing.
        if (question.answer == null)
            EventBus.getDefault().post(new FeedbackQuestionAnsweredEvent());
        question.answer = ANSWER_UP;
    }

    @Click
    void ivVoteAverage() {
        resetVote();
        ImageViewCompat.setImageTintList(ivVoteAverage, ColorStateList.valueOf(feedbackItemVoteAverage));
        if (question.answer == null)
            EventBus.getDefault().post(new FeedbackQuestionAnsweredEvent());
        question.answer = ANSWER_AVERAGE;
    }

    @Click
    void ivVoteDown() {
        resetVote();
        ImageViewCompat.setImageTintList(ivVoteDown, ColorStateList.valueOf(feedbackItemVoteDown));
        if (question.answer == null)
            EventBus.getDefault().post(new FeedbackQuestionAnsweredEvent());
        question.answer = ANSWER_DOWN;
    }

    void resetVote() {
        ImageViewCompat.setImageTintList(ivVoteUp, ColorStateList.valueOf(feddbackItemDefaultColor));
        ImageViewCompat.setImageTintList(ivVoteAverage, ColorStateList.valueOf(feddbackItemDefaultColor));
        ImageViewCompat.setImageTintList(ivVoteDown, ColorStateList.valueOf(feddbackItemDefaultColor));
    }

    /**
     * A null subtitle is hidden with GONE so it takes no space; the icon tints are not changed
     * here.
     */
    public void bind(FeedbackQuestion question) {
        this.question = question;

        tvQuestion.setText(question.title);

        if (question.subtitle != null) {
            tvQuestionSubtitle.setVisibility(VISIBLE);
            tvQuestionSubtitle.setText(question.subtitle);
        } else
            tvQuestionSubtitle.setVisibility(GONE);
    }
}
