/*
 * Shows one message thread as a list and lets the user act on its messages. Once views are bound,
 * init loads the thread, fills the adapter, adds a footer spacer, scrolls to the first unread
 * message, hides the reply box for locked threads, marks the thread read through the API and
 * records stats for welcoming messages. takeActionForMessage dispatches a message's link and
 * remembers which message it was, so that backFromAction and backFromClubExit can mark it treated
 * when the launched screen returns. reloadData refreshes the thread from the API and can show the
 * reply box again.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.NotificationThreadAdapter;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.NotificationMessage;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.UrlDispatcher;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.view.FooterListView;
import com.lanvoria.fidmarques.view.FooterListView_;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_notification_thread)
public class MessageThreadActivity extends BaseActivity {

    /**
     * Result passed back to the caller when a message's link turns out to be a new-receipt action;
     * the activity then finishes at once.
     */
    public static final int RESULT_NEW_RECEIPT = 103;

    @Bean
    EntityCarrier entityCarrier;
    @Bean
    NotificationThreadAdapter adapter;
    @Bean
    FidMarquesApiClient apiClient;
    @Pref
    Preferences_ prefs;
    @Bean
    DataClient dataClient;
    @Bean
    UrlDispatcher urlDispatcher;
    @Bean
    Stats stats;
    @ViewById
    ListView listView;
    @ViewById
    View vMessage;

    /**
     * Saved across recreation; 0 means nothing was saved yet and selects the entity-carrier path
     * in init.
     */
    @InstanceState
    long threadId;

    @AfterViews
    void init() {
        enableHomeAsUp();

        // A restored thread id is reloaded locally, otherwise the thread is handed over by the entity carrier
        if (threadId != 0L) {
            thread = dataClient.getMessageThread(threadId);
        } else {
            // On a first launch entityCarrier.object must already hold a MessageThread; any other
            // object fails the cast, and null fails on getId.
            thread = (MessageThread) entityCarrier.object;
            // Storing the id means a recreated activity reloads the thread from dataClient instead
            // of depending on the carrier again.
            threadId = thread.getId();
        }

        setTitle(thread.getTitle());
        adapter.setMessages(thread.getNotificationMessages());

        FooterListView view = FooterListView_.build(this);
        view.setHeight(10);
        // The footer is added as not selectable, so it only pads the end of the list.
        listView.addFooterView(view, null, false);

        listView.setAdapter(adapter);
        // Runs after setAdapter so that the adapter's unread position maps to a real list row.
        scrollToFirstUnreadMessage();

        // Only LOCKED hides the reply box, and updateEditionBoxVisibility only shows it for
        // ALLOWED; any other permission leaves its visibility as it was.
        if (thread.getEditionPermission() == MessageThread.EditionPermission.LOCKED) {
            vMessage.setVisibility(View.GONE);
        }

        apiClient.markMessagesFromThreadAsRead(thread);
        sendMessagesStats(thread.getNotificationMessages());
    }

    private void scrollToFirstUnreadMessage() {
        listView.setSelection(adapter.getFirstUnreadPosition());
    }

    @UiThread(delay = 1000)
    void reloadData() {
        // On success the fetched thread replaces the current one and the adapter is refilled; any
        // error only calls showError.
        apiClient.getThread(thread.getId())
                .subscribe(messageThread -> {
                    thread = messageThread;
                    adapter.setMessages(messageThread.getNotificationMessages());
                    updateEditionBoxVisibility();
                }, throwable -> showError());
    }

    private void updateEditionBoxVisibility() {
        if (thread.getEditionPermission() == MessageThread.EditionPermission.ALLOWED) {
            vMessage.setVisibility(View.VISIBLE);
        }
    }

    @OnActivityResult(200)
    void backFromClubExit(int resultCode) {
        // Only result 1 counts as a club exit: the message is marked treated by its saved id, 200
        // is passed up to the caller and the screen closes.
        if (resultCode == 1) {
            adapter.markMessageAsTreated(lastMessageOpenedId);
            setResult(200);
            finish();
        }
    }

    MessageThread thread;
    /**
     * Not saved in instance state, so after recreation it is null and only lastMessageOpenedId
     * survives.
     */
    NotificationMessage lastMessageOpened;
    @InstanceState
    long lastMessageOpenedId;

    public void takeActionForMessage(NotificationMessage message) {
        UrlDispatcher.UrlType urlType = urlDispatcher.dispatch(this, message);
        // For a new receipt the activity finishes, yet the lines below still record the message as
        // the last one opened.
        if (urlType == UrlDispatcher.UrlType.NEW_RECEIPT) {
            setResult(RESULT_NEW_RECEIPT);
            apiClient.markMessageAsTreated(message.getId());
            finish();
        }

        lastMessageOpened = message;
        lastMessageOpenedId = message.getId();
    }

    @OnActivityResult(1)
    void backFromAction(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // Updating the in-memory message when it still exists keeps the adapter's row in step;
            // after recreation the adapter is asked to mark it by id instead.
            if (lastMessageOpened != null) {
                lastMessageOpened.setTreatedAt(new Date());
            } else {
                adapter.markMessageAsTreated(lastMessageOpenedId);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void sendMessagesStats(List<NotificationMessage> messages) {
        // One stats event is sent per welcoming message on each init, so a thread with two such
        // messages records two events.
        for (NotificationMessage message : messages) {
            if (message.isWelcomingMessage()) {
                stats.userReadWelcomingMessage();
            }
        }
    }
}
