/*
 * Shows the assistance topics under one parent topic, chosen either by a tag or by a numeric id.
 * After the views are bound, init checks that one of the two was given, sets up the list and
 * starts loadDataWithRemote. If no parent topic comes back, the manager refreshes its data once
 * and the lookup is retried with refreshing turned off, so a second miss shows an error. A found
 * parent topic fills the subtitle and adapter, then its child topics and its tip are fetched
 * separately. When a nested assistance screen returns RESULT_OK, this one also finishes with
 * RESULT_OK.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ParseObject;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.AssistanceAdapter;
import com.lanvoria.fidmarques.network.AssistanceManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_assistance)
public class AssistanceActivity extends AbstractActivity {
    /**
     * Request code for nested assistance screens; backFromAssistance handles results that carry
     * it.
     */
    public static final int INTENT_ASSISTANCE = 100;
    @Extra
    String tag;
    @Extra
    int parentTopicId;
    @Extra
    int receiptId;
    @Bean
    AssistanceManager assistanceManager;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    TextView tvSubtitle;
    @Bean
    AssistanceAdapter adapter;

    @AfterViews
    void init() {
        // An id of 0 counts as absent, so 0 can never select a real parent topic.
        if (tag == null && parentTopicId == 0) {
            throw new IllegalStateException("Assistance need a tag or a parentTopicId");
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // receiptId stays 0 when the extra was not supplied.
        adapter.setReceiptId(receiptId);
        loadData();
    }

    @Override
    protected void loadData() {
        loadDataWithRemote(true);
    }

    /**
     * canRefresh allows exactly one data refresh: loadData passes true, and the retry after a
     * refresh passes false, so repeated misses cannot loop.
     */
    void loadDataWithRemote(boolean canRefresh) {
        showLoading();
        // When both are set, the tag wins and parentTopicId is ignored.
        if (tag != null) {
            assistanceManager.getParentTopicWithTag(tag, (object, e) -> handleData(object, canRefresh));
        } else if (parentTopicId != 0) {
            assistanceManager.getParentTopicWithId(parentTopicId, (object, e) -> handleData(object, canRefresh));

        }
    }

    void handleData(ParseObject object, boolean canRefresh) {
        // Only a null object leads to a refresh; the error passed to the callback is not
        // inspected.
        if (object != null) {
            updateWithParentTopic(object);
            hideLoading();
        } else {
            if (canRefresh) {
                assistanceManager.refreshData(e -> {
                    if (e == null) {
                        loadDataWithRemote(false);
                    } else {
                        showError();
                    }
                });
            } else {
                showError();
            }
        }
    }

    void setNoTip() {
        adapter.noTip();
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.toolbar);
    }

    void updateWithParentTopic(ParseObject object) {
        tvSubtitle.setText(object.getString("Title"));
        adapter.setTags(object.getString("Tags"));
        // The "other problems" entry and the parent title are added only when this flag is 0.
        if (object.getInt("OtherQuestionsDisabled") == 0) {
            adapter.addOtherProblemsEntry();
            adapter.setParentTitle(object.getString("Title"));
        }

        // The topics and the tip are requested independently, so their callbacks may fill the
        // adapter in either order.
        assistanceManager.getTopicsWithParentTopic(object.getInt("TopicId"), (list, e) -> {
            if (e == null) {
                adapter.setTopics(list);
            } else {
                showError();
            }
        });

        // A TipId of 0 means no tip, and a failed tip lookup is handled the same way.
        if (object.getInt("TipId") != 0){
            assistanceManager.getTipWithId(object.getInt("TipId"), (tip, e) -> {
                if (e == null) {
                    adapter.setTip(tip);
                } else {
                    setNoTip();
                }
            });
        } else {
            setNoTip();
        }
    }

    @OnActivityResult(INTENT_ASSISTANCE)
    void backFromAssistance(int resultCode) {
        // Any other result code, such as a cancel, leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
