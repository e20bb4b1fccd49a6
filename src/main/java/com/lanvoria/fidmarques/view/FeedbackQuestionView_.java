/*
 * Inflates view_feedback_question into a FeedbackQuestionView, binds its views and vote colours,
 * and routes each vote icon's click to the matching method. Each constructor resolves the four
 * colours and registers the view with its own notifier. onFinishInflate inflates once and fires
 * that notifier, which runs onViewChanged. The build overloads match the constructors and are used
 * to create the view from code.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackQuestionView_ extends FeedbackQuestionView implements HasViews,
                                                                                 OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FeedbackQuestionView_(Context context) {
        super(context);
        init_();
    }

    public FeedbackQuestionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FeedbackQuestionView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FeedbackQuestionView build(Context context) {
        FeedbackQuestionView_ instance = new FeedbackQuestionView_(context);
        // Views built in code are not inflated by the system, so this call inflates the layout and
        // binds the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Prevents a second inflation when onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_feedback_question, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping notifiers makes registerOnViewChangedListener attach to this view's own
        // notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The colours are set during construction, so they are ready before any click can read
        // them.
        feddbackItemDefaultColor = ContextCompat.getColor(getContext(), R.color.feedback_item_unselected);
        feedbackItemVoteUp = ContextCompat.getColor(getContext(), R.color.feedbackItemVoteUp);
        feedbackItemVoteAverage = ContextCompat.getColor(getContext(), R.color.feedbackItemVoteAverage);
        feedbackItemVoteDown = ContextCompat.getColor(getContext(), R.color.feedbackItemVoteDown);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "hiding",
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier find child views through this view, cast to the type the caller
        // expects.
        return (T) findViewById(id);
    }

    public static FeedbackQuestionView build(Context context, AttributeSet attrs) {
        FeedbackQuestionView_ instance = new FeedbackQuestionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FeedbackQuestionView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FeedbackQuestionView_ instance = new FeedbackQuestionView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvQuestion = (TextView) hasViews.internalFindViewById(R.id.tvQuestion);
        tvQuestionSubtitle = (TextView) hasViews.internalFindViewById(R.id.tvQuestionSubtitle);
        ivVoteUp = (ImageView) hasViews.internalFindViewById(R.id.ivVoteUp);
        ivVoteAverage = (ImageView) hasViews.internalFindViewById(R.id.ivVoteAverage);
        ivVoteDown = (ImageView) hasViews.internalFindViewById(R.id.ivVoteDown);
        // A click listener is set only for an icon found in the layout; an icon that is not found
        // stays null and gets no listener.
        if (ivVoteUp != null)
            {
                ivVoteUp.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ivVoteUp();
                    }
                });
            }
        if (ivVoteAverage != null)
            {
                ivVoteAverage.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ivVoteAverage();
                    }
                });
            }
        if (ivVoteDown != null)
            {
                ivVoteDown.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ivVoteDown();
                    }
                });
            }
    }
}
