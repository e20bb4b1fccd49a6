/*
 * Shows the user's message threads in a paged list and handles what happens when one is opened or
 * when a child screen returns. init either shows a list already held by the shared EntityCarrier
 * or fetches the first page. After that, an endless-scroll listener appends further pages through
 * loadData(limit, offset), with the loading footer showing progress, a retry or the end of data.
 * Opening a message marks it read on the server and locally, then hands it to UrlDispatcher and
 * remembers it in lastMessageOpened so later callbacks can refresh it. The result callbacks and
 * onBackPressed report outcomes to the caller through setResult codes.
 */
package com.lanvoria.fidmarques.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.NotificationsAdapter;
import com.lanvoria.fidmarques.listener.EndlessScrollListener;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.NotificationMessage;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.UrlDispatcher;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.view.LoadingFooterView;
import com.lanvoria.fidmarques.view.LoadingFooterView_;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_notifications)
public class NotificationsActivity extends AbstractActivity {

    /**
     * Page size of the first load; a first page shorter than this means there is nothing more to
     * fetch.
     */
    public static final int MESSAGES_LIMIT = 10;

    /**
     * Serves both as the request code for MessageThreadActivity and as the result code this screen
     * returns when programs should be opened.
     */
    public static final int RESULT_CLUB_EXIT_OPEN_PROGRAMS = 2;
    public static final int RESULT_RECEIPT_VALIDATION = 3;

    /**
     * Read from the launching intent and kept across recreation; it turns on auto-opening the
     * first pending message and closing after certain child screens return.
     */
    @Extra @InstanceState boolean isModalMode;

    @ViewById ListView listView;

    @Bean NotificationsAdapter adapter;

    /**
     * Last message passed to openMessage, kept so reloads and receipt results can reapply its
     * local read and treated dates.
     */
    @InstanceState NotificationMessage lastMessageOpened;

    @InstanceState boolean hasReceiptsValidated;

    @AfterViews void init() {
        setTitle("Messages");
        enableHomeAsUp();

        // The footer is added before setAdapter, as older ListView versions require, and it is not
        // selectable, so taps on it are not item clicks.
        loadingFooterView = LoadingFooterView_.build(this);
        listView.addFooterView(loadingFooterView, null, false);

        listView.setAdapter(adapter);

        int totalItemCount = 0;

        // A non-null list in the shared carrier is shown without a request, and its size becomes
        // the starting count for paging; with null, the first page is fetched.
        if (entityCarrier.objects != null) {
            totalItemCount = entityCarrier.objects.size();

            if (entityCarrier.objects.size() > 0) adapter.updateNotifications((List) entityCarrier.objects);
            else loadingFooterView.stopLoading();

            // Only carried data is auto-opened; a list fetched by loadData never is.
            if (isModalMode) { // auto-open first pending message
                NotificationMessage firstPendingMessage = adapter.getFirstPendingMessage();

                if (firstPendingMessage != null) {
                    openMessage(firstPendingMessage);
                }
            }
        } else {
            loadData();
        }

        // The listener's page size becomes the limit and the current item count the offset; for
        // example, with 10 items shown and a page size of 10 the next request is offset 10, limit
        // 10.
        listView.setOnScrollListener(new EndlessScrollListener(3, totalItemCount, listView.getFooterViewsCount()) {
            @Override
            public void onLoadMore(int totalItemCount, int pageSize) {
                loadData(pageSize, totalItemCount);
            }
        });
    }

    LoadingFooterView loadingFooterView;

    @Bean FidMarquesApiClient apiClient;
    /**
     * Holds a preloaded list read in init and receives the tapped thread before
     * MessageThreadActivity starts.
     */
    @Bean EntityCarrier entityCarrier;
    @Bean Stats stats;
    @Bean DataClient dataClient;

    /**
     * Appends one page. On error the footer offers a retry with the same limit and offset; on
     * completion it stops loading.
     */
    void loadData(int limit, int offset) {
        // Pages are appended, never replacing rows, so the offset has to equal the count already
        // shown or rows repeat.
        apiClient.getNotifications(offset, limit).subscribe(notifications -> {
            adapter.addNotifications(notifications);
        }, o -> {
            Toast.makeText(this, "V\u00e9rifiez votre connexion internet", Toast.LENGTH_SHORT).show();

            loadingFooterView.showRetry(view -> loadData(limit, offset));
        }, () -> {
            loadingFooterView.stopLoading();
        });
    }

