/*
 * Shows a feedback form as a list and lets the user send it once enough answers are in; the form
 * is fetched by the id passed in the launching intent. init sets up the list and calls loadData,
 * which hands the fetched form to the adapter. Each answer event arriving through the event bus
 * raises a counter, and the counter unlocks the send button. btnSend posts the form with the
 * adapter's comments and finishes with a result that tells the caller whether the review was good.
 */
package com.lanvoria.fidmarques.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.InAppFeedbackAdapter;
import com.lanvoria.fidmarques.models.FeedbackForm;
import com.lanvoria.fidmarques.network.models.FeedbackFormResponse;
import com.lanvoria.fidmarques.network.models.events.FeedbackQuestionAnsweredEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_in_app_feedback)
public class InAppFeedbackActivity extends AbstractActivity {

    @Bean InAppFeedbackAdapter adapter;
    @Bean FidMarquesApiClient apiClient;

    @ViewById RecyclerView recyclerView;
    @ViewById Button btnSend;

    @Extra long feedbackFormId;

    /**
     * Goes up by one for each answer event, whichever question sent it, is never lowered here, and
     * is compared with the adapter's item count.
     */
    private int answeredQuestionsCount;

    @AfterViews void init() {
        setTitle("Donnez-nous votre avis");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadData();
    }
    
    @Override protected void loadData() {
        showLoading();
        // hideLoading runs in both the completion and the error callbacks.
        apiClient.getFeedbackForm(feedbackFormId)
                .subscribe((FeedbackForm feedbackForm) -> adapter.setFeedbackForm(feedbackForm),
                        (Throwable throwable) -> {
                            throwable.printStackTrace();
                            hideLoading();
                        },
                        () -> hideLoading());
    }

    @Subscribe public void onFeedbackQuestionAnsweredEvent(FeedbackQuestionAnsweredEvent event) {
        ++answeredQuestionsCount;
        // With three items the third event enables sending; the size is read at each event, so it
        // reflects whatever the adapter holds at that moment.
        if (answeredQuestionsCount >= adapter.getItems().size()) {
            btnSend.setEnabled(true);
        }
    }

    @Click void btnSend() {
        // Disabled before the request so a second tap cannot post the form twice; the error and
        // completion callbacks turn it back on.
        btnSend.setEnabled(false);
        showLoading();
        apiClient.postFeedbackForm(adapter.getFeedbackForm(), adapter.getComments())
                .subscribe((FeedbackFormResponse response) -> {
                            // The caller reads RESULT_OK for a good review and 1
                            // (Activity.RESULT_FIRST_USER) otherwise.
                            if (response.isGoodReview)
                                setResult(RESULT_OK);
                            else
                                setResult(1);
                            finish();
                        }, (Throwable throwable) -> {
                            throwable.printStackTrace();
                            hideLoading();
                            btnSend.setEnabled(true);
                        },
                        () -> {
                            hideLoading();
                            btnSend.setEnabled(true);
                        });
    }
}