    /**
     * Sets readAt locally so the row updates without a reload, then passes the message to
     * UrlDispatcher with the MODAL option; the returned UrlType decides the follow-up.
     */
    private void openMessage(NotificationMessage notification) {
        apiClient.markMessageAsRead(notification.getId());
        notification.setReadAt(new Date());

        UrlDispatcher urlDispatcher = UrlDispatcher_.getInstance_(this);
        UrlDispatcher.UrlType urlType = urlDispatcher.dispatch(this, notification, UrlDispatcher.UrlOption.MODAL);

        lastMessageOpened = notification;

        // For a club-exit onboarding the message is also marked treated on the server straight
        // away.
        if (urlType == UrlDispatcher.UrlType.ONBOARDING_CLUB_EXIT) {
            apiClient.markMessageAsTreated(notification.getId());
        }
    }

    /**
     * Reloads from offset 0 and replaces the list, so paging restarts from the first page.
     */
    @Override protected void loadData() {
        apiClient.getNotifications(0, MESSAGES_LIMIT).subscribe(messages -> {
            adapter.updateNotifications(messages);

            // Reapplies the local copy, with the dates set in openMessage or the receipt callback,
            // onto the new rows.
            if (lastMessageOpened != null) { // refresh the last opened message
                adapter.updateMessage(lastMessageOpened);
            }

            // For example, 7 messages against a limit of 10 means the last page was reached, so
            // the footer stops; exactly 10 leaves it loading for the scroll listener.
            if (messages.size() < MESSAGES_LIMIT) loadingFooterView.stopLoading();
        }, e -> {
            // A failed first load shows the screen-level error, whereas page loads offer a retry
            // in the footer.
            showError();
        });
    }

    @ItemClick void listViewItemClicked(MessageThread messageThread) {
        if (messageThread != null) {
            // The stats event counts only threads that were focused before being marked read
            // below.
            if (messageThread.isFocused()) stats.userOpenedUnreadMessage();

            entityCarrier.object = messageThread;

            // Marked read locally so the row changes at once; backFromThread later reloads from
            // the server.
            messageThread.markAllAsRead();
            adapter.notifyDataSetChanged();

            MessageThreadActivity_.intent(this).startForResult(RESULT_CLUB_EXIT_OPEN_PROGRAMS);
        }
    }

    // Callbacks
    @OnActivityResult(RESULT_CLUB_EXIT_OPEN_PROGRAMS) void backFromThread(int resultCode) {
        // RESULT_NEW_RECEIPT is passed up unchanged and 200 becomes RESULT_CLUB_EXIT_OPEN_PROGRAMS,
        // both closing this screen. Any other code reloads from offset 0 as many items as are
        // shown, so pages already loaded stay.
        if (resultCode == MessageThreadActivity.RESULT_NEW_RECEIPT) {
            setResult(MessageThreadActivity.RESULT_NEW_RECEIPT);
            finish();
        } else if (resultCode == 200) {
            setResult(RESULT_CLUB_EXIT_OPEN_PROGRAMS);
            finish();
        } else {
            // For example, with 25 rows shown this requests offset 0, limit 25 and replaces them
            // in one call.
            apiClient.getNotifications(0, adapter.getCount()).subscribe(threads -> {
                adapter.updateNotifications(threads);
            }, e -> {
                showError();
            });
        }
    }

    @OnActivityResult(1) void backFromReceiptValidation(int resultCode) {
        if (resultCode == RESULT_OK) {
            hasReceiptsValidated = true;

            // Outside modal mode only the flag is set and the list stays as it is.
            if (isModalMode) {
                if (lastMessageOpened != null) {
                    // updateMessage returns the id of the thread holding the message, and that
                    // thread is then fetched to refresh its row.
                    lastMessageOpened.setTreatedAt(new Date());
                    long threadId = adapter.updateMessage(lastMessageOpened);

                    apiClient.getThread(threadId).subscribe(thread -> {
                        adapter.updateThread(thread);
                    }, e -> {
                        // A failed thread refresh is only logged; the local change stays.
                        e.printStackTrace();
                    });
                } else{
                    // With no opened message to refresh, the whole first page is reloaded.
                    loadData();
                }
            }
        }
    }

    @OnActivityResult(200) void backFromClubExit(int resultCode) {
        if (resultCode == 1) {
            setResult(RESULT_CLUB_EXIT_OPEN_PROGRAMS);
            finish();
        } else {
            if (isModalMode) finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The pending count is reported only once the adapter is ready.
        if (adapter.isReady()) {
            Intent intent = new Intent();
            intent.putExtra("new_pending_count", adapter.getPendingCount());
            setResult(RESULT_OK, intent);
        }

        // setResult with only a code replaces the earlier code and drops its intent, so the caller
        // then receives RESULT_RECEIPT_VALIDATION without new_pending_count.
        if (hasReceiptsValidated) {
            this.setResult(RESULT_RECEIPT_VALIDATION);
        }

        super.onBackPressed();
    }
}
